/*
 * Abstract data-binding base for a layout with a mark-as-read FrameLayout and a StatusViewModel
 * slot. A concrete subclass supplies setViewModel, and the constructor hands the binding
 * component, root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.newsletter.StatusViewModel;

public abstract class AbstractFrameBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final FrameLayout containerView;

  public StatusViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public AbstractFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView iconNewsletter, FrameLayout markAsReadLayout,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Of the five views received, only markAsReadLayout is kept.
    this.containerView = markAsReadLayout;
  }

  public abstract void setViewModel(StatusViewModel viewModel);
}
