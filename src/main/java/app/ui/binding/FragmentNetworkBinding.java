/*
 * Acts as the abstract binding layer for fragment_network: an icon and two FrameLayouts. The
 * constructor forwards the views to GridBindingBase. Inflate and bind pass the layout id to the
 * data binding library, whose mapper builds the concrete subclass. That subclass's setters write
 * five model fields, each of its own type, and one getter apiece reads them back.
 * getContentKnowledge exposes the base's tabText under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.network.dashboard.ConnectionViewModel;
import app.network.dashboard.DnsCountryViewModel;
import app.network.dashboard.EventViewModel;
import app.network.dashboard.LatencyViewModel;
import app.network.dashboard.QueriesViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout fragment_network: the type between GridBindingBase and NetworkContentBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class FragmentNetworkBinding extends GridBindingBase {

  /**
   * tabText and container are both FrameLayouts, so the compiler does not check their order
   * against GridBindingBase's constructor.
   */
  protected FragmentNetworkBinding(Object bindingComponent, View root_, int localFieldCount,
      ImageView iconView, FrameLayout tabText, FrameLayout container) {
    super(bindingComponent, root_, localFieldCount, iconView, tabText, container);
  }

  // The five models as NetworkContentBinding's setters write them and its bindings read them. They
  // hide the base's public fields of the same names, so that NetworkFragment's Kotlin assignments
  // ("binding.headerModel = ...") go through the setters (and so rebind) instead of assigning
  // fields.
  protected LatencyViewModel cardModel;
  protected EventViewModel headerModel;
  protected QueriesViewModel queryModel;
  protected DnsCountryViewModel bannerModel;
  protected ConnectionViewModel footerModel;

  /**
   * Each of these getters returns its field as stored, which is null until a model of that type
   * has been set.
   */
  public LatencyViewModel getCardModel() {
    return cardModel;
  }

  public EventViewModel getHeaderModel() {
    return headerModel;
  }

  public QueriesViewModel getQueryModel() {
    return queryModel;
  }

  public DnsCountryViewModel getBannerModel() {
    return bannerModel;
  }

  public ConnectionViewModel getFooterModel() {
    return footerModel;
  }

  /** The R.id.contentKnowledge frame (bindings[8] in the Impl); the base holds it as tabText. */
  public FrameLayout getContentKnowledge() {
    // This is the same FrameLayout object as tabText, so both names reach one view.
    return tabText;
  }

  public static FragmentNetworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNetworkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentNetworkBinding>inflateInternal(inflater,
        R.layout.fragment_network, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNetworkBinding bind(View view) {
    return (FragmentNetworkBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.fragment_network);
  }
}
