/*
 * Drives the support dialog: a title from a resource id, an input field kept in two-way sync with
 * bodyText, a formatted first option with its visibility, and clicks on the back button and the
 * second and third options turned into events posted to the view model. Four observable fields of
 * the view model use slots 0 to 3, and each of their changes, a new view model, and invalidateAll
 * sets its own bit in dirtyFlags. executeBindings clears the bits under the lock, re-registers and
 * reads only the fields whose bits are set, then writes only the views those bits affect.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.feedback.SupportDialogViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.databinding.ActivityImprovementBinding;
import com.lantavia.yonly.BR;

public class ReportBugBindingImpl extends ActivityImprovementBinding implements ClickListener.ClickCallback {
  /**
   * Bit 1 is buttonVisibility, 2 titleId, 4 bodyText, 8 titleText, 16 a new view model and 32 a
   * full invalidation.
   */
  public long dirtyFlags = -1L;
  public final FrameLayout contentLayout;
  public final View.OnClickListener clickListener2;
  public final View.OnClickListener clickListener3;
  // Two-way binding: copies the typed text back into the view model
  public InverseBindingListener inputWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs on each text change once setTextWatcher has attached it; with no view model or no
      // bodyText field, the typed text is not stored.
      String string = ReportBugBindingImpl.this.inputField.getText().toString();
      SupportDialogViewModel viewModel = ReportBugBindingImpl.this.mViewModel;
      if (viewModel != null) {
        ObservableField<String> bodyText = viewModel.bodyText;
        if (bodyText != null) {
          // Setting bodyText notifies slot 2, which sets bit 4 and rebinds the field with the same
          // text; the text adapter skips text equal to what the view already shows, so the typed
          // text is not replaced.
          bodyText.set(string);
        }
      }
    }
  };
  public final View.OnClickListener clickListener;
  public final TextView secondOptionView;
  public final TextView thirdOptionView;
  public final TextView firstOptionView;

  public ReportBugBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, null));
  }

  private ReportBugBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Reserves four observable slots, matching the four updateRegistration ids used in
    // executeBindings.
    super(bindingComponent, view, 4, (ImageView) bindings[1], (EditText) bindings[4], (TextView) bindings[2]);
    this.backButton.setTag((Object)null);
    this.inputField.setTag((Object)null);
    this.contentLayout = (FrameLayout) bindings[0];
    this.contentLayout.setTag((Object)null);
    this.firstOptionView = (TextView) bindings[3];
    this.firstOptionView.setTag((Object)null);
    this.secondOptionView = (TextView) bindings[5];
    this.secondOptionView.setTag((Object)null);
    this.thirdOptionView = (TextView) bindings[6];
    this.thirdOptionView.setTag((Object)null);
    this.titleView.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    // Ids 2 and 3 go to the second and third options and id 1 to the back button; onCallbackClick
    // switches on these ids.
    this.clickListener2 = new ClickListener((ClickListener.ClickCallback)this, 2);
    this.clickListener3 = new ClickListener((ClickListener.ClickCallback)this, 3);
    this.clickListener = new ClickListener((ClickListener.ClickCallback)this, 1);
    invalidateAll();
  }

  @Override
  public void setViewModel(SupportDialogViewModel supportDialogViewModel) {
    this.mViewModel = supportDialogViewModel;
    synchronized (this) {
      this.dirtyFlags |= 16;
    }
    notifyPropertyChanged(44);
    requestRebind();
  }

  // Maps each click callback id to the event posted to the view model
  @Override
  public final void onCallbackClick(int i, View view) {
    switch (i) {
      case 1: {
        SupportDialogViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          Integer titleId = viewModel.titleId.get();
          // The title resource picks the event: improvement posts 3, question posts 6, the second
          // or third report-bug option posts 8, the first posts 9, and any other title or a null
          // one posts nothing.
          if (titleId == null || titleId.intValue() != R.string.improvement) {
            if (titleId == null || titleId.intValue() != R.string.question) {
              if ((titleId == null || titleId.intValue() != R.string.second_option_report_bug)
                  && (titleId == null || titleId.intValue() != R.string.third_option_report_bug)) {
                if (titleId != null && titleId.intValue() == R.string.first_option_report_bug) {
                  viewModel.postEvent(9);
                }
              } else {
                viewModel.postEvent(8);
              }
            } else {
              viewModel.postEvent(6);
            }
          } else {
            viewModel.postEvent(3);
          }
        }
        return;
      }
      case 2: {
        SupportDialogViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          CharSequence body = viewModel.bodyText.get();
          // A null or empty body posts 14, and any typed text posts 13.
          if (body == null || body.length() == 0) {
            viewModel.postEvent(14);
          } else {
            viewModel.postEvent(13);
          }
        }
        return;
      }
      case 3: {
        SupportDialogViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
          // Posts 0 whatever the title or body is.
          viewModel.postEvent(0);
        }
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SupportDialogViewModel viewModel = this.mViewModel;
    int visibility = 0;
    int titleRes;
    String body;
    String description;
    // Mask 63 covers every bit, so this block runs for any pending change; each inner mask is one
    // field's bit plus 16 and 32, for example 49 = 32 + 16 + 1 for buttonVisibility, so a new view
    // model or a full invalidation refreshes all four fields.
    if ((dirty & 63) != 0) {
      if ((dirty & 49) != 0) {
        ObservableField buttonVisibility;
        if (viewModel != null) {
          buttonVisibility = viewModel.buttonVisibility;
        } else {
          buttonVisibility = null;
        }
        // Re-registering slot 0 moves the listener to the current view model's field; a null field
        // clears the slot.
        updateRegistration(0, buttonVisibility);
        // safeUnbox turns a missing value into 0, which is View.VISIBLE.
        visibility = ViewDataBinding.safeUnbox(buttonVisibility != null ? (Integer) buttonVisibility.get() : null);
      } else {
        visibility = 0;
      }
      if ((dirty & 50) != 0) {
        ObservableField titleId;
        if (viewModel != null) {
          titleId = viewModel.titleId;
        } else {
          titleId = null;
        }
        updateRegistration(1, titleId);
        // A missing title id becomes 0.
        titleRes = ViewDataBinding.safeUnbox(titleId != null ? (Integer) titleId.get() : null);
      } else {
        titleRes = 0;
      }
      if ((dirty & 52) != 0) {
        ObservableField bodyText;
        if (viewModel != null) {
          bodyText = viewModel.bodyText;
        } else {
          bodyText = null;
        }
        updateRegistration(2, bodyText);
        if (bodyText != null) {
          body = (String) bodyText.get();
        } else {
          body = null;
        }
      } else {
        body = null;
      }
      if ((dirty & 56) != 0) {
        ObservableField titleText;
        if (viewModel != null) {
          titleText = viewModel.titleText;
        } else {
          titleText = null;
        }
        updateRegistration(3, titleText);
        String title = titleText != null ? (String) titleText.get() : null;
        // The title text is passed as-is as the format argument of description_feedback_app, even
        // when it is null.
        description = this.firstOptionView.getResources().getString(R.string.description_feedback_app, title);
      } else {
        description = null;
      }
    } else {
      // These defaults are never written to views, because every later write checks a mask that
      // lies inside 63.
      description = null;
      body = null;
      titleRes = 0;
    }
    // Listeners are attached only on a full invalidation
    if ((dirty & 32) != 0) {
      this.backButton.setOnClickListener(this.clickListener);
      TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.inputWatcher);
      this.secondOptionView.setOnClickListener(this.clickListener2);
      this.thirdOptionView.setOnClickListener(this.clickListener3);
    }
    if ((dirty & 52) != 0) {
      TextViewBindingAdapter.setText(this.inputField, body);
    }
    if ((dirty & 56) != 0) {
      TextViewBindingAdapter.setText(this.firstOptionView, description);
    }
    if ((dirty & 49) != 0) {
      this.firstOptionView.setVisibility(visibility);
    }
    if ((dirty & 50) != 0) {
      this.titleView.setText(titleRes);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 32 discards pending field bits; 32 alone satisfies every mask, so all views are
      // rebound and the listeners attached.
      this.dirtyFlags = 32;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    ObservableField observableField;
    boolean changed;
    switch (localFieldId) {
      case 0: {
        observableField = (ObservableField) object;
        changed = false;
        // Only fieldId 0 marks a slot dirty, and slot n sets bit 1 shifted left by n, so slot 3
        // sets 8; other field ids return false with no rebind.
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1;
            changed = true;
          }
        }
        return changed;
      }
      case 1: {
        observableField = (ObservableField) object;
        changed = false;
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 2;
            changed = true;
          }
        }
        return changed;
      }
      case 2: {
        observableField = (ObservableField) object;
        changed = false;
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4;
            changed = true;
          }
        }
        return changed;
      }
      case 3: {
        observableField = (ObservableField) object;
        changed = false;
        if (fieldId != 0) {
          return changed;
        }
        synchronized (this) {
          this.dirtyFlags |= 8;
          changed = true;
        }
        return changed;
      }
      default: 
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.viewModel:
        setViewModel((SupportDialogViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
