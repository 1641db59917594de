/*
 * Binds a ThemeViewModel to a theme-choice dialog made of an icon, a title and three included item
 * bindings: firstItem, secondItem and thirdItem. Dirty bits 1 to 64 are set by onFieldChange() for
 * observer slots 0 to 6, bit 128 by setViewModel() and bit 256 by invalidateAll().
 * executeBindings() reads the view model's resource ids and observable selection state, registers
 * the observables and pushes the values into the three items. It then runs each item's own pending
 * bindings. Clicks on the icon and the title reach onItemClick() as positions 1 and 2 and post
 * results to themeResult, the second after saving the selected theme.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.Event;
import app.theme.select.ThemeViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import com.lantavia.yonly.BR;

public class ThemeChooserBinding extends DialogChooseThemeBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final View.OnClickListener expandClickListener;
    public final View.OnClickListener collapseClickListener;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public long dirtyFlags;

    public ThemeChooserBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an eight-entry array: the root layout, icon and title at 0 to 2, the
        // three included items at 3 to 5, and the dialog title and separator at 6 and 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped once by ViewDataBinding.mapBindings
    private ThemeChooserBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 reserves observer slots 0 to 6, the same slots that onFieldChange() handles.
        super(bindingComponent, view, 7, (ImageView) bindings[1], (CheckableItemBinding2) bindings[4], (CheckableItemBinding2) bindings[5], (TextView) bindings[6], (CheckableItemBinding2) bindings[3], (View) bindings[7]);
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        ViewDataBinding itemBinding = this.firstItem;
        // Registering each item as a contained binding routes its rebind requests through this
        // binding, so the parent's pass also updates the children.
        if (itemBinding != null) {
            setContainedBinding(itemBinding);
        }
        itemBinding = this.secondItem;
        if (itemBinding != null) {
            setContainedBinding(itemBinding);
        }
        itemBinding = this.thirdItem;
        if (itemBinding != null) {
            setContainedBinding(itemBinding);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Positions 1 and 2 select the case in onItemClick(); executeBindings() attaches
        // expandClickListener to the icon and collapseClickListener to the title.
        this.expandClickListener = new ClickListener(this, 1);
        this.collapseClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each included item, so their observers follow the same
        // lifecycle as this dialog.
        super.setLifecycleOwner(lifecycleOwner);
        this.thirdItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ThemeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 128 is part of every mask in executeBindings() except the lone 256 check. A new view
            // model therefore re-reads all values and re-registers all four observables.
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean state = false;
        ThemeViewModel themeViewModel;
        // Position 1 posts Event 1 without touching the repository; with no view model, either
        // click does nothing.
        switch (position) {
            case 1:
                themeViewModel = this.viewModel;
                state = themeViewModel != null;
                if (state) {
                    themeViewModel.themeResult.setValue(new Event<>(1));
                    return;
                }
                return;
            case 2:
                themeViewModel = this.viewModel;
                state = themeViewModel != null;
                if (state) {
                    int eventId;
                    // The selected theme is saved before the result is posted. Example:
                    // selectedThemeId 2 gives event 3, 1 gives event 2, and any other id gives
                    // event 4.
                    themeViewModel.themeRepository.saveTheme(themeViewModel.selectedThemeId);
                    switch (themeViewModel.selectedThemeId) {
                        case 1:
                            eventId = 2;
                            break;
                        case 2:
                            eventId = 3;
                            break;
                        default:
                            eventId = 4;
                            break;
                    }
                    themeViewModel.themeResult.setValue(new Event<>(eventId));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so an observable change during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ThemeViewModel themeViewModel = this.viewModel;
        int darkColorRes;
        int lightColorRes;
        int defaultColorRes;
        int lightTitleRes;
        Integer selectedIcon;
        boolean darkChecked;
        boolean lightChecked;
        boolean defaultChecked;
        int darkTitleRes;
        // 415 = 1 + 2 + 4 + 8 + 16 + 128 + 256, so a lone change to any flag re-reads the values.
        if ((dirtyFlags & 415) != 0) {
            // Resource ids are read only when the view model changed (128) or on a full pass
            // (256). Otherwise they stay 0 and are not applied, since the block that uses them
            // checks the same mask 384.
            if ((dirtyFlags & 384) != 0 && themeViewModel != null) {
                darkColorRes = themeViewModel.darkColorRes;
                lightColorRes = themeViewModel.lightColorRes;
                darkTitleRes = themeViewModel.darkTitleRes;
                defaultColorRes = themeViewModel.defaultTitleRes;
                lightTitleRes = themeViewModel.lightTitleRes;
            } else {
                darkColorRes = 0;
                lightColorRes = 0;
                defaultColorRes = 0;
                lightTitleRes = 0;
                darkTitleRes = 0;
            }
            if ((dirtyFlags & 385) != 0) {
                ObservableField observableValue = themeViewModel != null ? themeViewModel.selectedIcon : null;
                // Observer slot numbers must match the cases in onFieldChange(): slot 0 sets bit 1, slot 1 bit
                // 2, slot 2 bit 4, and slot 4 bit 16.
                updateRegistration(0, observableValue);
                // With no view model, null is registered in the slot, which clears it, and
                // selectedIcon stays null; the boolean flags below fall back to false the same
                // way.
                selectedIcon = observableValue != null ? (Integer) observableValue.get() : null;
            } else {
                selectedIcon = null;
            }
            if ((dirtyFlags & 386) != 0) {
                ObservableBoolean observableFlag = themeViewModel != null ? themeViewModel.defaultChecked : null;
                updateRegistration(1, observableFlag);
                defaultChecked = observableFlag != null ? observableFlag.get() : false;
            } else {
                defaultChecked = false;
            }
            // Example: lightChecked changes and onFieldChange() sets bit 4. Then 4 & 415 is
            // nonzero but 4 & 384 is 0, so only this block and the thirdItem.setChecked() call
            // below run.
            if ((dirtyFlags & 388) != 0) {
                ObservableBoolean observableFlag = themeViewModel != null ? themeViewModel.lightChecked : null;
                updateRegistration(2, observableFlag);
                lightChecked = observableFlag != null ? observableFlag.get() : false;
            } else {
                lightChecked = false;
            }
            if ((dirtyFlags & 400) != 0) {
                ObservableBoolean observableFlag = themeViewModel != null ? themeViewModel.darkChecked : null;
                updateRegistration(4, observableFlag);
                darkChecked = observableFlag != null ? observableFlag.get() : false;
            } else {
                darkChecked = false;
            }
        } else {
            selectedIcon = null;
            darkColorRes = 0;
            lightColorRes = 0;
            defaultColorRes = 0;
            lightTitleRes = 0;
            defaultChecked = false;
            lightChecked = false;
            darkTitleRes = 0;
            darkChecked = false;
        }
        // Bit 256 comes from invalidateAll(), so the two click listeners are attached on a full
        // pass and not on later partial ones.
        if ((dirtyFlags & 256) != 0) {
            this.iconView.setOnClickListener(this.expandClickListener);
            this.titleText.setOnClickListener(this.collapseClickListener);
        }
        if ((dirtyFlags & 384) != 0) {
            this.firstItem.setTitleRes(darkColorRes);
            this.firstItem.setColorRes(darkTitleRes);
            this.firstItem.setState(themeViewModel);
            this.secondItem.setColorRes(defaultColorRes);
            this.secondItem.setState(themeViewModel);
            this.thirdItem.setTitleRes(lightColorRes);
            this.thirdItem.setColorRes(lightTitleRes);
            this.thirdItem.setState(themeViewModel);
        }
        if ((dirtyFlags & 400) != 0) {
            this.firstItem.setChecked(darkChecked);
        }
        if ((dirtyFlags & 385) != 0) {
            this.secondItem.setTitleRes(selectedIcon);
        }
        if ((dirtyFlags & 386) != 0) {
            this.secondItem.setChecked(defaultChecked);
        }
        if ((dirtyFlags & 388) != 0) {
            this.thirdItem.setChecked(lightChecked);
        }
        // executeBindingsOn() runs each item's pending bindings now, so the values set above reach
        // the item views in this same pass.
        executeBindingsOn(this.thirdItem);
        executeBindingsOn(this.firstItem);
        executeBindingsOn(this.secondItem);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts when either this binding or any of the three items has dirty bits.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.thirdItem.hasPendingBindings()) {
            return true;
        }
        if (this.firstItem.hasPendingBindings()) {
            return true;
        }
        if (this.secondItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 256 replaces any pending bits. Since 256 is in every mask, the next pass
            // reads and applies everything, and the items are invalidated so they refresh fully
            // too.
            this.dirtyFlags = 256;
        }
        this.thirdItem.invalidateAll();
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        boolean z = true;
        // Slot i maps to bit 1 << i; for example, slot 4 maps to bit 16. Only field id 0, the
        // whole-value change of an observable, marks a bit, and returning true makes the base
        // class request a rebind.
        switch (i) {
            case 0:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                } else {
                    z = false;
                }
                return z;
            case 1:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2;
                    }
                } else {
                    z = false;
                }
                return z;
            case 2:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                } else {
                    z = false;
                }
                return z;
            case 3:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                } else {
                    z = false;
                }
                return z;
            case 4:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 16;
                    }
                } else {
                    z = false;
                }
                return z;
            case 5:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 32;
                    }
                } else {
                    z = false;
                }
                return z;
            case 6:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 64;
                    }
                } else {
                    z = false;
                }
                return z;
            default:
                return false;
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // setIncludes(0, ...) places the three item_choose_theme layouts inside the root view at
        // index 0 and returns them as bindings at indices 3, 4 and 5.
        sIncludes.setIncludes(0, new String[]{"item_choose_theme", "item_choose_theme", "item_choose_theme"}, new int[]{3, 4, 5}, new int[]{R.layout.item_choose_theme, R.layout.item_choose_theme, R.layout.item_choose_theme});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogTitle, 6);
        sViewsWithIds.put(R.id.separatorAfterTitle, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((ThemeViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
