/*
 * Binds the trackers summary card to a TrackerSummaryViewModel, showing its secondaryText LiveData
 * in titleText and its primaryText LiveData in subtitleText. The two LiveData are observed as
 * local fields 0 and 1; a change comes back through onFieldChange as a dirty bit, and
 * executeBindings then re-reads only that value. Setting a new summary, or calling invalidateAll,
 * refreshes both texts and moves the observers to the current LiveData.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.details.content.TrackerSummaryViewModel;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TotalSummaryBinding extends ContentSummaryTrackersBinding {

  /**
   * Untagged ids fill slots 3 to 12; slots 0 to 2 are the tagged card and the two text views.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.summaryCL, 3);
    sViewsWithIds.put(R.id.headerSummary, 4);
    sViewsWithIds.put(R.id.headerSubtitle, 5);
    sViewsWithIds.put(R.id.topWeekSpace, 6);
    sViewsWithIds.put(R.id.todayBackground, 7);
    sViewsWithIds.put(R.id.todayCounterDescription, 8);
    sViewsWithIds.put(R.id.topAllTimeSpace, 9);
    sViewsWithIds.put(R.id.totalLabel, 10);
    sViewsWithIds.put(R.id.allTimeExtra, 11);
    sViewsWithIds.put(R.id.bottomAllTimeSpace, 12);
  }

  public final CardView card;
  /**
   * Bit 1 is a secondaryText change, 2 a primaryText change, 4 a new summary and 8 a full rebind.
   */
  public long dirtyFlags = -1L;

  public TotalSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null,
            sViewsWithIds));
  }

  private TotalSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves the two observer slots used by updateLiveDataRegistration below.
    super(bindingComponent, root, 2, (TextView) bindings[2], (TextView) bindings[11],
            (Space) bindings[12], (TextView) bindings[5], (TextView) bindings[4],
            (ConstraintLayout) bindings[3], (View) bindings[7], (TextView) bindings[1],
            (TextView) bindings[8], (Space) bindings[9], (Space) bindings[6],
            (TextView) bindings[10]);
    this.titleText.setTag(null);
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    this.subtitleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void setSummary(@Nullable TrackerSummaryViewModel summary) {
    this.summary = summary;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged( BR.summary);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    String dayCount = null;
    String secondaryText = null;
    TrackerSummaryViewModel summary;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    summary = this.summary;

    // Mask 13 (bits 1, 4 and 8) covers secondaryText and mask 14 (bits 2, 4 and 8) covers
    // primaryText. For example, a primaryText update sets 2, so only subtitleText is rewritten and
    // secondaryText keeps its registration.
    boolean hasChanges = (dirtyFlags & 15) != 0;
    if (hasChanges) {
      hasChanges = (dirtyFlags & 13) != 0;
      if (hasChanges) {
        LiveData<String> secondaryText1 = null;
        if ( summary != null) {
          secondaryText1 = summary.secondaryText;
        }
        // A null summary registers null, which drops the earlier LiveData, and the text becomes
        // null.
        updateLiveDataRegistration(0, secondaryText1);

        secondaryText = secondaryText1 != null ? secondaryText1.getValue() : null;
      }

      hasChanges = (dirtyFlags & 14) != 0;
      if (hasChanges) {
        LiveData<String> primaryText= null;
        if ( summary != null) {
          primaryText = summary.primaryText;
        }
        // Slot 1 must differ from slot 0, because registering in the same slot would replace the
        // other LiveData's observer.
        updateLiveDataRegistration(1, primaryText);

        dayCount = primaryText != null ? primaryText.getValue() : null;
      }
    }

    if ((dirtyFlags & 13) != 0) {
      // titleText gets secondaryText, not primaryText.
      TextViewBindingAdapter.setText(this.titleText, secondaryText);
    }

    if ((dirtyFlags & 14) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, dayCount);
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
        // LiveData reports with fieldId 0; after marking the bit the method returns true so the
        // caller schedules a rebind.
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
    // Only BR.summary is accepted; other ids return false.
    switch (variableId) {
      case BR.summary:
        setSummary((TrackerSummaryViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
