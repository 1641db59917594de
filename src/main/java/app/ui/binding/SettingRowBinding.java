/*
 * Each of the seven setters stores its value, ORs its own bit into mDirtyFlags, notifies its
 * property id and requests a rebind. executeBindings takes and clears the flags under the lock,
 * unboxes only the values whose bit or the full-rebind bit is set, and writes each view under the
 * same mask: name and description go to two texts, summary to a third, count, visible and checked
 * to the icon through AppHelper, and enabled to the divider's visibility.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

/**
 * Binding for a settings row: plain setter values, with nothing observed, mapped onto texts, the
 * icon state and a divider.
 */
public class SettingRowBinding extends StatusBinding {
    public final LinearLayout mRootLayout;
    // one bit per setter, 0x80: full rebind
    public long mDirtyFlags = -1L;

    public final ImageView iconView;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView summaryText;
    public final View divider;

    public SettingRowBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills 6 slots: 0 root, 1 descriptionText, 2 summaryText, 3 iconView, 4
        // titleText, 5 divider.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    // Receives the views already mapped from the layout.
    private SettingRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed slots, which is why onFieldChange() always returns false.
        super(bindingComponent, view, 0);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        descriptionText = (TextView) bindings[1];
        descriptionText.setTag(null);
        summaryText = (TextView) bindings[2];
        summaryText.setTag(null);
        iconView = (ImageView) bindings[3];
        iconView.setTag(null);
        titleText = (TextView) bindings[4];
        titleText.setTag(null);
        divider = (View) bindings[5];
        divider.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setName(String s) {
        // Bit 0x1; the next pass writes this value into descriptionText, not titleText.
        name = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules one pass, so setting several values in a row leads to a single
        // executeBindings carrying all their bits.
        requestRebind();
    }

    @Override
    public void setEnabled(Boolean value) {
        // Bit 0x20, read only for the divider.
        enabled = value;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x20L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void setDescription(String s) {
        // Bit 0x8; shown in titleText.
        description = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 8L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setCount(Integer value) {
        // Bit 0x10; a null count reaches AppHelper.setImage as 0.
        count = value;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x10L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public void setVisible(Boolean value) {
        // Bit 0x2, for the icon's visibility.
        visible = value;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public void setChecked(Boolean value) {
        // Bit 0x4, for the icon's checked state.
        checked = value;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setSummary(String s) {
        // Bit 0x40, for summaryText.
        summary = s;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x40L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together means a setter called during this pass sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String nameValue = name;
        Boolean visibleValue = visible;
        Boolean checkedValue = checked;
        String descriptionValue = description;
        Integer countValue = count;
        Boolean enabledValue = enabled;
        String summaryValue = summary;
        // A value is unboxed only when its bit or 0x80 is set, else it stays false or 0 and its
        // view is not written; a null Boolean unboxes to false.
        boolean visibleFlag = (dirtyFlags & 0x82L) != 0L ? ViewDataBinding.safeUnbox(visibleValue) : false;
        boolean checkedFlag = (dirtyFlags & 0x84L) != 0L ? ViewDataBinding.safeUnbox(checkedValue) : false;
        int countInt = (dirtyFlags & 0x90L) != 0L ? ViewDataBinding.safeUnbox(countValue) : 0;
        long enabledFlags = dirtyFlags & 0xa0L;
        int dividerVisibility;
        if (enabledFlags != 0L) {
            boolean enabledFlag = ViewDataBinding.safeUnbox(enabledValue);
            if (enabledFlags != 0L) {
                dirtyFlags |= enabledFlag ? 512L : 256L;
            }
            // 8 is View.GONE: the divider shows under every row but the last, whose enabled is
            // false; a null enabled hides it.
            dividerVisibility = !enabledFlag ? 8 : 0;
        } else {
            dividerVisibility = 0;
        }
        long summaryFlags = dirtyFlags & 0xc0L;
        // 0x81 is name or full rebind.
        if ((dirtyFlags & 0x81L) != 0L) {
            TextViewBindingAdapter.setText(descriptionText, nameValue);
        }
        // 0xc0 is summary or full rebind.
        if (summaryFlags != 0L) {
            TextViewBindingAdapter.setText(summaryText, summaryValue);
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            // Example: setChecked(true) alone leaves dirtyFlags 0x4; only 0x84 matches, so
            // setImageChecked(iconView, true) is the one write in this pass.
            AppHelper.setImage(iconView, countInt);
        }
        if ((dirtyFlags & 0x82L) != 0L) {
            AppHelper.setImageVisible(iconView, visibleFlag);
        }
        if ((0x84L & dirtyFlags) != 0L) {
            AppHelper.setImageChecked(iconView, checkedFlag);
        }
        if ((0x88L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, descriptionValue);
        }
        if ((dirtyFlags & 0xa0L) != 0L) {
            divider.setVisibility(dividerVisibility);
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
            // 128 is 0x80, present in every write mask from 0x81 to 0xc0, so the first pass writes
            // every view.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int j) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each BR id maps to its setter; a value of the wrong type fails at the cast, and an
        // unknown id returns false.
        switch (variableId) {
            case BR.name:
                setName((String) variable);
                return true;
            case BR.enabled:
                setEnabled((Boolean) variable);
                return true;
            case BR.description:
                setDescription((String) variable);
                return true;
            case BR.count:
                setCount((Integer) variable);
                return true;
            case BR.visible:
                setVisible((Boolean) variable);
                return true;
            case BR.checked:
                setChecked((Boolean) variable);
                return true;
            case BR.summary:
                setSummary((String) variable);
                return true;
            default:
                return false;
        }
    }
}
