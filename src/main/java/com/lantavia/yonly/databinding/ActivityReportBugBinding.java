/*
 * Typed entry to the activity_report_bug layout's binding, mapping the base's names onto the
 * subclass's. Reads and writes of imageModel go through setItem and the mmodel field, the close
 * icon is also reachable as mboundView1, and clicks go from onItemClick to
 * _internalCallbackOnItemClick. inflate and bind go through ViewDataBinding with the default
 * component.
 */
package com.lantavia.yonly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.feedback.OptionsViewModel;
import app.ui.binding.BaseImageBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout activity_report_bug: the type between BaseImageBinding and ActionListBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class ActivityReportBugBinding extends BaseImageBinding {

  protected ActivityReportBugBinding(Object containingBinding, View view,
      int bindingBatchLocalFieldCount, ImageView imageView2, TextView imageTitle) {
    super(containingBinding, view, bindingBatchLocalFieldCount, imageView2, imageTitle);
    // The same ImageView the base gets as imageView2, so both names refer to one view.
    this.mboundView1 = imageView2;
  }

  /** The close icon (the base's imageView) under the name ActionListBinding uses. */
  public final ImageView mboundView1;

  /** The bound model: ActionListBinding's setItem writes it and its click handler reads it. */
  protected OptionsViewModel mmodel;

  /**
   * Hides the base's public field of this name, so that Kotlin's {@code binding.imageModel = x}
   * goes through setImageModel (and so rebinds) instead of assigning a field. It holds nothing;
   * the model is in mmodel.
   */
  protected OptionsViewModel imageModel;

  /** The Impl's setter for the layout's one variable (the base calls it imageModel). */
  public abstract void setItem(OptionsViewModel item);

  /**
   * For example, binding.imageModel = m calls this, setItem stores m in mmodel, and getImageModel
   * then returns m; the hiding field, which nothing here writes, is not involved.
   */
  @Override
  public void setImageModel(OptionsViewModel imageModel) {
    setItem(imageModel);
  }

  /**
   * Reads mmodel, not the field named imageModel, so it returns whatever setItem last stored.
   */
  public OptionsViewModel getImageModel() {
    return mmodel;
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void _internalCallbackOnItemClick(int sourceId, View view);

  /**
   * Source id and view go on unchanged to the subclass's handler.
   */
  public void onItemClick(int sourceId, View view) {
    _internalCallbackOnItemClick(sourceId, view);
  }

  public static ActivityReportBugBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a null root and attachToRoot false, as the one-argument form passes, the root comes back
   * unattached.
   */
  public static ActivityReportBugBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityReportBugBinding>inflateInternal(inflater,
        R.layout.activity_report_bug, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityReportBugBinding bind(View view) {
    return (ActivityReportBugBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.activity_report_bug);
  }
}
