/*
 * Abstract binding for an icon-and-title layout whose bound item is a FeedbackDialogViewModel;
 * subclasses supply the two views and implement setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feedback.FeedbackDialogViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final ImageView iconView;
    public FeedbackDialogViewModel item;
    public final TextView titleText;

    public ImageTextBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.iconView = imageView;
        this.titleText = textView;
    }

    public abstract void setItem(FeedbackDialogViewModel feedbackDialogViewModel);
}
