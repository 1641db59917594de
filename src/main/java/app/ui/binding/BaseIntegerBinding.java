/*
 * Base for a binding with no stored views and three bindable variables, two Integer and one
 * String, kept in public fields that subclasses fill through the abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseIntegerBinding extends ViewDataBinding {
    public static final int ID_INTEGER = 0;
    public Integer integerValue1;
    public String stringValue;
    public Integer integerValue2;

    public BaseIntegerBinding(Object containingBinding,
        View view,
        int bindingBatchLocalFieldCount
    ) {

        super(containingBinding, view, bindingBatchLocalFieldCount
        );
    }

    public abstract void setIntegerValue1(Integer integerValue1);

    public abstract void setStringValue(String stringValue);

    public abstract void setIntegerValue2(Integer integerValue2);

}
