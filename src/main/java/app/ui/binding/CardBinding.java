/*
 * Binds a card layout to a CardItem, painting the CardView background with the colour resource the
 * item names. mapBindings finds the root frame and the card by tag and the title by the id map;
 * setModel and invalidateAll set dirty bits and request a rebind, and executeBindings applies the
 * colour whenever either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.dashboard.CardItem;
import androidx.databinding.DataBindingComponent;
import androidx.core.content.ContextCompat;

public class CardBinding extends BaseCardBinding {
    // views
    public final FrameLayout cardFrame;
    public final CardView card;

    // layouts
    public static final SparseIntArray ID_TITLE_CARD = new SparseIntArray();
    static {

        // The title is found by its id and placed in slot 2 of the three-slot array.
        ID_TITLE_CARD.put(R.id.cardTitle, 2);


    }


    // dynamic fields
    public long mDirtyFlags = -1;

    // end dynamic fields

    public CardBinding(DataBindingComponent bindingComponent, View view
                                    ) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
                null, ID_TITLE_CARD));
    }

    private CardBinding(DataBindingComponent bindingComponent, View view,
                            Object[] bindings) {
        // The 0 means no fields are watched, which is why onFieldChange() has no cases.
        super(bindingComponent, view, 0

                , (TextView) bindings[2]
                );

        // Slot 0 is the root FrameLayout and slot 1 the CardView whose background executeBindings
        // sets.
        this.cardFrame = (FrameLayout)bindings[0];
        this.cardFrame.setTag(null);
        this.card = (CardView)bindings[1];
        this.card.setTag(null);


        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }


    @Override
    public void setModel(CardItem model) {
        this.model = model;
        synchronized(this) {
            // Flag 0x1 falls inside the 0x3 mask, so the next executeBindings() resolves the colour again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copy and clear under the lock so a setModel call racing this pass keeps its bit for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic variables
        android.content.Context root = null;
        int RootIntModelCardBackground = 0;

        // dynamic variables end

        if ((dirtyFlags & 0x3L) != 0) {



                    // read root.getContext()
                    root = getRoot().getContext();
                    // resolve the card background colour, resource 0 when there is no model
                    RootIntModelCardBackground = ContextCompat.getColor(root, model != null ? model.cardBackground: 0);
        }
        // The colour is resolved from the root's context in the block above, then applied here
        // under the same 0x3 mask, so invalidateAll (0x2) repaints the card as well as a new model
        // does.
        if ((dirtyFlags & 0x3L) != 0) {
            this.card.setCardBackgroundColor(RootIntModelCardBackground);
        }
    }
    // Listener Stub Implementations


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All bits are replaced with 0x2, which still falls in 0x3, so a full rebind
                // repaints the card even with the same model.
                mDirtyFlags = 0x2L;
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

/* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable id is handled; the cast throws ClassCastException if the value
        // is not a CardItem.
        switch (variableId) {
            case BR.model:
                setModel((CardItem) variable);
                return true;
            default:
                return false;
        }
    }
}
