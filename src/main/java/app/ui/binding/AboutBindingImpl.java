/*
 * Binds the about screen: it maps layout views into slots, shows a fixed version string, attaches
 * one click listener per tappable view and routes each click through onItemClick to the current
 * TotalsViewModel. Shared state lives in mDirtyFlags, guarded by synchronizing on the binding.
 * invalidateAll and setViewModel set bits and request a rebind, and executeBindings takes and
 * clears them in one step. Only the invalidate-all bit causes view work, so the listeners are
 * attached once. Replacing the view model changes nothing on screen, because clicks read
 * mViewModel at the moment they happen.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.listeners.ClickListener;
import app.stats.vm.TotalsViewModel;
import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class AboutBindingImpl extends AboutBinding implements ClickListener.ClickCallback {

    @NonNull
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aboutTitle, 7);
        sViewsWithIds.put(R.id.aboutVersionLabel, 8);
        sViewsWithIds.put(R.id.versionSeparator, 9);
        sViewsWithIds.put(R.id.thoughtfully, 10);
        sViewsWithIds.put(R.id.thoughtfullySeparator, 11);
        sViewsWithIds.put(R.id.poweredBy, 12);
        sViewsWithIds.put(R.id.aboutImage, 13);
        sViewsWithIds.put(R.id.aboutTitle1, 14);
        sViewsWithIds.put(R.id.aboutContent1, 15);
        sViewsWithIds.put(R.id.aboutTitle2, 16);
        sViewsWithIds.put(R.id.aboutContent2, 17);
        sViewsWithIds.put(R.id.spaceAfterContent, 18);
        sViewsWithIds.put(R.id.spaceBeforeButtons, 19);
        sViewsWithIds.put(R.id.openSourceSeparator, 20);
        sViewsWithIds.put(R.id.privacySeparator, 21);
        sViewsWithIds.put(R.id.termsSeparator, 22);
        sViewsWithIds.put(R.id.spaceAfterButtons, 23);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;

    public AboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the total slot count and must cover the highest slot the private constructor
        // reads, which is 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false. The casts pick views by slot in the order the
        // superclass constructor lists its parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[21]
            , (android.widget.Space) bindings[23]
            , (android.widget.Space) bindings[18]
            , (android.widget.Space) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views, so the tags are free for
        // other uses.
        this.versionText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.licenseLabel.setTag(null);
        this.supportLabel.setTag(null);
        this.termsLabel.setTag(null);
        this.openSourceLabel.setTag(null);
        // Storing the binding on the root view lets other code look the binding up again from that
        // view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with just the invalidate-all bit, so the first bind does the full setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving 0x4 as the only pending bit, which is also the
                // only bit executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable TotalsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records the model change. executeBindings has no branch for it, so the
            // rebind requested below leaves the views as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never makes this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock keeps any flag set by another thread during
            // this pass for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll. For example, after setViewModel alone the flags are 0x2;
        // 0x2 & 0x4 is 0, so nothing here runs.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.versionText, "1.127.95");
            this.iconView.setOnClickListener(mCallback1);
            this.licenseLabel.setOnClickListener(mCallback2);
            this.supportLabel.setOnClickListener(mCallback3);
            this.termsLabel.setOnClickListener(mCallback4);
            this.openSourceLabel.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {

        // Each case reads mViewModel at click time and does nothing if it is null. Otherwise it
        // passes that case's fixed value to setTotal; for example, tapping the terms label (source
        // 4) calls setTotal(106).
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TotalsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTotal(101);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TotalsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTotal(102);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TotalsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTotal(103);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TotalsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTotal(106);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TotalsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTotal(104);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id this layout does not declare, so the caller can tell
        // the variable was not accepted.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((TotalsViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
