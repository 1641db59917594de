/*
 * Binds one app entry of a whitelist list to a row: the app label, plus a checkbox that takes its
 * checked state from the entry, is disabled when the entry is auto-whitelisted, and carries the
 * package name as its tag. No observables are registered, so the row changes only through
 * setViewModel or invalidateAll, which set bits 1 and 2 and request a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.whitelist.AppInfo;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SwitchItemBindingImpl extends AbstractCheckBoxBinding {

  public static final SparseIntArray SPARSE_INT_ARRAY_VIEW_IDS = new SparseIntArray();

  static {
    // The icon has no binding expression; slot 3 makes mapBindings collect it for the base
    // constructor.
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.icon, 3);
  }

  public final LinearLayout rowLayout;
  public final TextView labelView;
  public long dirtyFlags = -1;

  public SwitchItemBindingImpl(DataBindingComponent bindingComponent,
      View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SPARSE_INT_ARRAY_VIEW_IDS));
  }

  private SwitchItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // bindings[2] is the checkbox and bindings[3] the icon, and no observable slots are reserved.
    super(bindingComponent, view, 0, (AppCompatCheckBox) bindings[2], (ImageView) bindings[3]);
    this.checkBox.setTag((Object)null);
    this.rowLayout = (LinearLayout) bindings[0];
    this.rowLayout.setTag((Object)null);
    this.labelView = (TextView) bindings[1];
    this.labelView.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setViewModel(AppInfo appInfo) {
    mViewModel = appInfo;
    synchronized (this) {
      dirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    String packageName = null;
    long dirty;
    synchronized (this) {
      dirty = dirtyFlags;
      dirtyFlags = 0;
    }
    String label = null;
    boolean checked = false;
    AppInfo appInfo = mViewModel;
    // Mask 3 covers a new view model (1) and a full invalidation (2).
    long modelDirty = dirty & 3;
    boolean enabled = false;
    if (modelDirty != 0) {
      boolean autoWhitelisted = false;
      if (appInfo != null) {
        label = appInfo.label;
        checked = appInfo.isChecked;
        autoWhitelisted = appInfo.isAutoWhitelisted;
        packageName = appInfo.packageName;
      }
      // With a null entry autoWhitelisted stays false, so the checkbox ends up enabled and
      // unchecked, its tag null and the label empty.
      enabled = !autoWhitelisted;
    }
    if (modelDirty != 0) {
      // The adapter leaves the checkbox untouched when its state already matches, so no redundant
      // checked-change callback fires.
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
      this.checkBox.setEnabled(enabled);
      // Storing the package name on the checkbox ties the view to the app it shows; a null entry
      // sets the tag to null.
      this.checkBox.setTag(packageName);
      TextViewBindingAdapter.setText(this.labelView, label);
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
      // Assigning 2 replaces the initial -1 and any pending bits; 2 alone passes mask 3.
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
        setViewModel((AppInfo) variable);
        return true;
      default:
        return false;
    }
  }
}
