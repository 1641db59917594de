/*
 * Binds one bar of a weekly chart. A ChartItem supplies the day text and the bar's height, and a
 * ChartViewModel receives the selection when the bar's root is tapped. Setters record a dirty bit
 * and request a rebind; executeBindings then sizes and shows or hides the bar from the item, and
 * wires the click listener after invalidateAll. A tap copies the item's date, amount and formatted
 * total into the model and posts an Event carrying the view id of the bar at the item's position
 * in the model's list.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.AppHelper;
import app.core.Event;
import app.details.securedtraffic.ChartItem;
import app.details.securedtraffic.ChartViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;

import java.util.List;
import java.util.Map;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.lantavia.yonly.BR;

public class DayBarBinding extends DomainItemBinding implements ClickListener.ClickCallback {

  /**
   * Slot 3 of the mapped views is the pbBackground id; slots 0 to 2 hold the tagged views.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.pbBackground, 3);
  }
  public final View.OnClickListener rootClickListener;
  public final ConstraintLayout root;
  /**
   * Bit 1 is a new item, 2 a new view model and 4 a full rebind; 8 and 16 are only set on the
   * local copy inside executeBindings.
   */
  public long dirtyFlags = -1L;

  public DayBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null,
            sViewsWithIds));
  }

  private DayBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[3],
            (View) bindings[1]);
    this.label.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.bar.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.rootClickListener = new ClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void setItem(@Nullable ChartItem item) {
    this.item = item;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(
            27);
    requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ChartViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(
            44);
    requestRebind();
  }

  @Override
  public final void _internalCallbackOnItemClick(int sourceId , View callbackArg_0) {
    ChartItem item = this.item;
    ChartViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.selectedDate.set(item.date);
      viewModel.selectedAmount.setValue(item.amount);
      viewModel.selectedTotal.set(viewModel.formatTotal(item.total));
      MutableLiveData selectBarEvent = viewModel.selectBarEvent;
      List<ChartItem> list = viewModel.items.getValue();
      Integer position;
      if (list != null) {
        position = list.indexOf(item);
      } else {
        position = null;
      }
      // indexOf gives -1 when the item is not in the list, which falls through to R.id.dayBar7
      // like index 6; index 3, for example, maps to R.id.dayBar4.
      int index = position;
      // maps the item's position in the week to its bar view
      Integer barId = index != 0
              ? index != 1
              ? index != 2
              ? index != 3 ? index != 4 ? index != 5 ? R.id.dayBar7 : R.id.dayBar6 : R.id.dayBar5
              : R.id.dayBar4 : R.id.dayBar3 : R.id.dayBar2 : R.id.dayBar;
      selectBarEvent.setValue(new Event<>(barId));
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    int viewHeight;
    Map<String, Integer> countryFlags;
    View bar = this.bar;
    int targetLabel = 0;
    ChartItem item;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    item = this.item;
    String day = null;

    // Mask 5 covers a new item or a full rebind; a new view model alone (bit 2) changes no view.
    long itemFlags = dirtyFlags & 5L;
    if (itemFlags != 0L) {
      if ( item != null) {
        viewHeight = item.height;
        day = item.day;
      } else {
        // A null item blanks the label and gives a zero height, which then hides the bar.
        day = null;
        viewHeight = 0;
      }

      boolean emptyBar = viewHeight == 0;
      if (itemFlags != 0L) {
        if (emptyBar) {
          dirtyFlags |= 16L;
        } else {
          dirtyFlags |= 8L;
        }
      }

      // 8 is View.GONE; a nonzero height keeps targetLabel at 0, View.VISIBLE. For example, height
      // 120 shows a 120-pixel bar, while height 0 hides it.
      if (emptyBar) {
        targetLabel = 8;
      }
    } else {
      viewHeight = 0;
    }

    if ((dirtyFlags & 5) != 0) {
      TextViewBindingAdapter.setText(this.label,  day);
      this.bar.setVisibility(targetLabel);

      // reading the static field makes sure AppHelper is initialized
      countryFlags = AppHelper.countryFlags;
      // The same LayoutParams object is edited and set back so that the new height triggers a
      // layout pass.
      ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
      layoutParams.height = viewHeight;
      bar.setLayoutParams(layoutParams);
    }
    if ((dirtyFlags & 4) != 0) {
      // The listener is attached only on a full rebind because it never changes.
      this.root.setOnClickListener(this.rootClickListener);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // BR.item and BR.viewModel are accepted; any other id returns false.
    switch (variableId) {
      case BR.item:
        setItem((ChartItem) variable);
        return true;
      case BR.viewModel:
        setViewModel((ChartViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
