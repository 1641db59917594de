/*
 * Binds two Integer string-resource ids to two TextViews in a row. Each setter stores its value,
 * sets its dirty bit (0x1 for valueOne, 0x2 for valueTwo) and requests a rebind. executeBindings
 * then sets text only on the views whose own bit, or the full-rebind bit 0x4, is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

public class ValueRowBinding extends AbstractIntPairBinding {

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView valueOneView;
    public final TextView valueTwoView;

    public ValueRowBinding(DataBindingComponent bindingComponent, View root) {
        // All three views carry binding tags, so no id lookup table is passed, and slots 0 to 2
        // are the root, valueOneView and valueTwoView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ValueRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueOneView = (TextView) bindings[1];
        this.valueOneView.setTag(null);
        this.valueTwoView = (TextView) bindings[2];
        this.valueTwoView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 0x4 so the first pass writes both TextViews.
        invalidateAll();
    }

    @Override
    public void setValueTwo(Integer valueTwo) {
        this.mValueTwo = valueTwo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.valueTwo);
        requestRebind();
    }

    @Override
    public void setValueOne(Integer valueOne) {
        this.mValueOne = valueOne;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so a setter called during the pass sets bits for
            // the next one.
            mDirtyFlags = 0;
        }
        Integer valueOne = this.mValueOne;
        Integer valueTwo = this.mValueTwo;
        // both values are string resource ids
        int valueOneRes = 0;
        int valueTwoRes = 0;
        // Mask 0x5 is valueOne or full rebind, and 0x6 is valueTwo or full rebind. Example: after
        // setValueTwo alone the flags are 0x2, so only valueTwoView is written. safeUnbox turns a
        // null Integer into 0.
        if ((dirtyFlags & 0x5L) != 0) {
            valueOneRes = ViewDataBinding.safeUnbox(valueOne);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            valueTwoRes = ViewDataBinding.safeUnbox(valueTwo);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.valueOneView.setText(valueOneRes);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.valueTwoView.setText(valueTwoRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            // Returns false for an id this layout lacks; a non-Integer value throws
            // ClassCastException.
            case BR.valueTwo:
                setValueTwo((Integer) variable);
                return true;
            case BR.valueOne:
                setValueOne((Integer) variable);
                return true;
            default:
                return false;
        }
    }
}
