/*
 * Base binding for a settings screen. It receives the layout's views from a concrete binding,
 * keeps fourteen of them as final fields under shorter names, and holds the SettingsViewModel that
 * setViewModel stores. Each kept field is assigned once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

  /**
   * Starts as null and is filled by the concrete setViewModel.
   */
  public SettingsViewModel viewModel;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;
  @NonNull public final TextView description;
  @NonNull public final TextView value;
  @NonNull public final TextView status;
  @NonNull public final TextView detail;
  @NonNull public final ImageView avatar;
  /**
   * The three switches come from switch0, switch3 and switch4 in that order; switch1 and switch2
   * arrive as plain Views and are not kept.
   */
  @NonNull public final SwitchCompat switchOne;
  @NonNull public final SwitchCompat switchTwo;
  @NonNull public final SwitchCompat switchThree;
  @NonNull public final TextView footer;
  @NonNull public final TextView note;
  /**
   * Despite its name, divider holds settingsContainer, not one of the separator views.
   */
  @NonNull public final View divider;
  @NonNull public final TextView caption;

  /**
   * Arguments are matched by position only, so a caller must pass views in exactly this order;
   * swapping two TextView parameters still compiles but puts data in the wrong view. The kept
   * mapping is categoryTitle to title, titleLeft to subtitle, titleRight to description, item to
   * value, status1 to status, settingsOracle2 to detail, icon to avatar, settingsSubtitle2 to
   * footer, note1 to note and caption1 to caption.
   */
  public AbstractSettingsBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextView categoryTitle, TextView rightTitle, View separator0,
                                 TextView titleLeft, TextView titleRight, View separator1,
                                 TextView paidFeature, View separator3, TextView direction,
                                 TextView item, View separator2, View separator4,
                                 TextView noSegment, TextView status1, View imageAvatar,
                                 View noUpgrade, TextView planSettingsTitle1,
                                 TextView planTitle1, View switch1, TextView settingsOracle3,
                                 TextView settingsOracle4, View switch2, TextView settingsOracle1,
                                 TextView settingsOracle2, ImageView icon,
                                 SwitchCompat switch0, TextView title1, SwitchCompat switch3,
                                 TextView linkedAccountTitle, SwitchCompat switch4,
                                 TextView settingsTitle3, TextView settingsTitle4,
                                 TextView settingsSubtitle2, Space barrierIcon1, Space barrierIcon2,
                                 Space barrierIcon3, Space barrierTitle1, Space barrierTitle3,
                                 Space barrierTitle4, Space barrierTitle5, TextView settingsLabel3,
                                 TextView settingsLabel4, TextView note1, View separatorDialog,
                                 FrameLayout container, View settingsContainer, TextView caption1,
                                 TextView settingsCategoryTitle, TextView email, View progressBar1,
                                 TextView settingsSubtitle1) {
    super(bindingComponent, root, localFieldCount);
    this.title = categoryTitle;
    this.subtitle = titleLeft;
    this.description = titleRight;
    this.value = item;
    this.status = status1;
    this.detail = settingsOracle2;
    this.avatar = icon;
    this.switchOne = switch0;
    this.switchTwo = switch3;
    this.switchThree = switch4;
    this.footer = settingsSubtitle2;
    this.note = note1;
    this.divider = settingsContainer;
    this.caption = caption1;
  }

  public abstract void setViewModel(
          @Nullable SettingsViewModel itemViewModel);
}
