/*
 * Binds a network dashboard screen with an icon, two linear containers and four included child
 * bindings to five view models. Each setter stores its model, sets one bit in `mDirtyFlags` and
 * requests a rebind. `executeBindings` then pushes only the changed values into the child bindings
 * and flushes them. Two `ObservableInt` fields of the queries model are observed through local ids
 * 0 and 1, whose changes set dirty bits 1 and 2 in `onFieldChange`. A click on the icon is routed
 * through `mCallback` to `onItemClick`, which posts an event on the header model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.core.Event;
import app.network.dashboard.ConnectionViewModel;
import app.network.dashboard.DnsCountryViewModel;
import app.network.dashboard.EventViewModel;
import app.network.dashboard.LatencyViewModel;
import app.network.dashboard.QueriesViewModel;
import app.ui.listeners.OnClick;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

public class NetworkContentBinding extends FragmentNetworkBinding implements OnClick.Callback {
    /**
     * Four included layouts sit inside view slot 2 and take binding slots 3 to 6; two id-only
     * views take slots 7 and 8, so with the root at 0 and the icon at 1 there are nine slots,
     * matching the 9 passed to `mapBindings`.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout containerLatency;
    public final ScanResultBindingBase queriesContent;
    public final TextPanelBinding serversContent;
    public final ServerInfoBinding connectionContent;
    public final DetailHeaderBinding latencyContent;
    public final LinearLayout containerNetwork;
    public final View.OnClickListener mCallback;
    /**
     * Dirty bits: 1 queries label, 2 queries count, 4 header model, 8 banner model, 16 query
     * model, 32 card model, 64 footer model, 128 full rebind.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(2, new String[]{"content_network_queries", "content_network_latency", "content_network_servers", "content_network_connection"}, new int[]{3, 4, 5, 6}, new int[]{R.layout.content_network_queries, R.layout.content_network_latency, R.layout.content_network_servers, R.layout.content_network_connection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 7);
        sViewsWithIds.put(R.id.contentKnowledge, 8);

    }

    public NetworkContentBinding(DataBindingComponent component, View root) {
        // `mapBindings` walks the view tree once and returns the views and included bindings by
        // slot index, which the private constructor casts by position.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }
    private NetworkContentBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 2
                , (ImageView) objects[1]
                , (FrameLayout) objects[8]
                , (FrameLayout) objects[7]
        );
        // This all-set value is replaced by 128 when `invalidateAll` runs at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.containerNetwork = (LinearLayout) objects[0];
        this.containerNetwork.setTag(null);
        this.containerLatency = (LinearLayout) objects[2];
        this.containerLatency.setTag(null);
        this.queriesContent = (ScanResultBindingBase) objects[3];
        // Registering each child as a contained binding ties it to this binding, which is why
        // `setLifecycleOwner`, `invalidateAll` and `hasPendingBindings` also walk all four
        // children.
        setContainedBinding(this.queriesContent);
        this.serversContent = (TextPanelBinding) objects[4];
        setContainedBinding(this.serversContent);
        this.connectionContent = (ServerInfoBinding) objects[5];
        setContainedBinding(this.connectionContent);
        this.latencyContent = (DetailHeaderBinding) objects[6];
        setContainedBinding(this.latencyContent);
        root.setTag(R.id.dataBinding, this);
        // The listener passes id 1 back into `onItemClick`, which ignores that id because only one
        // click source exists.
        this.mCallback = new OnClick(this, 1);
        invalidateAll();
    }


    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Children get the same owner so their own observers follow this screen's lifecycle.
        super.setLifecycleOwner(owner);
        this.queriesContent.setLifecycleOwner(owner);
        this.serversContent.setLifecycleOwner(owner);
        this.connectionContent.setLifecycleOwner(owner);
        this.latencyContent.setLifecycleOwner(owner);
    }

    @Override
    public void setCardModel(LatencyViewModel cardModel) {
        this.cardModel = cardModel;
        // Only the flag update is locked; `executeBindings` reads the model fields outside the
        // lock, so a setter racing with a pass at worst leaves its bit set for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(EventViewModel headerModel) {
        this.headerModel = headerModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.headerModel);
        super.requestRebind();
    }

    @Override
    public void setQueryModel(QueriesViewModel queryModel) {
        this.queryModel = queryModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setBannerModel(DnsCountryViewModel bannerModel) {
        this.bannerModel = bannerModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setFooterModel(ConnectionViewModel footerModel) {
        this.footerModel = footerModel;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    
    @Override
    public final void onItemClick(int flag, View view) {
        // The header model is read only at click time, which is why bit 4 drives no view update in
        // `executeBindings`; a null model makes the click a no-op.
        EventViewModel viewModel = this.headerModel;
        boolean briefTest = (viewModel != null);
        if (briefTest) {
            viewModel.events.setValue(new Event<>(115));
        }
    }


    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next pass.
        long dirtyFlags = 0l;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DnsCountryViewModel bannerModel = this.bannerModel;
        QueriesViewModel queryModel = this.queryModel;
        LatencyViewModel cardModel = this.cardModel;
        ConnectionViewModel footerModel = this.footerModel;
        // Every mask includes 128, so a full rebind enters every branch; 136 is banner (8), 160
        // card (32) and 192 footer (64).
        long j2 = dirtyFlags & 136;
        int archCount = 0;
        int queriesLabelTextB;
        // 147 covers bits 1, 2, 16 and 128. For example, if only the queries count fires (bit 2),
        // 145 misses and 146 hits, so only `setSecondValue` runs.
        if ((dirtyFlags & 147) != 0) {
            ObservableInt queriesCount = null;
            if ((dirtyFlags & 145) != 0) {
                ObservableInt queriesLabelText;
                if (queryModel != null) {
                    queriesLabelText = queryModel.queriesLabelText;
                } else {
                    queriesLabelText = null;
                }
                // Registering under local id 0 swaps observation to the current model's field, or
                // drops it when the model is null; the value then falls back to 0.
                updateRegistration(0, queriesLabelText);
                if (queriesLabelText != null) {
                    queriesLabelTextB = queriesLabelText.get();
                } else {
                    queriesLabelTextB = 0;
                }
            } else {
                queriesLabelTextB = 0;
            }
            if ((dirtyFlags & 146) != 0) {
                if (queryModel != null) {
                    queriesCount = queryModel.queriesCount;
                }
                updateRegistration(1, queriesCount);
                if (queriesCount != null) {
                    archCount = queriesCount.get();
                }
            }
        } else {
            queriesLabelTextB = 0;
        }
        long j4 = dirtyFlags & 160;
        long j5 = dirtyFlags & 192;
        // Bit 128 is set only by `invalidateAll`, so the click listener is attached on the first
        // pass and after full invalidations.
        if ((dirtyFlags & 128) != 0) {
            this.iconView.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 144) != 0) {
            this.queriesContent.setViewModel(queryModel);
        }
        if ((dirtyFlags & 146) != 0) {
            this.queriesContent.setSecondValue(archCount);
        }
        if ((dirtyFlags & 145) != 0) {
            this.queriesContent.setFirstValue(queriesLabelTextB);
        }
        if (j4 != 0) {
            this.serversContent.setViewModel(cardModel);
        }
        if (j2 != 0) {
            this.connectionContent.setModel(bannerModel);
        }
        if (j5 != 0) {
            this.latencyContent.setViewModel(footerModel);
        }
        // Children are flushed on every pass, even when none of their inputs changed here, so
        // their own pending changes are applied too.
        executeBindingsOn(this.queriesContent);
        executeBindingsOn(this.serversContent);
        executeBindingsOn(this.connectionContent);
        executeBindingsOn(this.latencyContent);
    }


    @Override
    public boolean hasPendingBindings() {
        // Pending work counts here or in any child, matching what `executeBindings` flushes.
        synchronized (this)  {
            if (this.mDirtyFlags != 0)
                return true;
        }
        if (this.queriesContent.hasPendingBindings())
            return true;
        if (this.serversContent.hasPendingBindings())
            return true;
        if (this.connectionContent.hasPendingBindings())
            return true;
        if (this.latencyContent.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        // bit 128 requests a full rebind
        long hack = 128L;
        synchronized (this)  {
            this.mDirtyFlags = hack;
        }
        this.queriesContent.invalidateAll();
        this.serversContent.invalidateAll();
        this.connectionContent.invalidateAll();
        this.latencyContent.invalidateAll();
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0:
                ObservableInt observable0 = (ObservableInt) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        result = true;
                    }
                }
                return result;
            case 1:
                ObservableInt observable1 = (ObservableInt) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        result = true;
                    }
                }
                return result;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable ids return false so the caller can tell the variable is not in this
        // layout; each known id casts `variable` to its model type.
        switch (variableId) {
            case BR.cardModel:
                setCardModel((LatencyViewModel) variable);
                return true;
            case BR.headerModel:
                setHeaderModel((EventViewModel) variable);
                return true;
            case BR.queryModel:
                setQueryModel((QueriesViewModel) variable);
                return true;
            case BR.bannerModel:
                setBannerModel((DnsCountryViewModel) variable);
                return true;
            case BR.footerModel:
                setFooterModel((ConnectionViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
