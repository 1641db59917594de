/*
 * Binds a follow-up summary dialog to a ShareViewModel: two counts shown as numbers and two as
 * quantity strings, all read from LiveData, plus four buttons whose clicks publish numeric codes
 * through the item. Each LiveData is registered in its own slot, 0 to 3, so a value change sets
 * that slot's bit and requests a rebind. executeBindings clears dirtyFlags under the lock,
 * re-reads only the dirty sources and writes each text only when its own mask matches. A new item
 * (bit 16) or invalidateAll (bit 32) falls within every mask.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.dashboard.share.ShareViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;

public class ScanSummaryBindingImpl extends AbstractDetailBinding implements ClickListener.ClickCallback {
  public static final SparseIntArray SPARSE_INT_ARRAY_VIEW_IDS = new SparseIntArray();
  static {
    // These six views have no binding expression; slots 9 to 14 make mapBindings collect them for
    // the base constructor.
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.title, 9);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.subtitle, 10);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.description, 11);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.backgroundThreats, 12);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.threatsImage, 13);
    SPARSE_INT_ARRAY_VIEW_IDS.put(R.id.backgroundTrackers, 14);
  }
  public final android.view.View.OnClickListener firstClickListener;
  /**
   * Bit 1 is secondInfoCountData, 2 firstInfoCount, 4 firstInfoCountData, 8 secondInfoCount, 16 a
   * new item and 32 a full invalidation; the constructor's -1 is replaced at once by
   * invalidateAll.
   */
  public long dirtyFlags;
  public final ConstraintLayout summaryLayout;
  public final android.view.View.OnClickListener secondClickListener;
  public final android.view.View.OnClickListener thirdClickListener;
  public final android.view.View.OnClickListener fourthClickListener;
  // The base's views under the names this binding uses (dialog_followup: bindings[1] to [8] are
  // the close icon, the threats count and text, the trackers count and text, the primary and
  // secondary actions and the dismiss button).
  public final ImageView closeButton = this.iconView;
  /**
   * These initialisers run after the base constructor returns, so they copy views the base has
   * already assigned, and the constructor body can tag them.
   */
  public final TextView threatsCountView = this.detailText;
  public final TextView threatsDescriptionView = this.valueText;
  public final TextView trackersCountView = this.statusText;
  public final TextView trackersDescriptionView = this.actionText;
  public final TextView primaryActionButton = this.secondLabel;
  public final TextView secondaryActionButton = this.firstLabel;
  public final TextView dismissButton = this.titleText;

  public ScanSummaryBindingImpl(DataBindingComponent bindingComponent, View view) {
    // Collects fifteen views: the summary layout at index 0, the bound views at 1 to 8 and the
    // sparse-array views at 9 to 14.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, SPARSE_INT_ARRAY_VIEW_IDS));
  }

  private ScanSummaryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Reserves four observable slots, one for each LiveData source.
    super(bindingComponent, view, 4, (View) bindings[12], (View) bindings[14], (ImageView) bindings[1], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[13], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[5]);
    this.dirtyFlags = -1;
    this.closeButton.setTag((Object)null);
    this.dismissButton.setTag((Object)null);
    this.summaryLayout = (ConstraintLayout) bindings[0];
    this.summaryLayout.setTag((Object)null);
    this.primaryActionButton.setTag((Object)null);
    this.secondaryActionButton.setTag((Object)null);
    this.threatsCountView.setTag((Object)null);
    this.threatsDescriptionView.setTag((Object)null);
    this.trackersCountView.setTag((Object)null);
    this.trackersDescriptionView.setTag((Object)null);
    view.setTag(R.id.dataBinding, this);
    // Callback ids are wired in executeBindings: 3 to the primary action, 1 to the close button, 4
    // to the dismiss button and 2 to the secondary action.
    this.firstClickListener = new ClickListener((ClickListener.ClickCallback)this, 3);
    this.secondClickListener = new ClickListener((ClickListener.ClickCallback)this, 1);
    this.thirdClickListener = new ClickListener((ClickListener.ClickCallback)this, 4);
    this.fourthClickListener = new ClickListener((ClickListener.ClickCallback)this, 2);
    invalidateAll();
  }

  @Override
  public void setItem(ShareViewModel shareViewModel) {
    this.mItem = shareViewModel;
    synchronized (this) {
      this.dirtyFlags |= 16;
    }
    notifyPropertyChanged(BR.item);
    requestRebind();
  }

  @Override
  public final void onCallbackClick(int i, View view) {
    ShareViewModel item;
    boolean b = false;
    switch (i) {
      case 2: {
        item = this.mItem;
        // Every case does nothing until an item has been set.
        if (item != null) {
          b = true;
        }
        if (b) {
          // The secondary action publishes 253.
          item.publish(253);
        }
        return;
      }
      case 1: {
        item = this.mItem;
        if (item != null) {
          b = true;
        }
        if (b) {
          // The close button publishes 251, the same code the dismiss button publishes in case 4.
          item.publish(251);
        }
        return;
      }
      case 3: {
        item = this.mItem;
        if (item != null) {
          b = true;
        }
        if (b) {
          // The primary action publishes 250.
          item.publish(250);
        }
        return;
      }
      case 4: {
        item = this.mItem;
        if (item != null) {
          b = true;
        }
        if (b) {
          item.publish(251);
        }
        return;
      }
    }
  }

  @Override
  public void executeBindings() {
    String trackersCount = null;
    long dirty;
    synchronized (this) {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String threatsDescription = null;
    String threatsCount = null;
    String trackersDescription = null;
    ShareViewModel item = this.mItem;
    // Mask 63 lets the block run for any bit; each inner mask is one source bit plus 16 and 32,
    // for example 52 = 32 + 16 + 4 for firstInfoCountData.
    if ((dirty & 63) != 0) {
      if ((dirty & 49) != 0) {
        LiveData secondInfoCountData = item != null ? item.secondInfoCountData : null;
        // updateLiveDataRegistration observes the LiveData through the binding's lifecycle owner
        // and moves the slot off any previous item's data; a null source clears the slot.
        updateLiveDataRegistration(0, secondInfoCountData);
        Integer count = secondInfoCountData != null ? (Integer) secondInfoCountData.getValue() : null;
        // count is unboxed with safeUnbox. When there is no item or no value, this defaults to 0.
        trackersDescription = this.trackersDescriptionView.getResources().getQuantityString(R.plurals.description_trackers_followup, ViewDataBinding.safeUnbox(count));
      }
      if ((dirty & 50) != 0) {
        LiveData<Integer> firstInfoCount = item != null ? item.firstInfoCount : null;
        updateLiveDataRegistration(1, firstInfoCount);
        // A count of 7 becomes the text "7", and a missing item or value shows "0".
        threatsCount = Integer.toString(ViewDataBinding.safeUnbox(firstInfoCount != null ? firstInfoCount.getValue() : null));
      }
      if ((dirty & 52) != 0) {
        LiveData firstInfoCountData = item != null ? item.firstInfoCountData : null;
        updateLiveDataRegistration(2, firstInfoCountData);
        Integer count = firstInfoCountData != null ? (Integer) firstInfoCountData.getValue() : null;
        // The count selects the plural form of description_threats_followup; no format arguments
        // are passed, so the chosen form is used as written.
        threatsDescription = this.threatsDescriptionView.getResources().getQuantityString(R.plurals.description_threats_followup, ViewDataBinding.safeUnbox(count));
      }
      if ((dirty & 56) != 0) {
        LiveData<Integer> secondInfoCount = item != null ? item.secondInfoCount : null;
        updateLiveDataRegistration(3, secondInfoCount);
        // Converted in the same way as the threats count, with "0" for a missing item or value.
        trackersCount = Integer.toString(ViewDataBinding.safeUnbox(secondInfoCount != null ? secondInfoCount.getValue() : null));
      }
    }
    // Listeners are attached only on a full invalidation
    if ((dirty & 32) != 0) {
      this.closeButton.setOnClickListener(this.secondClickListener);
      this.dismissButton.setOnClickListener(this.thirdClickListener);
      this.primaryActionButton.setOnClickListener(this.firstClickListener);
      this.secondaryActionButton.setOnClickListener(this.fourthClickListener);
    }
    // Each text is written only when its own source bit, 16 or 32 is set, so a change in one
    // LiveData leaves the other three texts alone.
    if ((dirty & 50) != 0) {
      TextViewBindingAdapter.setText(this.threatsCountView, threatsCount);
    }
    if ((dirty & 52) != 0) {
      TextViewBindingAdapter.setText(this.threatsDescriptionView, threatsDescription);
    }
    if ((dirty & 56) != 0) {
      TextViewBindingAdapter.setText(this.trackersCountView, trackersCount);
    }
    if ((dirty & 49) != 0) {
      TextViewBindingAdapter.setText(this.trackersDescriptionView, trackersDescription);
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
      // Assigning 32 discards pending bits; 32 alone passes every check, so all texts are
      // refreshed and the listeners attached.
      this.dirtyFlags = 32;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed;
    switch (localFieldId) {
      case 0: {
        MediatorLiveData mutableData = (MediatorLiveData) object;
        changed = false;
        // Only fieldId 0 marks a slot dirty, and slot n sets bit 1 shifted left by n, so slot 3
        // sets 8; other field ids return false.
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1;
            changed = true;
          }
        }
        return changed;
      }
      case 1: {
        LiveData data = (LiveData) object;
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
        MediatorLiveData mutableData = (MediatorLiveData) object;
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
        LiveData data = (LiveData) object;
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
      case BR.item:
        setItem((ShareViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
