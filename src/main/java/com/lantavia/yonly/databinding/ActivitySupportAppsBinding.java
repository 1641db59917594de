/*
 * Typed entry to the activity_support_apps layout's binding: it exposes the base's view model
 * under the model name. Its static inflate and bind methods go through ViewDataBinding with the
 * default component and cast to this type.
 */
package com.lantavia.yonly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.support.list.SupportViewModel;
import app.ui.binding.AbstractIconListBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout activity_support_apps: the type between AbstractIconListBinding and
 * ListItemBinding (the class that DataBinderMapperImpl creates for this layout), with the static
 * inflate and bind methods.
 */
public abstract class ActivitySupportAppsBinding extends AbstractIconListBinding {

  protected ActivitySupportAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RecyclerView itemRv, TextView title) {
    // Icon, list and title pass straight to the base; this class has no fields of its own.
    super(_bindingComponent, _root, _localFieldCount, icon, itemRv, title);
  }

  /** The view model, under the name AppsActivity uses (the base calls it viewModel). */
  public SupportViewModel getModel() {
    return mViewModel;
  }

  /**
   * Writing goes through the base's setViewModel, so whatever that setter does to rebind happens
   * here too; getModel reads the mViewModel field directly.
   */
  public void setModel(SupportViewModel model) {
    setViewModel(model);
  }

  public static ActivitySupportAppsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySupportAppsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivitySupportAppsBinding>inflateInternal(inflater,
        R.layout.activity_support_apps, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast means the view must come from activity_support_apps.
   */
  public static ActivitySupportAppsBinding bind(View view) {
    return (ActivitySupportAppsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.activity_support_apps);
  }
}
