/*
 * Binds a dashboard card's title text and its click to a DashboardViewModel through Android data
 * binding. Setting the item, a change in its criticalCount LiveData, or invalidateAll ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and updates only the views they cover. The title shows a plural string built from the
 * critical count, and a card click calls resetDashboard on the bound item.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.core.AppHelper;
import app.dashboard.DashboardViewModel;
import app.ui.listeners.ClickListener;

import java.util.Map;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CriticalThreatsCardBinding2 extends CardItemBindingBase implements ClickListener.ClickCallback {
    public final FrameLayout cardFrame;
    public final CardView card;
    public final View.OnClickListener arrowClickListener;

    /**
     * Bit 0x1 marks a criticalCount change, 0x2 a new item and 0x4 a full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x4, so the first pass binds every
     * view.
     */
    public long mDirtyFlags = -1L;

    public CriticalThreatsCardBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three views by binding index: 0 is the frame, 1 the card and 2 the
        // title text that is handed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CriticalThreatsCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[2]);

        this.titleText.setTag(null);

        this.cardFrame = (FrameLayout) bindings[0];
        this.cardFrame.setTag(null);

        this.card = (CardView) bindings[1];
        this.card.setTag(null);

        root.setTag(R.id.dataBinding, this);

        this.arrowClickListener =  new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int changeType) {
        switch (fieldId) {
            case 0:
                return this.onChangeCriticalCount(((LiveData<Integer>) object), changeType);
            default:
                return false;
        }
    }

    private boolean onChangeCriticalCount(LiveData<Integer> data, int changeId) {
        // Only a whole-value change (id 0) marks the title dirty; other change ids are reported as
        // not handled.
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void setItem(DashboardViewModel itemModel) {
        // Storing the item does not touch the views. Bit 0x2 makes the next executeBindings read
        // criticalCount from the new item and observe it instead of the old one.
        this.item = itemModel;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        DashboardViewModel __dashboardViewModel__item_ = item;
        if (__dashboardViewModel__item_ != null) {
            __dashboardViewModel__item_.resetDashboard();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DashboardViewModel item = this.item;

        int value = 0;
        String titleTextFromCount = null;
        LiveData<Integer> criticalCount = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (item != null) {
                criticalCount = item.criticalCount;
            }

            // Re-registering on each pass moves observation on slot 0 to the current item's
            // LiveData. With no item, null is registered, so nothing is watched.
            updateLiveDataRegistration(0, criticalCount);

            if (criticalCount != null) {
                value = ViewDataBinding.safeUnbox(criticalCount.getValue());
            }

            // value is used for both the quantity and the format argument; a null item or a
            // LiveData without a value gives 0 here.
            titleTextFromCount = this.titleText
                .getResources().getQuantityString(
                    R.plurals.text_critical_threats_card,
                    value,
                    value
                );
        }

        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextFromCount);
        }
        // Only invalidateAll sets 0x4, so the arrow tint and the click listener are applied on a
        // full rebind, not on every count change.
        if ((dirtyFlags & 0x4L) != 0) {
            int arrowTint = ViewDataBinding.getColorFromResource(this.titleText, R.color.tint_card_threats_small_forward_arrow);
            // reading the field makes sure AppHelper is initialised
            Map<String, Integer> countryFlags = AppHelper.countryFlags;
            // Index 2 of getCompoundDrawables is the title's right-hand drawable, and it is the
            // one that receives the arrow tint.
            Drawable mutateDrawable = this.titleText.getCompoundDrawables()[2];
            mutateDrawable.setTint(arrowTint);
            this.card.setOnClickListener(this.arrowClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.item:
                setItem((DashboardViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
