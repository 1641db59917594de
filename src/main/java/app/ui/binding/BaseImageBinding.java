/*
 * Base for an image binding: keeps the ImageView passed as imageView2 in the final imageView
 * field, holds the bound OptionsViewModel in imageModel, and requires subclasses to implement
 * setImageModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feedback.OptionsViewModel;

public abstract class BaseImageBinding extends ViewDataBinding {
    // dynamic fields
    public OptionsViewModel imageModel;
    public final ImageView imageView;

    // end dynamic fields
    public BaseImageBinding(Object containingBinding,
        View view,
        int bindingBatchLocalFieldCount,
        ImageView imageView2,
        TextView imageTitle
    ) {

        super(containingBinding, view, bindingBatchLocalFieldCount
        );
        this.imageView = imageView2;
    }

    public abstract void setImageModel(OptionsViewModel imageModel);

}
