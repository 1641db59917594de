/*
 * Base for an app row binding that keeps a checkbox and an icon view from the subclass
 * constructor, plus a public AppInfo slot; subclasses implement setViewModel to bind an AppInfo.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.whitelist.AppInfo;

public abstract class AbstractCheckBoxBinding extends ViewDataBinding {
    public static final int NONE;
    public AppInfo mViewModel;
    public final AppCompatCheckBox checkBox;
    public final ImageView iconView;

    static {
        NONE = 0;
    }

    public AbstractCheckBoxBinding(Object object, View view, int i, AppCompatCheckBox checkBox, ImageView iconView) {
        super(object, view, i);
        this.checkBox = checkBox;
        this.iconView = iconView;
    }

    public abstract void setViewModel(AppInfo appInfo);
}
