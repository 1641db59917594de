/*
 * Abstract binding for the support dialog layout: it holds the SupportDialogViewModel together
 * with the back button, text input and title view passed in by the subclass constructor, and
 * leaves setViewModel and rebinding to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feedback.SupportDialogViewModel;

public abstract class ReportBugBindingBase extends ViewDataBinding {

  public SupportDialogViewModel mViewModel;
  public final ImageView backButton;
  public final EditText inputField;
  public final TextView titleView;

  public ReportBugBindingBase(Object obj, View view, int i, ImageView imageView, EditText editText, TextView textView) {
    super(obj, view, i);
    this.backButton = imageView;
    this.inputField = editText;
    this.titleView = textView;
  }

  public abstract void setViewModel(SupportDialogViewModel supportDialogViewModel);
}
