/*
 * Base for card bindings: passes the shared arguments to ViewDataBinding, holds the bound CardItem
 * in model, and leaves setModel to subclasses such as CardBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;

public abstract class BaseCardBinding extends ViewDataBinding {
    public static final int ID_TITLE = 0;
    public CardItem model;

    public BaseCardBinding(Object containingBinding,
        View view,
        int bindingBatchLocalFieldCount,
        TextView cardTitle
    ) {

        super(containingBinding, view, bindingBatchLocalFieldCount
        );
    }

    public abstract void setModel(CardItem model);

}
