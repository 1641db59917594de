/*
 * Binds a destroy screen whose only dynamic part is a button click. The button's listener is
 * attached on a full invalidation, and a click posts an Event carrying 101 to the current view
 * model's eventLiveData. Setting the view model only stores it and sets bit 1, because the click
 * handler reads mViewModel at the moment of the click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.Event;
import app.destroy.viewmodels.DestroyEventViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import app.client.core.databinding.ContentProfilerDestroyBinding;
import com.lantavia.yonly.BR;

public class ProtectionBindingImpl extends ContentProfilerDestroyBinding implements ClickListener.ClickCallback {

  public static final SparseIntArray SPARSE_INT_ARRAY_VIEW_IDS = new SparseIntArray();

  static {
    // Title and description have no binding expression; slots 2 and 3 make mapBindings collect
    // them for the base constructor.
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.destroyTitle, 2);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.destroyDescription, 3);
  }

  public final android.view.View.OnClickListener clickListener;
  public final ConstraintLayout contentLayout;
  /**
   * Bit 1 is a new view model and bit 2 a full invalidation.
   */
  public long dirtyFlags = -1;

  public ProtectionBindingImpl(DataBindingComponent bindingComponent,
      View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SPARSE_INT_ARRAY_VIEW_IDS));
  }

  private ProtectionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    this.destroyButton.setTag((Object)null);
    this.contentLayout = (ConstraintLayout) bindings[0];
    this.contentLayout.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    // Uses callback id 1; onCallbackClick ignores the id because this is the only listener.
    this.clickListener = new ClickListener((ClickListener.ClickCallback)this, 1);
    invalidateAll();
  }

  @Override
  public void setViewModel(DestroyEventViewModel destroyEventViewModel) {
    mViewModel = destroyEventViewModel;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(44);
    requestRebind();
  }

  @Override
  public final void onCallbackClick(int i, View view) {
    DestroyEventViewModel viewModel = mViewModel;
    // A click that arrives before any view model is set does nothing.
    boolean b = viewModel != null;
    if (b) {
      // LiveData.setValue must run on the main thread, which is where view clicks are delivered.
      viewModel.eventLiveData.setValue(new Event<>(101));
    }
  }

  @Override
  public void executeBindings() {
    long dirty;
    synchronized (this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    // Only bit 2, set by invalidateAll, attaches the listener; bit 1 from setViewModel needs no
    // view update.
    if ((dirty & 2) != 0) {
      this.destroyButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 2 drops all pending bits, including the initial -1.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.viewModel:
        setViewModel((DestroyEventViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
