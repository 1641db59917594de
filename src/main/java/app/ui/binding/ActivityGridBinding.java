/*
 * Binds a layout whose root is a FrameLayout holding a RecyclerView, and it has no layout
 * variables to observe. The constructor finds both views, tags the root with this binding and
 * schedules a first pass. executeBindings then only clears the pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;

public class ActivityGridBinding extends RecyclerBinding {

    /**
     * Maps the RecyclerView's id to slot 1 of the view array that mapBindings fills; slot 0 holds
     * the root FrameLayout.
     */
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;
    public final FrameLayout gridContainer;

    static {
        SparseIntArray iViews = new SparseIntArray();
        iViews.put(R.id.activityGridRv, 1);

        viewIndexMap = iViews;
    }

    public ActivityGridBinding(DataBindingComponent bindingComponent, View root_) {
        // Two slots are requested: the highest index used (1) plus one.
        this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 2, null, viewIndexMap));
    }
    private ActivityGridBinding(DataBindingComponent bindingComponent, View root_, Object[] views_) {
        super(bindingComponent, root_,  0

                , (RecyclerView) views_[1]
        );

        this.dirtyFlags = -1L;

        this.gridContainer = (FrameLayout) views_[0];
        this.gridContainer.setTag(null);

        root_.setTag(R.id.dataBinding,this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses. It keeps hasPendingBindings true until
            // executeBindings clears it.
            dirtyFlags = 0x1 ;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
