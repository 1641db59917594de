/*
 * Binds a feedback dialog layout to a FeedbackDialogViewModel: six ObservableFields on the model
 * supply a title and two option labels with their icons, and four views send clicks back to the
 * model. setItem, a change on an observed field and invalidateAll each OR a bit into mDirtyFlags
 * and request a rebind. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers only the fields whose own bit, the item bit or the full-rebind bit is set, and
 * writes only the views guarded by the same masks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.AppHelper;
import app.ui.listeners.ClickListener;
import app.feedback.FeedbackDialogViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

public class ActionItemBinding extends DialogFeedbackBinding implements ClickListener.ClickCallback {
    public final LinearLayout mRootLayout;
    // 0x1..0x20: observable fields, 0x40: item, 0x80: full rebind
    public long mDirtyFlags = -1L;

    public final TextView titleText;
    public final FrameLayout firstOptionFrame;
    public final TextView secondOptionText;
    public final TextView dismissText;
    /**
     * The four listeners wrap this binding with a source id that onItemClick switches on: 1 the
     * icon, 2 the first option frame, 3 the second option text, 4 the dismiss text.
     */
    public final View.OnClickListener firstOptionListener;
    public final View.OnClickListener dismissListener;
    public final View.OnClickListener secondOptionListener;
    public final View.OnClickListener iconListener;

    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array from the layout: 0 root layout, 1 icon, 2 title, 3
        // first option frame, 4 the label handed to the base, 5 second option text, 6 dismiss
        // text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    // Receives the views already mapped from the layout.
    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots, one for each observable field read in executeBindings().
        super(bindingComponent, root, 6, (ImageView) bindings[1], (TextView) bindings[4]);
        iconView.setTag(null);
        primaryLabel.setTag(null);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        firstOptionFrame = (FrameLayout) bindings[3];
        firstOptionFrame.setTag(null);
        secondOptionText = (TextView) bindings[5];
        secondOptionText.setTag(null);
        dismissText = (TextView) bindings[6];
        dismissText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        secondOptionListener = new ClickListener(this, 3);
        dismissListener = new ClickListener(this, 4);
        firstOptionListener = new ClickListener(this, 2);
        iconListener = new ClickListener(this, 1);
        // Leaves only the full-rebind bit set, so the first pass reads all six fields and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void setItem(FeedbackDialogViewModel feedbackViewModel) {
        // 0x40 appears in every read mask (0xe1, 0xc2, 0xc4, 0xc8, 0xd0), so a new item makes the
        // next pass re-read all six fields and move each registration to the new model's fields;
        // it is not 0x80, so the listeners are left as they are.
        item = feedbackViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x40L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind schedules a pass; several setters and field changes before it runs fold
        // into one executeBindings with their bits ORed together.
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Each case reads item at click time and does nothing while it is null, so clicks before
        // setItem are dropped.
        switch (i) {
            case 1: {
                FeedbackDialogViewModel feedbackViewModel = item;
                if (feedbackViewModel != null) {
                    // The icon (1) and the dismiss text (4) post the same event, 0.
                    feedbackViewModel.postEvent(0);
                }
                break;
            }
            case 2: {
                FeedbackDialogViewModel feedbackViewModel = item;
                if (feedbackViewModel != null) {
                    ObservableField firstOption = feedbackViewModel.firstOption;
                    if (firstOption != null) {
                        // Passes the option's value at click time, so the click reports whatever
                        // firstOption holds now, even if the label has not been rebound yet.
                        feedbackViewModel.onOptionSelected((Integer) firstOption.get());
                    }
                }
                break;
            }
            case 3: {
                FeedbackDialogViewModel feedbackViewModel = item;
                if (feedbackViewModel != null) {
                    ObservableField secondOption = feedbackViewModel.secondOption;
                    if (secondOption != null) {
                        feedbackViewModel.onOptionSelected((Integer) secondOption.get());
                    }
                }
                break;
            }
            case 4: {
                FeedbackDialogViewModel feedbackViewModel = item;
                if (feedbackViewModel != null) {
                    feedbackViewModel.postEvent(0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // item is read once, so every field in this pass comes from the same model even if setItem
        // runs meanwhile.
        FeedbackDialogViewModel feedbackViewModel = item;
        int iconTintRes;
        int iconDrawableRes;
        int iconResourceId;
        int secondOptionRes;
        int titleRes;
        int firstOptionRes;
        // 0xff is the union of all bits; when none is set the six locals stay 0, yet no view is
        // written, because each write below tests the same mask as its read.
        if ((0xffL & dirtyFlags) != 0L) {
            // 0xe1 is full (0x80), item (0x40), iconDrawable (0x20) and iconTint (0x1); both
            // values feed one setDrawables call, so a change to either re-reads both.
            if ((dirtyFlags & 0xe1L) != 0L) {
                ObservableField iconTint;
                ObservableField iconDrawable;
                if (feedbackViewModel != null) {
                    iconTint = feedbackViewModel.iconTint;
                    iconDrawable = feedbackViewModel.iconDrawable;
                } else {
                    iconTint = null;
                    iconDrawable = null;
                }
                // updateRegistration points observed slot 0 at this field and drops the field it
                // watched before; with null the slot stops observing, so a null item leaves
                // nothing watched.
                updateRegistration(0, iconTint);
                updateRegistration(5, iconDrawable);
                Integer iconTintValue = iconTint != null ? (Integer) iconTint.get() : null;
                Integer iconDrawableValue = iconDrawable != null ? (Integer) iconDrawable.get() : null;
                // safeUnbox turns a null Integer into 0, so a missing model or an empty field
                // yields resource id 0.
                iconTintRes = ViewDataBinding.safeUnbox(iconTintValue);
                iconDrawableRes = ViewDataBinding.safeUnbox(iconDrawableValue);
            } else {
                iconTintRes = 0;
                iconDrawableRes = 0;
            }
            // Example: only iconResource changes, so onFieldChange on slot 1 leaves dirtyFlags at
            // 0x2; 0xc2 & 0x2 is nonzero while 0xe1, 0xc4, 0xc8 and 0xd0 miss, so only this block
            // and the setDrawables on primaryLabel run.
            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField iconResource;
                if (feedbackViewModel != null) {
                    iconResource = feedbackViewModel.iconResource;
                } else {
                    iconResource = null;
                }
                updateRegistration(1, iconResource);
                iconResourceId = ViewDataBinding.safeUnbox(iconResource != null ? (Integer) iconResource.get() : null);
            } else {
                iconResourceId = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                ObservableField secondOption;
                if (feedbackViewModel != null) {
                    secondOption = feedbackViewModel.secondOption;
                } else {
                    secondOption = null;
                }
                updateRegistration(2, secondOption);
                secondOptionRes = ViewDataBinding.safeUnbox(secondOption != null ? (Integer) secondOption.get() : null);
            } else {
                secondOptionRes = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField title;
                if (feedbackViewModel != null) {
                    title = feedbackViewModel.title;
                } else {
                    title = null;
                }
                updateRegistration(3, title);
                titleRes = ViewDataBinding.safeUnbox(title != null ? (Integer) title.get() : null);
            } else {
                titleRes = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField firstOption;
                if (feedbackViewModel != null) {
                    firstOption = feedbackViewModel.firstOption;
                } else {
                    firstOption = null;
                }
                updateRegistration(4, firstOption);
                firstOptionRes = ViewDataBinding.safeUnbox(firstOption != null ? (Integer) firstOption.get() : null);
            } else {
                firstOptionRes = 0;
            }
        } else {
            firstOptionRes = 0;
            iconTintRes = 0;
            iconDrawableRes = 0;
            iconResourceId = 0;
            secondOptionRes = 0;
            titleRes = 0;
        }
        // Only the full-rebind bit attaches listeners; a new item needs none, since the handlers
        // read item when clicked.
        if ((0x80L & dirtyFlags) != 0L) {
            iconView.setOnClickListener(iconListener);
            firstOptionFrame.setOnClickListener(firstOptionListener);
            secondOptionText.setOnClickListener(secondOptionListener);
            dismissText.setOnClickListener(dismissListener);
        }
        if ((0xd0L & dirtyFlags) != 0L) {
            // primaryLabel carries the first option's text and the iconResource drawable, while
            // secondOptionText carries the second option's text and the iconDrawable and iconTint
            // pair; the Integers are passed as resource ids to setText(int).
            primaryLabel.setText(firstOptionRes);
        }
        if ((0xc2L & dirtyFlags) != 0L) {
            AppHelper.setDrawables(primaryLabel, iconResourceId, 0);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            titleText.setText(titleRes);
        }
        if ((0xc4L & dirtyFlags) != 0L) {
            secondOptionText.setText(secondOptionRes);
        }
        if ((dirtyFlags & 0xe1L) != 0L) {
            AppHelper.setDrawables(secondOptionText, iconDrawableRes, iconTintRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, the full-rebind bit, which is present in every mask used in executeBindings().
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int j) {
        boolean changed = false;
        // i is the observed slot set by updateRegistration, and each slot owns one bit: 0 to 0x1
        // iconTint, 1 to 0x2 iconResource, 2 to 0x4 secondOption, 3 to 0x8 title, 4 to 0x10
        // firstOption, 5 to 0x20 iconDrawable.
        switch (i) {
            case 0: {
                ObservableField field = (ObservableField) obj;
                // Field id 0 is the whole-value change that ObservableField.set reports; any other
                // id returns false and leaves the flags alone, while true makes ViewDataBinding
                // request a rebind.
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                ObservableField field = (ObservableField) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 2: {
                ObservableField field = (ObservableField) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 3: {
                ObservableField field = (ObservableField) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 8L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 4: {
                ObservableField field = (ObservableField) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x10L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 5: {
                ObservableField field = (ObservableField) obj;
                if (j == 0) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x20L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted, and a value of another type fails at the cast with
        // ClassCastException; an unknown id returns false so the caller knows nothing was bound.
        switch (variableId) {
            case BR.item:
                setItem((FeedbackDialogViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
