/*
 * Binds the terms screen to a TermsViewModel: the checkbox follows acceptedState in both
 * directions, the accept button either records acceptance and completes onboarding or reports that
 * the box is unchecked, and an included scroll-hint binding receives the same view model.
 * setViewModel, an acceptedState change and invalidateAll set bits in mDirtyFlags and request a
 * rebind; executeBindings clears them under the lock, updates the checkbox, attaches listeners on
 * a full rebind, and finishes by running the included binding's pending pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.Event;
import app.ui.listeners.CheckedChangeListener;
import app.ui.listeners.ClickListener;
import app.onboarding.terms.TermsViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import com.lantavia.yonly.BR;

public class EulaBinding extends CheckableItemBinding implements CheckedChangeListener.CheckedCallback, ClickListener.ClickCallback {
    public final LinearLayout mRootLayout;
    // 0x1: acceptedState, 0x2: viewModel, 0x4: full rebind
    public long mDirtyFlags = -1L;

    /**
     * Sized to the 9 binding slots; the static block places the scroll-hint include of the root
     * (index 0) in slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Views with ids but no expressions, mapped to slots 4 to 8 so mapBindings still hands them to
     * the base constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    public final CompoundButton.OnCheckedChangeListener mCheckedListener;
    public final AbstractItemBinding mScrollHint;
    public final View.OnClickListener mClickListener;

    public EulaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    // Receives the views already mapped from the layout.
    private EulaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CheckBox) bindings[1], (ConstraintLayout) bindings[5], (TextView) bindings[2],
                (TextView) bindings[7], (ImageView) bindings[6], (NestedScrollView) bindings[4], (TextView) bindings[8]);
        checkBox.setTag(null);
        acceptButton.setTag(null);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        // Slot 3 holds the included scroll-hint binding; setContainedBinding links it to this
        // binding as its parent.
        mScrollHint = (AbstractItemBinding) bindings[3];
        if (mScrollHint != null) {
            setContainedBinding(mScrollHint);
        }
        root.setTag(R.id.dataBinding, this);
        // The ids 1 and 2 reach the handlers but are not read, since each callback has one source.
        mCheckedListener = new CheckedChangeListener(this, 1);
        mClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the included binding observes its LiveData with the same lifecycle owner.
        mScrollHint.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(TermsViewModel termsViewModel) {
        // The field is written outside the lock, and only the flag update is synchronized; executeBindings()
        // reads the field again after taking the flags.
        viewModel = termsViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        TermsViewModel termsViewModel = viewModel;
        if (termsViewModel != null) {
            // Checked: the terms are accepted and onboarding completed before event 1 is posted;
            // unchecked: only event 2 is posted and no repository is touched.
            if (termsViewModel.acceptedState.get()) {
                termsViewModel.termsRepository.acceptTerms();
                termsViewModel.onboardingRepository.completeOnboarding();
                termsViewModel.events.setValue(new Event<>(1));
            } else {
                termsViewModel.events.setValue(new Event<>(2));
            }
        }
    }

    @Override
    public final void onItemChecked(int i, CompoundButton compoundButton, boolean checked) {
        TermsViewModel termsViewModel = viewModel;
        if (termsViewModel != null) {
            ObservableBoolean acceptedState = termsViewModel.acceptedState;
            // Writes back only on a real change, so setting the checkbox from executeBindings() does not notify
            // observers again and loop.
            if (checked != acceptedState.get()) {
                acceptedState.set(checked);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TermsViewModel termsViewModel = viewModel;
        boolean accepted = false;
        // 7 covers every bit: acceptedState is re-read on its own change, on a new model, or on a
        // full rebind, since the last two may point slot 0 at another field.
        long acceptedFlags = 7L & dirtyFlags;
        if (acceptedFlags != 0L) {
            ObservableBoolean acceptedState;
            if (termsViewModel != null) {
                acceptedState = termsViewModel.acceptedState;
            } else {
                acceptedState = null;
            }
            updateRegistration(0, acceptedState);
            if (acceptedState != null) {
                accepted = acceptedState.get();
            }
        }
        if (acceptedFlags != 0L) {
            // Example: the user ticks the box, onItemChecked sets acceptedState true,
            // onFieldChange ORs 0x1, and this pass sees dirtyFlags 1: the checkbox is set true, 4
            // & 1 and 6 & 1 miss, so listeners and the hint are untouched.
            CompoundButtonBindingAdapter.setChecked(checkBox, accepted);
        }
        if ((4L & dirtyFlags) != 0L) {
            // Attached only on a full rebind; the null third argument means no inverse-binding
            // listener is chained to the checked change.
            CompoundButtonBindingAdapter.setListeners(checkBox, mCheckedListener, null);
            acceptButton.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 6L) != 0L) {
            // 6 is viewModel plus full; an acceptedState-only pass does not rebind the hint.
            mScrollHint.setViewModel(termsViewModel);
        }
        // Runs the included binding's pending work inside this pass, so both layouts update
        // together.
        executeBindingsOn(mScrollHint);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Also pending while the included binding has work of its own, which executeBindings
        // flushes through executeBindingsOn.
        if (mScrollHint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites, not ORs, with the full-rebind bit, which covers every other bit in executeBindings().
            mDirtyFlags = 4L;
        }
        // Invalidating the include too makes its next pass a full one as well.
        mScrollHint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int j) {
        boolean changed = false;
        // Only slot 0, acceptedState, is observed; j 0 is the whole-value change
        // ObservableBoolean.set reports.
        if (i != 0) {
            return false;
        }
        ObservableBoolean acceptedState = (ObservableBoolean) obj;
        if (j == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 1L;
                changed = true;
            }
        }
        return changed;
    }

    static {
        sIncludes.setIncludes(0, new String[] {
            "view_scroll_hint"
        }, new int[] {
            3
        }, new int[] {
            R.layout.view_scroll_hint
        });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.eulaScrollView, 4);
        sViewsWithIds.put(R.id.eulaContent, 5);
        sViewsWithIds.put(R.id.eulaIll, 6);
        sViewsWithIds.put(R.id.eula_description, 7);
        sViewsWithIds.put(R.id.eula_text, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((TermsViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
