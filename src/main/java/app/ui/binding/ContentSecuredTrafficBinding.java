/*
 * Acts as the abstract binding layer for content_secured_traffic, a chart screen with seven
 * DomainItemBinding bars, day, past-week and all-time labels, and several spacers. Its static
 * inflate and bind pass the layout id to the data binding library, which builds the concrete
 * subclass. The constructor forwards every view unchanged to TrafficGraphBinding. getViewModel
 * reads the model that the base keeps in mViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.details.securedtraffic.ChartViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout content_secured_traffic: the type between TrafficGraphBinding and
 * SecuredTrafficBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ContentSecuredTrafficBinding extends TrafficGraphBinding {

  /**
   * The parameter order must match TrafficGraphBinding's constructor exactly. Many arguments share
   * a type (seven DomainItemBinding and several TextView and Space), so a swapped pair would still
   * compile but wire the wrong view.
   */
  protected ContentSecuredTrafficBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allTimeExtra, Space bottomSpace, Space chartSpace, View dayBackground,
      DomainItemBinding domainItem1, DomainItemBinding domainItem2, DomainItemBinding domainItem3,
      DomainItemBinding domainItem4, DomainItemBinding domainItem5, DomainItemBinding domainItem6,
      DomainItemBinding domainItem7, TextView dayCountLabel, TextView allTimeLabel,
      TextView dayExtra, TextView titleLabel, TextView pastWeekCountLabel,
      TextView pastWeekAllLabel, Space graphicSpace, View itemDecoration,
      View pastSevenDaysBackground, TextView pastWeekLabel, Space pastWeekSpace,
      ConstraintLayout rootLayout, TextView securedTrafficSubtitle, TextView securedTrafficTitle) {
    super(_bindingComponent, _root, _localFieldCount, allTimeExtra, bottomSpace, chartSpace,
        dayBackground, domainItem1, domainItem2, domainItem3, domainItem4, domainItem5, domainItem6,
        domainItem7, dayCountLabel, allTimeLabel, dayExtra, titleLabel, pastWeekCountLabel,
        pastWeekAllLabel, graphicSpace, itemDecoration, pastSevenDaysBackground, pastWeekLabel,
        pastWeekSpace, rootLayout, securedTrafficSubtitle, securedTrafficTitle);
  }

  public ChartViewModel getViewModel() {
    // Reads the field held by TrafficGraphBinding rather than a field of its own, unlike the
    // sibling layers that declare viewModel locally.
    return mViewModel;
  }

  public static ContentSecuredTrafficBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSecuredTrafficBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ContentSecuredTrafficBinding>inflateInternal(inflater,
        R.layout.content_secured_traffic, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ContentSecuredTrafficBinding bind(View view) {
    // Unlike inflate, this attaches a binding to a view that was already inflated from
    // content_secured_traffic.
    return (ContentSecuredTrafficBinding) ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, R.layout.content_secured_traffic);
  }
}
