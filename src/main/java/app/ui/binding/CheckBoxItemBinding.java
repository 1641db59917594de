/*
 * Binds one checkable row of the theme picker, made of an icon, a check box and a label, driven by
 * four variables that each have their own dirty bit. Each setter stores its value, sets its bit
 * and requests a rebind. executeBindings then updates only the views whose mask meets a dirty bit.
 * A tap anywhere on the row compares colorRes with the light, dark and default title resources of
 * the ThemeViewModel and asks it to update the checked states to match.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.theme.select.ThemeViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import com.lantavia.yonly.BR;

/**
 * BINDING CLASS
 */
public class CheckBoxItemBinding extends CheckableItemBinding2 implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSeparator, 4);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    /**
     * Bits are 0x1 checked, 0x2 titleRes, 0x4 state, 0x8 colorRes and 0x10 full invalidation,
     * which the constructor sets through invalidateAll so that the first pass fills every view.
     */
    public long dirtyFlags = -1L;

    public CheckBoxItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[4], (ImageView) bindings[1], (AppCompatCheckBox) bindings[3],
                (TextView) bindings[2]);
        icon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        checkBox.setTag(null);
        label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
        requestRebind();
    }

    @Override
    public void setTitleRes(Integer titleRes) {
        this.titleRes = titleRes;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setState(ThemeViewModel state) {
        this.state = state;
        synchronized (this) {
            // State has no view of its own, and its bit falls in no mask in executeBindings, so
            // the new model is only read when the row is clicked.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        requestRebind();
    }

    @Override
    public void setColorRes(Integer colorRes) {
        this.colorRes = colorRes;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checkedValueGetObserver = this.checked;
        Integer titleResValueGetObserver1 = this.titleRes;
        Integer colorResValueGetObserver1 = this.colorRes;
        Drawable titleResDrawable = null;
        int colorResValueGetObserver = 0;
        // Each mask pairs one variable's bit with 0x10. For example, setChecked alone leaves 0x1,
        // so 0x1 & 0x11 updates the check box, while 0x1 & 0x12 and 0x1 & 0x18 are zero and the
        // icon and label stay as they are. safeUnbox turns a null Boolean into false.
        boolean checkedValueGetObserverDynamicCastBoolean = (dirtyFlags & 0x11L) != 0
                ? ViewDataBinding.safeUnbox(checkedValueGetObserver)
                : false;
        if ((dirtyFlags & 0x12L) != 0) {
            int titleResValueGetObserver = ViewDataBinding.safeUnbox(titleResValueGetObserver1);
            // The titleRes value is loaded as a drawable for the icon view, resolved against the
            // root view's context.
            titleResDrawable = getRoot().getContext().getDrawable(titleResValueGetObserver);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            colorResValueGetObserver = ViewDataBinding.safeUnbox(colorResValueGetObserver1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.icon.setImageDrawable(titleResDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedValueGetObserverDynamicCastBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The unboxed colorRes is passed to setText as a string resource id for the label.
            this.label.setText(colorResValueGetObserver);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        ThemeViewModel state = this.state;
        Integer colorRes = this.colorRes;
        if (state != null) {
            // colorRes is unboxed here without a null check, so it must be set whenever state is
            // set before the row can be clicked. A value matching none of the three resources
            // leaves the states unchanged.
            int colorResValue = colorRes;
            // The checks run light, then dark, then default, so if two of those resources share a
            // value the earlier branch wins.
            if (colorResValue == state.lightTitleRes) {
                ThemeViewModel.updateCheckedStates(state, true, false, false, 6);
            } else if (colorResValue == state.darkTitleRes) {
                ThemeViewModel.updateCheckedStates(state, false, true, false, 5);
            } else if (colorResValue == state.defaultTitleRes) {
                ThemeViewModel.updateCheckedStates(state, false, false, true, 3);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.checked:
                setChecked((Boolean) variable);
                return true;
            case BR.titleRes:
                setTitleRes((Integer) variable);
                return true;
            case BR.state:
                setState((ThemeViewModel) variable);
                return true;
            case BR.colorRes:
                setColorRes((Integer) variable);
                return true;
            default:
                return false;
        }
    }
}
