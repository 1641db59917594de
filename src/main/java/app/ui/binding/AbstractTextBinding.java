/*
 * Base for a layout with a title text bound to a DestroyEventViewModel; it keeps titleText, passes
 * root, component and observed-slot count to ViewDataBinding, and leaves setViewModel to
 * subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.destroy.viewmodels.DestroyEventViewModel;

public abstract class AbstractTextBinding extends ViewDataBinding {
    public static final int NONE;
    public DestroyEventViewModel mViewModel;
    public final TextView titleText;

    static {
        NONE = 0;
    }

    public AbstractTextBinding(Object object, View view, int i, TextView titleText, TextView secondText, TextView thirdText) {
        super(object, view, i);
        this.titleText = titleText;
    }

    public abstract void setViewModel(DestroyEventViewModel destroyEventViewModel);
}
