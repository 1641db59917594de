/*
 * Acts as the abstract binding layer for dialog_feedback, an image and a text. The constructor
 * hands both views to ImageTextBinding and also keeps the text view in primaryLabel. Inflate and
 * bind pass the layout id to the data binding library, whose mapper builds the concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lantavia.yonly.R;

/**
 * Binding of layout dialog_feedback: the type between ImageTextBinding and ActionItemBinding
 * (the class that DataBinderMapperImpl creates for this layout), with the static inflate and
 * bind methods.
 */
public abstract class DialogFeedbackBinding extends ImageTextBinding {

  protected DialogFeedbackBinding(Object obj, View view, int i, ImageView imageView,
      TextView textView) {
    super(obj, view, i, imageView, textView);
    // This runs after super returns, so primaryLabel is not yet set while the base constructor
    // runs. Being final, it is set exactly once and always refers to the same view as the text
    // passed in.
    this.primaryLabel = textView;
  }

  /** The first option's label (the base's titleText) under the name ActionItemBinding uses. */
  public final TextView primaryLabel;

  public static DialogFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogFeedbackBinding>inflateInternal(inflater,
        R.layout.dialog_feedback, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFeedbackBinding bind(View view) {
    return (DialogFeedbackBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.dialog_feedback);
  }
}
