/*
 * Base for a data-bound email entry form. It keeps the clear icon, the email field and the error
 * text from the views it is given, and holds the StatusViewModel that a concrete binding stores
 * through setModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.newsletter.StatusViewModel;

public abstract class AbstractEmailBinding extends ViewDataBinding {

  public StatusViewModel emailModel;
  @NonNull public final ImageView icon;
  @NonNull public final EditText emailInput;
  @NonNull public final TextView emailError;
  public static final int NO_FLAG;

  static {
    NO_FLAG = 0;
  }

  /**
   * The constructor keeps three of the nine views: clear becomes icon, emailEdit becomes
   * emailInput and errorText becomes emailError; the other six are not stored.
   */
  public AbstractEmailBinding(Object bindingComponent, View root, int localFieldCount,
                              ImageView clear, TextView descriptionText, EditText emailEdit,
                              TextView emailTitle, TextView errorText, ImageView iconNewsletter,
                              TextView subtitle, Barrier subtitleBarrier, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.icon = clear;
    this.emailInput = emailEdit;
    this.emailError = errorText;
  }

  public abstract void setModel(@Nullable StatusViewModel itemModel);

}
