/*
 * Binds the about layout to an EventViewModel so that a tap on the icon posts an Event with code
 * 101 to the model's event holder. Setting the model only marks a dirty bit and requests a rebind.
 * executeBindings attaches the icon's click listener on the full-invalidation pass, and
 * onItemClick reads whatever model is current at the moment of the tap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.about.EventViewModel;
import app.core.Event;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

/**
 * BINDING CLASS
 */
public class AboutBinding2 extends AboutBaseBinding implements ClickListener.ClickCallback {

    /**
     * Maps the title and web view ids to binding slots 2 and 3, while the private constructor
     * reads slot 0 as the root layout and slot 1 as the icon.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aboutTitle, 2);
        sViewsWithIds.put(R.id.webview_open_source, 3);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    /**
     * Bit 0x2 marks a new view model and bit 0x4 a full invalidation; executeBindings takes and
     * clears all bits under the lock before applying them.
     */
    public long dirtyFlags = -1L;

    public AboutBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AboutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1], (WebView) bindings[3]);
        iconView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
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
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(EventViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-invalidation bit sets the listener, because the click path reads the model
        // at tap time rather than capturing it, so a later setViewModel needs no rebinding of the
        // icon.
        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int id, View view) {
        EventViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.event.setValue(new Event<>(101));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((EventViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
