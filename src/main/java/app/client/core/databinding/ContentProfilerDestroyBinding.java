/*
 * Adds three things to AbstractTextBinding: a second name for its title view, a typed view-model
 * getter and a click bridge, plus the usual static factories. Inflate and bind both resolve layout
 * content_profiler_destroy through the default binding component. The mapper supplies the concrete
 * subclass, so the static methods return whatever class it registers for that layout.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.destroy.viewmodels.DestroyEventViewModel;
import app.ui.binding.AbstractTextBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout content_profiler_destroy: the type between AbstractTextBinding and
 * ProtectionBindingImpl (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ContentProfilerDestroyBinding extends AbstractTextBinding {

  protected ContentProfilerDestroyBinding(Object object, View view, int i, TextView titleText,
      TextView secondText, TextView thirdText) {
    super(object, view, i, titleText, secondText, thirdText);
    // Set after super, so it refers to the same TextView object the base stores as titleText.
    this.destroyButton = titleText;
  }

  /** The destroy button (bindings[1], the base's titleText) under the name the Impl uses. */
  public final TextView destroyButton;

  public DestroyEventViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void onCallbackClick(int sourceId, View view);

  /**
   * Clicks reach the subclass only through here, since the method it calls is abstract.
   */
  public void onItemClick(int sourceId, View view) {
    onCallbackClick(sourceId, view);
  }

  public static ContentProfilerDestroyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentProfilerDestroyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ContentProfilerDestroyBinding>inflateInternal(inflater,
        R.layout.content_profiler_destroy, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the mapper returns this type for the content_profiler_destroy layout
   * id.
   */
  public static ContentProfilerDestroyBinding bind(View view) {
    return (ContentProfilerDestroyBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.content_profiler_destroy);
  }
}
