/*
 * Abstract binding for a settings row made of an icon, a linear layout and a switch. It stores the
 * StartViewModel that subclasses bind through setViewModel, and keeps the icon, layout and switch
 * views passed to its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.core.StartViewModel;

public abstract class SettingsSwitchBindingBase extends ViewDataBinding {

  public StartViewModel mViewModel;
  public final ImageView iconView;
  public final LinearLayout switchLayout;
  public final SwitchCompat switchView;

  public SettingsSwitchBindingBase(Object obj, View view, int i, ImageView imageView,
      LinearLayout linearLayout, SwitchCompat switchCompat, FrameLayout frameLayout) {
    super(obj, view, i);
    this.iconView = imageView;
    this.switchLayout = linearLayout;
    this.switchView = switchCompat;
  }

  public abstract void setViewModel(StartViewModel startViewModel);
}
