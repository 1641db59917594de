/*
 * Typed entry to the activity_improvement layout's binding: the static inflate and bind methods go
 * through ViewDataBinding with the default component and cast the result to this type. The view
 * model and click handling are reached through this type, while the subclass does the binding
 * work.
 */
package com.lantavia.yonly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.feedback.SupportDialogViewModel;
import app.ui.binding.ReportBugBindingBase;
import com.lantavia.yonly.R;

/**
 * Binding of layout activity_improvement: the type between ReportBugBindingBase and
 * ReportBugBindingImpl (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class ActivityImprovementBinding extends ReportBugBindingBase {

  /**
   * Passes the local field count and the three views straight to the base; this class keeps no
   * state of its own.
   */
  protected ActivityImprovementBinding(Object obj, View view, int i, ImageView imageView,
      EditText editText, TextView textView) {
    super(obj, view, i, imageView, editText, textView);
  }

  public SupportDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void onCallbackClick(int sourceId, View view);

  /**
   * The source id and view go on unchanged to onCallbackClick.
   */
  public void onItemClick(int sourceId, View view) {
    onCallbackClick(sourceId, view);
  }

  /**
   * No parent and no attaching, so the caller places the returned root itself.
   */
  public static ActivityImprovementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImprovementBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityImprovementBinding>inflateInternal(inflater,
        R.layout.activity_improvement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityImprovementBinding bind(View view) {
    return (ActivityImprovementBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.activity_improvement);
  }
}
