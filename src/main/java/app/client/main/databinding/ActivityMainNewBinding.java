/*
 * Passes the main screen's icon, switch row, switch and frame up to SettingsSwitchBindingBase. It
 * then exposes the row and the switch under the names callers use and adds a typed view-model
 * getter. Static inflate and bind resolve activity_main_new through the default binding component,
 * yielding the mapper's concrete subclass.
 */
package app.client.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.core.StartViewModel;
import app.ui.binding.SettingsSwitchBindingBase;
import com.lantavia.yonly.R;

/**
 * Binding of layout activity_main_new: the type between SettingsSwitchBindingBase and
 * ProtectionSwitchBinding (the class that DataBinderMapperImpl creates for this layout), with
 * the static inflate and bind methods.
 */
public abstract class ActivityMainNewBinding extends SettingsSwitchBindingBase {

  /**
   * The row around the switch, the base's switchLayout, under the name MainActivity and
   * ProtectionSwitchBinding use.
   */
  public final LinearLayout rowLayout;

  protected ActivityMainNewBinding(Object obj, View view, int i, ImageView imageView,
      LinearLayout linearLayout, SwitchCompat switchCompat, FrameLayout frameLayout) {
    super(obj, view, i, imageView, linearLayout, switchCompat, frameLayout);
    // Read from the base after super has set it, so rowLayout and switchLayout are the same
    // LinearLayout.
    this.rowLayout = switchLayout;
  }

  public StartViewModel getViewModel() {
    // Returns the base's mViewModel typed as StartViewModel.
    return mViewModel;
  }

  /** The protection switch; the base holds it as switchView. */
  public SwitchCompat getToggleSwitch() {
    // A getter rather than a field alias, so it always returns the base's current switchView.
    return switchView;
  }

  /**
   * Inflates unattached, with no parent.
   */
  public static ActivityMainNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainNewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainNewBinding>inflateInternal(inflater,
        R.layout.activity_main_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainNewBinding bind(View view) {
    return (ActivityMainNewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.activity_main_new);
  }
}
