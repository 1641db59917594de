/*
 * Binds an onboarding view model's observable progress value to the alpha of a single view.
 * Setting the view model, a change in progress, or invalidateAll each set a bit in dirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock, re-registers
 * the progress observable and applies the new alpha.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.animation.OnboardingViewModelBase;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableFloat;
import com.lantavia.yonly.BR;

public class FadeViewBindingImpl extends ScrollHintBinding {
  public final View fadeView;
  /**
   * Bit 1 is a progress change, bit 2 a new view model and bit 4 a full invalidation; the
   * constructor's -1 is replaced at once by invalidateAll.
   */
  public long dirtyFlags;

  public FadeViewBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
  }

  private FadeViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Reserves one observable slot, slot 0, which updateRegistration below uses for progress.
    super(bindingComponent, view, 1);
    this.dirtyFlags = -1;
    this.fadeView = (View) bindings[0];
    this.fadeView.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setViewModel(OnboardingViewModelBase onboardingViewModelBase) {
    this.mViewModel = onboardingViewModelBase;
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    notifyPropertyChanged(44);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    float alpha = 0;
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableFloat progress = null;
    // Mask 7 covers all three bits, so any pending change recomputes the alpha.
    long modelDirty = dirty & 7;
    OnboardingViewModelBase viewModel = this.mViewModel;
    if (modelDirty != 0) {
      if (viewModel != null) {
        progress = viewModel.progress;
      }
      // Registering slot 0 again moves the listener off any previous view model's progress, so
      // only the current one reaches onFieldChange; a null progress clears the slot.
      updateRegistration(0, progress);
      if (progress != null) {
        // With no view model or no progress, alpha stays 0 and the view becomes fully transparent;
        // a progress of 0.5 gives alpha 0.5.
        alpha = progress.get();
      }
    }
    // View.setAlpha needs API level 11
    if (modelDirty != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
      this.fadeView.setAlpha(alpha);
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
      // Assigns rather than ORs, so earlier pending bits are dropped; bit 4 alone still passes the
      // mask in executeBindings.
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    ObservableFloat observableFloat;
    boolean changed;
    switch (localFieldId) {
      case 0: {
        observableFloat = (ObservableFloat) object;
        changed = false;
        // Only fieldId 0 marks progress dirty; any other field id is reported as unchanged and
        // causes no rebind.
        if (fieldId != 0) {
          return changed;
        }
        synchronized (this) {
          this.dirtyFlags |= 1;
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
        setViewModel((OnboardingViewModelBase) variable);
        return true;
      default:
        return false;
    }
  }
}
