/*
 * Binds a CardItem to a card layout, loading the item's icon drawable into the icon view and its
 * background colour into the card. setViewModel stores the item, sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then reads the two resource ids and pushes the results into
 * the views. The views are located once in the constructor through mapBindings, and all access to
 * dirtyFlags is guarded by synchronized(this). No observable fields are registered, so the card
 * only rebinds when the item is replaced or the whole binding is invalidated.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.dashboard.CardItem;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;

public class CardCounterBinding extends ItemBindingBase{

    /**
     * Maps the ids of the two views with no binding expression to slots 2 and 3 of the four-slot
     * array that mapBindings fills.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Bit 0x1 means a new item and 0x2 a full invalidate; the constructor's invalidateAll replaces
     * the initial all-ones value with 0x2.
     */
    public long dirtyFlags = -1L;
    public final CardView mboundView0;
    /** The bound card: setViewModel writes it and executeBindings reads it. */
    public CardItem viewModel;

    static {
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.cardCounterDescription, 2);
        viewIdMap.put(R.id.learnMore, 3);
    }

    public CardCounterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }
    private CardCounterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.iconView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);

        // Lets the data binding library look this binding up from its root view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable learnMore = null;
        int mboundView0Int0View0Int0View0ViewModelCardBackground = 0;

        CardItem viewModel = this.viewModel;
        // 0x03 covers both bits, so either a new item or invalidateAll reloads the drawable and
        // colour.
        if ((dirtyFlags & 0x03L) != 0) {
                int viewModelIconRes = 0;
                int viewModelCardBackground = 0;



                if (viewModel != null) {
                    // read viewModel.iconRes
                    viewModelIconRes = viewModel.iconRes;
                    // read viewModel.cardBackground
                    viewModelCardBackground = viewModel.cardBackground;
                }
                Context rootContext = getRoot().getContext();
                // unused static read
                learnMore = rootContext.getDrawable(viewModelIconRes);
                // cardBackground is a colour resource id; getColor resolves it to the packed
                // colour int that setCardBackgroundColor expects.
                mboundView0Int0View0Int0View0ViewModelCardBackground = ContextCompat.getColor(getRoot().getContext(), viewModelCardBackground);

        }
        if ((dirtyFlags & 0x03L) != 0) {

            this.iconView.setImageDrawable(learnMore);
            this.mboundView0.setCardBackgroundColor(mboundView0Int0View0Int0View0ViewModelCardBackground);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void setViewModel(CardItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // requestRebind schedules executeBindings rather than running it immediately, so
            // several setter calls collapse into one pass.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((CardItem) variable);
                return true;
            default:
                return false;
        }
    }
}
