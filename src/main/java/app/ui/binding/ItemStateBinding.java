/*
 * Abstract data binding base for a row with a title, a summary, enabled and checked flags and an
 * icon resource: the public fields hold the current values, and each abstract setter is left to
 * the subclass that binds the row's views. DEFAULT_VALUE is a constant set to 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * ABSTRACT BASE BINDING CLASS
 */
public abstract class ItemStateBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public String titleText;
    public String summaryText;
    public Boolean enabled;
    public Boolean checked;
    public Integer iconRes;

    public ItemStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitle(String titleText);

    public abstract void setSummary(String summaryText);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setChecked(Boolean checked);

    public abstract void setIconRes(Integer iconRes);
}
