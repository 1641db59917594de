/*
 * Acts as the abstract binding layer for dialog_choose_theme, a dialog with an icon, a title and
 * three included CheckableItemBinding rows. Inflate and bind pass the layout id to the data
 * binding library, whose mapper builds the concrete subclass. That subclass writes viewModel, and
 * getViewModel exposes it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.theme.select.ThemeViewModel;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_choose_theme: the type between AbstractTripleItemBinding and
 * ThemeChooserBinding (the class that DataBinderMapperImpl creates for this layout), with the
 * static inflate and bind methods.
 */
public abstract class DialogChooseThemeBinding extends AbstractTripleItemBinding {

  /**
   * The three theme rows arrive as ready bindings of their own included layout, not as plain
   * views, so each row carries its own bound variables.
   */
  protected DialogChooseThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, CheckableItemBinding2 itemTheme1, CheckableItemBinding2 itemTheme2,
      TextView title, CheckableItemBinding2 itemTheme3, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount, icon, itemTheme1, itemTheme2, title,
        itemTheme3, topSeparator);
  }

  /** The bound view model: ThemeChooserBinding's setViewModel writes it and its bindings read it. */
  protected ThemeViewModel viewModel;

  /**
   * Returns the stored ThemeViewModel; the field stays null until a model is set.
   */
  public ThemeViewModel getViewModel() {
    return viewModel;
  }

  public static DialogChooseThemeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChooseThemeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogChooseThemeBinding>inflateInternal(inflater,
        R.layout.dialog_choose_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogChooseThemeBinding bind(View view) {
    return (DialogChooseThemeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, R.layout.dialog_choose_theme);
  }
}
