/*
 * Binds a clickable card, whose label carries a tinted leading icon, to a DashboardViewModel item.
 * The constructor collects three views from the inflated tree, registers this binding on the root
 * and requests a full rebind. executeBindings then tints the label's icon and attaches one
 * ClickListener to the card. A tap calls back into _internalCallbackOnClick, which reads the
 * current item and has it post navigation 109.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import java.util.Map;

import app.core.AppHelper;
import app.dashboard.DashboardViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;

public class GifItemBinding
    extends ItemBindingBase2
    implements ClickListener.ClickCallback {
    // Dirty bits: 0x1 item, 0x2 full rebind.
    public long mDirtyFlags = -1L;
    public final FrameLayout container;
    public final CardView cardView;
    public final View.OnClickListener mCallback4;

    public GifItemBinding(DataBindingComponent parame, View paramView) {
        // mapBindings returns the views indexed by binding slot: 0 is the FrameLayout, 1 the
        // CardView and 2 the label TextView.
        this(parame, paramView, mapBindings(parame, paramView, 3, null, null));
    }

    private GifItemBinding(DataBindingComponent parame, View paramView, Object[] bindings) {
        // Zero observed fields, so there is nothing to track and onFieldChange returns false.
        super(parame, paramView, 0, (TextView) bindings[2]);
        textView.setTag(null);
        container = (FrameLayout) bindings[0];
        container.setTag(null);
        cardView = (CardView) bindings[1];
        cardView.setTag(null);
        paramView.setTag(R.id.dataBinding, this);
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int paramInt, View paramView) {
        // The item is read at tap time, so a later setItem takes effect on the next tap without
        // any rebind. With no item set, the tap does nothing.
        DashboardViewModel item = mItem;
        if (item != null) {
            item.postNavigation(109);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Only the full-rebind bit leads to work. After setItem alone the flags are 0x1, and 0x1 &
        // 0x2 is 0, so no view is touched.
        if ((dirtyFlags & 0x2L) != 0L) {
            TextView label = textView;
            int tint = ViewDataBinding.getColorFromResource(label, R.color.tint_gif_area_icons);
            Map<String, Integer> countryFlags = AppHelper.countryFlags;
            label.getCompoundDrawables()[0].setTint(tint);
            cardView.setOnClickListener(mCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x2 already covers everything 0x1 would.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        return false;
    }

    @Override
    public void setItem(DashboardViewModel paramDashboardViewModel) {
        mItem = paramDashboardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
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
