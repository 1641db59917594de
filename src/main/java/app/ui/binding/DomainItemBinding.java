/*
 * Acts as the abstract binding layer for item_domains_graph, one bar of the secured-traffic chart:
 * a day label, a background and a progress view. Inflate and bind pass the layout id to the data
 * binding library, whose mapper builds the concrete subclass. Clicks go through onItemClick to
 * _internalCallbackOnItemClick. executePendingBindings is replaced so that the containing chart
 * binding can flush each bar directly during its own pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout item_domains_graph: the type between AbstractDayBarBinding and DayBarBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class DomainItemBinding extends AbstractDayBarBinding {

  protected DomainItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView dayLabel, View pbBackground, View progressBar1) {
    super(bindingComponent, root, localFieldCount, dayLabel, pbBackground, progressBar1);
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void _internalCallbackOnItemClick(int sourceId, View view);

  public void onItemClick(int sourceId, View view) {
    // The id and view go through unchanged; the subclass decides what a click on this bar does.
    _internalCallbackOnItemClick(sourceId, view);
  }

  /**
   * Runs this bar's own pending bindings. The chart binding that contains the bar calls this from
   * inside its own pass; the library's version would hand the call back to that chart binding,
   * which then only schedules another pass, one for every frame (the generated code's
   * executeBindingsOn, under the name the chart calls).
   */
  @Override
  public void executePendingBindings() {
    // Passing the bar itself keeps the pass on this binding and never on the containing one, so a
    // call made inside the chart's pass cannot loop back into that pass.
    executeBindingsOn(this);
  }

  public static DomainItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DomainItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DomainItemBinding>inflateInternal(inflater, R.layout.item_domains_graph,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DomainItemBinding bind(View view) {
    return (DomainItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.item_domains_graph);
  }
}
