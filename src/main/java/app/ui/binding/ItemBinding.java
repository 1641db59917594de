/*
 * Binds a CountriesViewModel to a small dialog layout: the title shows the string resource held in
 * the model's observable titleRes, and a click on iconView sends an event to the model. dirtyFlags
 * uses 0x1 for a titleRes change, 0x2 for a new model and 0x4 for a full refresh. executeBindings
 * re-registers the observer on titleRes, so later changes to that field come back through
 * onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.core.Event;
import app.profiler.countries.CountriesViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import app.client.core.databinding.DialogProfilerOtherBinding;
import com.lantavia.yonly.BR;

public class ItemBinding extends DialogProfilerOtherBinding implements ClickListener.ClickCallback {

    /**
     * Maps R.id.itemRV to array slot 3 so mapBindings also collects that view, which has no
     * binding expression.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.itemRV, 3);
    }

    public final LinearLayout contentLayout;
    public final View.OnClickListener itemClickListener;

    public long dirtyFlags;

    public ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdIndex));
    }

    private ItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 holds titleRes.
        super(bindingComponent, view, 1, (ImageView) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2]);

        dirtyFlags = -1L;

        this.iconView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);

        view.setTag(R.id.dataBinding, this);

        // A single listener, attached in executeBindings. Source id 1 is the only one in use, so
        // onItemClick ignores sourceId.
        itemClickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone is enough: it lies inside mask 0x7 for the title and is the only bit that
            // attaches the click listener.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitleRes((ObservableField<Integer>)object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitleRes(ObservableField<Integer> object, int fieldId) {
        // fieldId 0 means the whole observable value changed. Any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CountriesViewModel viewModel) {
        this.mViewModel = viewModel;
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
            this.dirtyFlags = 0L;
        }
        int titleTextRes = 0;
        ObservableField<Integer> titleRes = null;

        CountriesViewModel viewModel = mViewModel;

        // Runs on a title change, a new model or a full refresh. updateRegistration moves the
        // slot-0 observer from the old field to the current one, or drops it when titleRes is
        // null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                titleRes = viewModel.titleRes;
            }
            updateRegistration(0, titleRes);
            // A null model or field yields 0, and setText below reads this int as a string
            // resource id.
            titleTextRes = ViewDataBinding.safeUnbox(titleRes != null ? titleRes.get() : null);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            this.iconView.setOnClickListener(itemClickListener);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            titleView.setText(titleTextRes);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {

        CountriesViewModel viewModel = mViewModel;
        boolean vueBinting = viewModel != null;
        if (vueBinting){
            // Posts an Event wrapping 101 to the model's event. With no model bound, the click
            // does nothing.
            viewModel.event.setValue(new Event<>(101));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((CountriesViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
