/*
 * Abstract binding for fragment_welcome. The constructor forwards every view to
 * ScrollContentBinding and then exposes two of the base's views again under new field names. The
 * static methods inflate or bind the layout through ViewDataBinding, using the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.ui.binding.ScrollContentBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout fragment_welcome: the type between ScrollContentBinding and WelcomeBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class FragmentWelcomeBinding extends ScrollContentBinding {

  /** The base's contentLayout, under the name WelcomeFragment reads. */
  public final ConstraintLayout welcomeContent;

  /** The base's scrollView, under the name WelcomeFragment reads. */
  public final NestedScrollView welcomeScrollView;

  protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView subtitle1, ImageView iconExp, TextView title, TextView titleExp,
      ConstraintLayout view, NestedScrollView subscribeScrollView, TextView vTextExp) {
    super(_bindingComponent, _root, _localFieldCount, icon, subtitle1, iconExp, title, titleExp,
        view, subscribeScrollView, vTextExp);
    // Reads the base's fields, which super(...) has just set, so welcomeContent and contentLayout
    // refer to the same view object, as do welcomeScrollView and scrollView.
    this.welcomeContent = contentLayout;
    this.welcomeScrollView = scrollView;
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so layout params that a parent would supply are not applied to
    // the root.
    return inflate(inflater, null, false);
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentWelcomeBinding>inflateInternal(inflater,
        R.layout.fragment_welcome, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWelcomeBinding bind(View view) {
    // The layout id tells the binder mapper which class to build, so the view must be the root of
    // an inflated fragment_welcome.
    return (FragmentWelcomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.fragment_welcome);
  }
}
