/*
 * Acts as the abstract binding layer for dialog_organize_apps: an icon, four category rows with
 * dividers, and a whitelist legend. The constructor forwards those views to ListBaseBinding.
 * Inflate and bind pass the layout id to the data binding library, whose mapper builds the
 * concrete subclass. The subclass stores a WhitelistState that getViewModel reads back. Clicks
 * reach the subclass through onItemClick, which passes the source id and view straight to
 * _internalCallbackOnClick.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.settings.organize.WhitelistState;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_organize_apps: the type between ListBaseBinding and
 * SortOptionsBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class DialogOrganizeAppsBinding extends ListBaseBinding {

  /**
   * Four LinearLayouts and four plain Views are interleaved here, so the argument order must
   * follow ListBaseBinding's constructor; a swap between same-typed views would still compile.
   */
  protected DialogOrganizeAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout layoutCategories, LinearLayout layoutFirstCategory,
      View divider1, View divider2, View divider3, TextView textFirstCategory,
      TextView textSecondCategory, LinearLayout layoutThirdCategory,
      LinearLayout layoutFourthCategory, View divider4, View imageThirdCategory,
      View imageFourthCategory, TextView legendWhitelist) {
    super(_bindingComponent, _root, _localFieldCount, iconView, layoutCategories,
        layoutFirstCategory, divider1, divider2, divider3, textFirstCategory, textSecondCategory,
        layoutThirdCategory, layoutFourthCategory, divider4, imageThirdCategory,
        imageFourthCategory, legendWhitelist);
  }

  /**
   * The bound state. SortOptionsBinding's setViewModel writes it and its bindings read it; it hides
   * the base's public field, so OrganizeAppsDialog's Kotlin {@code binding.viewModel = x} calls the
   * setter (and so rebinds) instead of assigning a field.
   */
  protected WhitelistState viewModel;

  /**
   * Returns the stored state; the field stays null until one is set.
   */
  public WhitelistState getViewModel() {
    return viewModel;
  }

  /**
   * Click handler of the Impl, under its name there; onItemClick below is the
   * ClickListener.ClickCallback method that hands on to it.
   */
  public abstract void _internalCallbackOnClick(int sourceId, View view);

  public void onItemClick(int sourceId, View view) {
    // sourceId tells which bound click listener fired. It is passed on unchanged, so the subclass
    // decides what to do for each id.
    _internalCallbackOnClick(sourceId, view);
  }

  public static DialogOrganizeAppsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOrganizeAppsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogOrganizeAppsBinding>inflateInternal(inflater,
        R.layout.dialog_organize_apps, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogOrganizeAppsBinding bind(View view) {
    return (DialogOrganizeAppsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_organize_apps);
  }
}
