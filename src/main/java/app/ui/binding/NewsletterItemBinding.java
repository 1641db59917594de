/*
 * Concrete binding for a newsletter row. It finds six views with mapBindings, passes five of them
 * to the base, and attaches one click listener that calls postEvent(0) on the bound
 * StatusViewModel. Bit 0x1 marks a new view model and 0x2 a full rebind; only 0x2 touches the
 * views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.newsletter.StatusViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

public class NewsletterItemBinding extends DialogSubscribeThanksBinding implements ClickListener.ClickCallback {

    /**
     * Title, icon, subtitle and description are found by id into slots 2 to 5; slots 0 and 1 come
     * from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.icon_newsletter, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.description, 5);
    }
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    // listeners
    public final View.OnClickListener clickListener;

    public NewsletterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NewsletterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the views in its own parameter order: description, icon, the
        // FrameLayout at slot 1, subtitle, title.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerView.setTag(null);
        // Storing the binding on the root view lets DataBindingUtil.getBinding return it later.
        root.setTag(R.id.dataBinding, this);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(StatusViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The source id is ignored because only one listener exists. The view model is read at
        // click time, so if it is null the click does nothing.
        final StatusViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.postEvent(0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full rebind; setViewModel's bit 0x1 leaves the
            // views untouched.
            this.containerView.setOnClickListener(clickListener);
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
            // Replaces the flags rather than ORing them; dropping bit 0x1 loses nothing, since
            // executeBindings never reads it.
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
                setViewModel((StatusViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
