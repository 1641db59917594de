/*
 * Abstract base for a check-box row binding that keeps the row's check box, icon and label views
 * and declares four variable setters for a concrete binding to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.theme.select.ThemeViewModel;

public abstract class CheckBoxLayoutBase extends ViewDataBinding {

    /**
     * mChecked, mColorRes, mTitleRes and mState hold the bound variables; how they are filled is
     * left to the subclass setters.
     */
    public Boolean mChecked;
    public Integer mColorRes;
    public Integer mTitleRes;
    public ThemeViewModel mState;
    public final AppCompatCheckBox checkBox;
    public final ImageView icon;
    public final TextView label;
    public CheckBoxLayoutBase(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageView icon, AppCompatCheckBox checkBox, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
        this.checkBox = checkBox;
        this.label = label;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setColorRes(Integer colorRes);

    public abstract void setTitleRes(Integer titleRes);

    public abstract void setState(ThemeViewModel state);


}
