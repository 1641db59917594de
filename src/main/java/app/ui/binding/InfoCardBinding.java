/*
 * Binds a KnowledgeViewModel to a card holding a title text view, an empty-state text view and a
 * RecyclerView. Both text views follow the Integer held in the view model's visibility LiveData.
 * setViewModel() and a LiveData change only set dirty bits and request a rebind; executeBindings()
 * later takes and clears those bits to decide what to refresh. A click on the empty-state view
 * goes through a ClickListener to onItemClick(), which posts a navigation event when a view model
 * is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.core.Event;
import app.details.knowledge.KnowledgeViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import com.lantavia.yonly.BR;

public class InfoCardBinding extends ContentKnowledgeBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray SPARSE_IDS;

    public final View.OnClickListener clickListener;

    public final CardView card;

    public long dirtyFlags;

    public InfoCardBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a four-entry array: SPARSE_IDS places the view with id infoRV at index
        // 3, while indices 0 to 2 hold the card and the two text views, as the private constructor
        // casts them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SPARSE_IDS));
    }

    // Receives the views mapped once by ViewDataBinding.mapBindings
    private InfoCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 passed to the superclass reserves one observer slot, the one the visibility
        // LiveData uses.
        super(bindingComponent, view, 1, (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // Starting with every flag set makes the first executeBindings() pass apply every binding.
        this.dirtyFlags = -1;
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.titleView.setTag(null);
        this.emptyView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(KnowledgeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks the view model as changed, so executeBindings() re-reads its visibility.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        KnowledgeViewModel knowledgeViewModel = this.viewModel;
        boolean z = true;
        // The view model is read at click time, so one set after the listener was attached is
        // still used; with none set, the click does nothing.
        if (knowledgeViewModel == null) {
            z = false;
        }
        if (z) {
            knowledgeViewModel.navigationEvents.setValue(new Event<>(3));
        }
    }

    @Override
    public void executeBindings() {
        int viewModelVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock lets a setter that runs during this
            // pass queue another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        KnowledgeViewModel knowledgeViewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            LiveData<Integer> liveData = knowledgeViewModel != null ? knowledgeViewModel.visibility : null;
            // Registers slot 0 for the LiveData, so a change to it arrives through onFieldChange() and sets
            // bit 1.
            updateLiveDataRegistration(0, liveData);
            Integer valueOf = liveData != null ? liveData.getValue() : null;
            // safeUnbox() turns a missing view model or a null LiveData value into 0, which is
            // View.VISIBLE. Example: setViewModel() leaves flags 2; 2 & 7 is nonzero, so the value
            // is re-read, while 2 & 4 is 0 and the listener is not attached again.
            viewModelVisibility = safeUnbox(valueOf);
        }
        if ((dirtyFlags & 7) != 0) {
            TextView textView = this.titleView;
            textView.setVisibility(viewModelVisibility);
            textView = this.emptyView;
            textView.setVisibility(viewModelVisibility);
        }
        // Bit 4 is set only by invalidateAll(), so listeners are attached once per rebind.
        if ((dirtyFlags & 4) != 0) {
            this.emptyView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops any pending bits, but bit 4 also falls inside mask 7, so the next
            // pass still re-reads the visibility.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        boolean z = false;
        // Only slot 0 is reserved. Field id 0 marks a whole-value change, and returning true makes
        // the base class request a rebind.
        if (i != 0) {
            return false;
        }
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                z = true;
            }
        }
        return z;
    }

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.infoRV, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids other than viewModel return false, telling the caller this layout does not
        // use them.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((KnowledgeViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
