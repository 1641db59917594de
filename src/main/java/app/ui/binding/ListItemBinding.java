/*
 * Concrete binding for a screen with an icon, a title and a list. It finds the views with
 * mapBindings, wires two click listeners once, and turns each click into an Event posted to the
 * bound SupportViewModel's resultCode. Dirty bit 0x1 marks a new view model and 0x2 a full rebind.
 * Only 0x2 changes any view, because the listeners read mViewModel at click time rather than at
 * bind time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.core.Event;
import app.support.list.SupportViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.databinding.ActivitySupportAppsBinding;
import com.lantavia.yonly.BR;

public class ListItemBinding extends ActivitySupportAppsBinding implements ClickListener.ClickCallback {

    /**
     * Views looked up by id rather than by binding tag, each with its slot in the bindings array;
     * slots 0 to 2 are found by tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.itemRV, 4);
    }
    public long mDirtyFlags = -1L;
    public final FrameLayout containerView;
    public final TextView titleView;
    // listeners
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-slot array that the private constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
        );
        // Each setTag(null) clears the binding tag mapBindings used to find that view.
        this.iconView.setTag(null);
        this.containerView = (FrameLayout) bindings[0];
        this.containerView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        // Registering the binding on the root lets DataBindingUtil.getBinding find it from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void setViewModel(SupportViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Id 1 (iconView's listener) posts Event(8) and id 2 (titleView's) posts Event(0); other
        // ids and a null view model do nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final SupportViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.resultCode.postValue(new Event<Integer>(0));
                }
            }
        } else {
            final SupportViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.resultCode.postValue(new Event<Integer>(8));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconView.setOnClickListener(firstClickListener);
            this.titleView.setOnClickListener(secondClickListener);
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
            mDirtyFlags = 0x2L;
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
            case BR.viewModel:
                setViewModel((SupportViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
