/*
 * Base for a button-row binding: the constructor keeps the button passed as buttonRestart in
 * positiveButton and the container in buttonLayout, buttonsModel holds the bound RestartViewModel,
 * and subclasses must implement setButtonsModel to store it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.restart.RestartViewModel;

public abstract class BaseButtonsBinding extends ViewDataBinding {
    // dynamic fields
    public static final int ID_BUTTONS = 0;
    public RestartViewModel buttonsModel;
    public final Button positiveButton;
    public final LinearLayout buttonLayout;

    // end dynamic fields
    public BaseButtonsBinding(Object containingBinding,
        View view,
        int bindingBatchLocalFieldCount,
        Button buttonRestart,
        LinearLayout buttonsLayout
    ) {

        super(containingBinding, view, bindingBatchLocalFieldCount
        );
        this.positiveButton = buttonRestart;
        this.buttonLayout = buttonsLayout;
    }

    public abstract void setButtonsModel(RestartViewModel buttonsModel);

}
