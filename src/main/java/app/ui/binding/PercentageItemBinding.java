/*
 * Binds one category row. An icon is tinted from the percentage value, a text is set from value
 * used as a string resource, and another text is formatted with the label through
 * R.string.percentage. Each setter stores its value, sets its own dirty bit and requests a rebind;
 * executeBindings then updates only the views whose bits are set. No observables are registered
 * and no ids are mapped, so the four views come from tagged slots 0 to 3.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.AppHelper;

import com.lantavia.yonly.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.client.core.databinding.ItemDomainCategoriesBinding;
import com.lantavia.yonly.BR;

public class PercentageItemBinding extends ItemDomainCategoriesBinding {

  public final LinearLayout mboundView0;
  public final ImageView mboundView1;
  public final TextView mboundView2;
  public final TextView mboundView3;
  /**
   * Bit 1 is percentage, 2 label, 4 value and 8 a full rebind from invalidateAll.
   */
  public long dirtyFlags = -1L;

  public PercentageItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private PercentageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setPercentage(@Nullable Integer percentage) {
    // The percentage is kept in integerValue2, the label in stringValue and the value in
    // integerValue1.
    this.integerValue2 = percentage;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(25);
    requestRebind();
  }

  @Override
  public void setLabel(@Nullable String label) {
    this.stringValue = label;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(34);
    requestRebind();
  }

  @Override
  public void setValue(@Nullable Integer value) {
    this.integerValue1 = value;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(40);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    int roleTags;
    Resources resources;
    String stringFormat = null;
    int i = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Integer databinderObjectInt22 = this.integerValue2;
    String databinderObjectString1 = this.stringValue;
    Integer databinderObjectInt = this.integerValue1;
    // Mask 9 is bit 1 or 8, and each mask below pairs one setter bit with the full-rebind bit 8.
    // For example, setLabel alone sets 2, so only the mask-10 branches run, while invalidateAll's
    // 8 runs all three.
    if ((dirtyFlags & 9) == 0) {
      roleTags = 0;
    } else {
      // safeUnbox maps a null percentage to 0 before it is used as the tint.
      roleTags = safeUnbox(databinderObjectInt22);
    }
    if ((dirtyFlags & 10) != 0) {
      resources = this.mboundView3.getResources();
      // The label is passed as the format argument of R.string.percentage.
      stringFormat = resources.getString(R.string.percentage, databinderObjectString1);
    }
    if ((dirtyFlags & 12) != 0) {
      i = safeUnbox(databinderObjectInt);
    }
    if ((dirtyFlags & 9) != 0) {
      AppHelper.setImageTint(this.mboundView1,  roleTags);
    }
    if ((dirtyFlags & 12) != 0) {
      // TextView.setText(int) treats the number as a string resource id, not as text to show.
      this.mboundView2.setText(i);
    }
    if ((dirtyFlags & 10) != 0) {
      TextViewBindingAdapter.setText(this.mboundView3,  stringFormat);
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
    // No observable fields exist (local field count 0), so this returns false.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.percentage:
        setPercentage((Integer) variable);
        return true;
      case BR.label:
        setLabel((String) variable);
        return true;
      case BR.value:
        setValue((Integer) variable);
        return true;
      default:
        return false;
    }
  }
}
