/*
 * Binds a newsletter sign-up dialog to a StatusViewModel with a two-way email field. The message
 * text flows into the EditText, typing writes it back through emailTextWatcher, and messageCode
 * sets the error text's visibility. Both LiveData are registered as observed local fields 0 and 1,
 * so their changes come through onFieldChange as dirty bits followed by a rebind. A tap on the
 * clear icon or the submit button goes through ClickListener into _internalCallbackOnItemClick,
 * where submit checks the address before calling the newsletter service.
 */
package app.ui.binding;

import android.util.Patterns;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.newsletter.StatusViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import java.util.regex.Pattern;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

public class NewsletterBinding extends DialogSubscribeBinding implements ClickListener.ClickCallback {

  /**
   * Untagged ids with their slots, 5 to 10; slots 0 to 4 are the tagged root, icon, email field,
   * error text and submit button.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.title, 5);
    sViewsWithIds.put(R.id.subtitle, 6);
    sViewsWithIds.put(R.id.icon_newsletter, 7);
    sViewsWithIds.put(R.id.description, 8);
    sViewsWithIds.put(R.id.subtitle_barrier, 9);
    sViewsWithIds.put(R.id.emailTitle, 10);
  }
  public final ConstraintLayout root;
  public final TextView submitButton;
  public final View.OnClickListener clearClickListener;
  public final View.OnClickListener submitClickListener;
  // copies the typed text back into the model
  public InverseBindingListener emailTextWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {

      String message = NewsletterBinding.this.emailInput.getText().toString();
      StatusViewModel model = emailModel;
      // With a null model or a null message LiveData, the typed text is dropped.
      boolean notNull = (model != null);

      if (notNull) {
        MutableLiveData<String> status = model.message;
        notNull = (status != null);
        if (notNull) {
          status.setValue( message);
        }
      }
    }
  };
  /**
   * Bit 1 is a messageCode change, 2 a message change, 4 a new model and 8 a full rebind.
   */
  public long dirtyFlags = -1L;

  public NewsletterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private NewsletterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 makes ViewDataBinding keep two observer slots, matching the two
    // updateLiveDataRegistration calls in executeBindings.
    super(bindingComponent, root, 2, (ImageView) bindings[1], (TextView) bindings[8],
            (EditText) bindings[2], (TextView) bindings[10], (TextView) bindings[3],
            (ImageView) bindings[7], (TextView) bindings[6], (Barrier) bindings[9],
            (TextView) bindings[5]);
    this.icon.setTag(null);
    this.emailInput.setTag(null);
    this.emailError.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.submitButton = (TextView) bindings[4];
    this.submitButton.setTag(null);
    root.setTag(R.id.dataBinding, this);

    // Source id 1 is the clear icon and 2 is the submit button.
    this.clearClickListener = new ClickListener(this, 1);
    this.submitClickListener = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable StatusViewModel model) {
    this.emailModel = model;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged( BR.model);
    requestRebind();
  }

  @Override
  public final void _internalCallbackOnItemClick(int sourceId , View callbackArg_0) {
    switch (sourceId) {
      case 2: {
        StatusViewModel model = emailModel;
        boolean notNull = (model != null);
        if (notNull) {
          CharSequence email = model.message.getValue();
          // The entered text must be non-empty and contain an email address; find() succeeds when
          // a match appears anywhere in the text.
          if (email != null && email.length() != 0) {
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            String address = model.message.getValue();
            if (pattern.matcher(address == null ? "" : address).find()) {
              // On success it subscribes the text with the fixed string "direct", runs the
              // onSubscribed callback, sends event 4 and returns before the error code is touched.
              model.newsletterService.subscribe(String.valueOf(model.message.getValue()), "direct");
              model.onSubscribed.invoke();
              model.sendEvent(4);
              return;
            }
          }
          // Empty or non-matching text sets messageCode to 0; once the observer reports it,
          // executeBindings passes 0 (View.VISIBLE) to the error text.
          model.messageCode.setValue(0);
        }
        break;
      }
      case 1: {
        StatusViewModel model = emailModel;
        boolean notNull = (model != null);
        if (notNull) {
          // Clear sends event 0 and touches no view here.
          model.sendEvent(0);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    String editTextString = null;
    int errorVisibility = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    StatusViewModel model = this.emailModel;
    // Mask 15 is any bit. Mask 13 (bits 1, 4 and 8) re-reads messageCode and mask 14 (bits 2, 4
    // and 8) re-reads message, so a new model refreshes both while a LiveData change refreshes
    // only its own view.
    boolean hasChanges = (dirtyFlags & 15) != 0;
    if (hasChanges) {
      hasChanges = (dirtyFlags & 13) != 0;
      if (hasChanges) {
        LiveData<Integer> code = null;
        if ( model != null) {
          code = model.messageCode;
        }
        // Registering on each pass moves the observer to the current model's LiveData; with a null
        // model it drops whatever was watched in slot 0.
        updateLiveDataRegistration(0, code);
        // safeUnbox turns a null code into 0.
        errorVisibility = safeUnbox(code != null ? code.getValue() : null);
      }

      hasChanges = (dirtyFlags & 14) != 0;
      if (hasChanges) {
        LiveData<String> text = null;
        if ( model != null) {
          text = model.message;
        }
        updateLiveDataRegistration(1, text);

        editTextString = text != null ? text.getValue() : null;
      }
    }

    // The listeners and the text watcher are attached only on a full rebind.
    if ((dirtyFlags & 8) != 0) {
      this.icon.setOnClickListener(this.clearClickListener);
      TextViewBindingAdapter.setTextWatcher(this.emailInput,  null,
              null,  null, emailTextWatcher);
      this.submitButton.setOnClickListener(this.submitClickListener);
    }

    if ((dirtyFlags & 14) != 0) {
      // TextViewBindingAdapter.setText skips text equal to the current content, so a value that
      // came from typing does not reset the field.
      TextViewBindingAdapter.setText(this.emailInput,  editTextString);

    }
    if ((dirtyFlags & 13) != 0) {
      this.emailError.setVisibility(errorVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // LiveData changes arrive with fieldId 0; any other id is ignored and returns false.
        final boolean localSynchronized = fieldId == 0;
        if (localSynchronized) {
          synchronized (this) {
            this.dirtyFlags |= 1L;
          }
          return true;
        } else {
          return false;
        }
      }
      case 1: {
        final boolean localSynchronized = fieldId == 0;
        if (localSynchronized) {
          synchronized (this) {
            this.dirtyFlags |= 2L;
          }
          return true;
        } else {
          return false;
        }
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.model:
        setModel((StatusViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
