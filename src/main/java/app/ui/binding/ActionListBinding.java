/*
 * Binds a dialog of five tappable views to an OptionsViewModel. Each view gets a ClickListener
 * with its own source id, and a tap comes back into _internalCallbackOnItemClick, which turns that
 * id into an event number posted on the model. The model is read only at tap time, so setting it
 * marks a dirty bit and schedules a rebind but changes no view. executeBindings does work only
 * after invalidateAll, when it wires the listeners and tints the title's drawables. dirtyFlags is
 * shared state guarded by synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.AppHelper;
import app.feedback.OptionsViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;
import com.lantavia.yonly.databinding.ActivityReportBugBinding;

public class ActionListBinding extends ActivityReportBugBinding implements ClickListener.ClickCallback {

  /**
   * Views that have an id but no binding tag; titleDialog lands in slot 6 of the array that
   * mapBindings fills.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.titleDialog, 6);
  }

  public final View.OnClickListener fourthClickListener;
  public final View.OnClickListener fifthClickListener;
  public final View.OnClickListener thirdClickListener;
  public final View.OnClickListener secondClickListener;
  public final View.OnClickListener firstClickListener;
  public final FrameLayout root;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView actionText;
  public final TextView footerText;
  /**
   * Bit 1 marks a new item and bit 2 a full rebind; all bits stay set until the constructor's
   * invalidateAll replaces the value with 2.
   */
  public long dirtyFlags = -1L;

  public ActionListBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects seven views: the tagged ones in slots 0 to 5 and the titleDialog id in
    // slot 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null,
            sViewsWithIds));
  }

  private ActionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[6]);
    // Clearing each tag removes the marker mapBindings searched for; tagging root with
    // R.id.dataBinding lets this binding be looked up from the view later.
    this.mboundView1.setTag(null);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[3];
    this.subtitleText.setTag(null);
    this.actionText = (TextView) bindings[4];
    this.actionText.setTag(null);
    this.footerText = (TextView) bindings[5];
    this.footerText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Source ids are 1 for mboundView1, 2 for titleText, 3 for subtitleText, 4 for actionText and
    // 5 for footerText; the field names do not follow that order.
    this.fourthClickListener = new ClickListener(this, 4);
    this.fifthClickListener = new ClickListener(this, 5);
    this.thirdClickListener = new ClickListener(this, 2);
    this.secondClickListener = new ClickListener(this, 3);
    this.firstClickListener = new ClickListener(this, 1);
    // Sets dirtyFlags to 2, so the first executeBindings wires every listener.
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable OptionsViewModel item) {
    this.mmodel = item;
    // Writes to dirtyFlags use the same lock as the read-and-clear in executeBindings, so a bit
    // set during a rebind is kept for the next one.
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged( BR.item);
    requestRebind();
  }

  @Override
  public final void _internalCallbackOnItemClick(int sourceId , View callbackArg_0) {
    // A null model makes every case a no-op. For example, a tap on subtitleText arrives as source
    // id 3 and posts event 10.
    switch (sourceId) {
      case 2: {
        OptionsViewModel mModel = this.mmodel;
        boolean modelNotNull = (mModel != null);
        if (modelNotNull) {
          int eVENT_DELETE_ACCOUNT_ITEMVALUE = 9;
          mModel.postEvent(eVENT_DELETE_ACCOUNT_ITEMVALUE);
        }
        break;
      }
      case 4: {
        OptionsViewModel mModel = this.mmodel;
        boolean modelNotNull = (mModel != null);
        if (modelNotNull) {
          int eVENT_EDIT_ACCOUNT_ITEMVALUE = 11;
          mModel.postEvent(eVENT_EDIT_ACCOUNT_ITEMVALUE);
        }
        break;
      }
      case 5: {
        OptionsViewModel mModel = this.mmodel;
        boolean modelNotNull = (mModel != null);
        if (modelNotNull) {
          int eVENT_EMAIL_ITEMVALUE = 0;
          mModel.postEvent(eVENT_EMAIL_ITEMVALUE);
        }
        break;
      }
      case 1: {
        OptionsViewModel mModel = this.mmodel;
        boolean modelNotNull = (mModel != null);
        if (modelNotNull) {
          int eVENT_CLOSE_ITEMVALUE = 6;
          mModel.postEvent(eVENT_CLOSE_ITEMVALUE);
        }
        break;
      }
      case 3: {
        OptionsViewModel mModel = this.mmodel;
        boolean modelNotNull = (mModel != null);
        if (modelNotNull) {
          int eVENT_UNLINK_ITEMVALUE = 10;
          mModel.postEvent(eVENT_UNLINK_ITEMVALUE);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Only bit 2, set by invalidateAll, is checked, so setItem alone leaves the views as they are;
    // the listeners need no rebinding because they read mmodel on each tap.
    if ((dirtyFlags & 2L) != 0L) {
      this.mboundView1.setOnClickListener(this.firstClickListener);
      this.titleText.setOnClickListener(this.thirdClickListener);
      TextView textView = this.titleText;
      AppHelper.tintCompoundDrawables(textView,
              getColorFromResource(textView, R.color.tint_forward_arrow));
      this.subtitleText.setOnClickListener(this.secondClickListener);
      this.actionText.setOnClickListener(this.fourthClickListener);
      this.footerText.setOnClickListener(this.fifthClickListener);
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no change is handled here.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for BR.item; any other id returns false.
    switch (variableId) {
      case BR.item:
        setItem((OptionsViewModel) variable);
        return true;
      default:
        return false;
    }
  }
}
