/*
 * Binds a WhitelistAppsViewModel to a screen with a progress bar, a title, two icon buttons and a
 * list. The model's progress field, the only observable slot, sets the progress bar's visibility
 * and decides whether the end icon shows. Three click listeners route back to the model: the title
 * and the start icon call save, and the end icon posts an event. The dirty bits are 1 for a
 * progress change, 2 for a new view model and 4 for a full rebind, which also attaches the
 * listeners and the end icon's tint.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.Event;
import app.ui.listeners.ClickListener;
import app.whitelist.WhitelistAppsViewModel;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

public class WhitelistBinding extends ListScreenBinding implements ClickListener.ClickCallback {
    /**
     * Slots 5 to 7 hold the top bar, the title and the recycler view, none of which carries a
     * binding expression.
     */
    public static final SparseIntArray viewIdMap;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public final ProgressBar progressBar;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdMap = sparseArray;
        sparseArray.put(R.id.topBarContainer, 5);
        viewIdMap.put(R.id.whitelistTitle, 6);
        viewIdMap.put(R.id.appsRecyclerView, 7);
    }

    public WhitelistBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    private WhitelistBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the single observable slot, used for progress. The array indices choose which
        // views fill the base's recycler, title, frame, start-icon, end-icon and second-title
        // parameters.
        super(bindingComponent, view, 1, (RecyclerView) bindings[7], (TextView) bindings[4],
                (FrameLayout) bindings[5], (ImageView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[6]);
        this.mDirtyFlags = -1;
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.iconViewStart.setTag(null);
        this.iconViewEnd.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // ClickListener ids are 3 for the title, 1 for the start icon and 2 for the end icon,
        // matching the branches of onItemClick.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 1);
        this.mCallback5 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        int iconVisibility;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WhitelistAppsViewModel whitelistAppsViewModel = this.viewModel;
        int progressVisibility = 0;
        // 7 = 1 | 2 | 4, so progress is read again when it changed, when the view model was
        // replaced, or on a full rebind. A null model or field yields 0.
        if ((j & 7) != 0) {
            ObservableField observableProgress = whitelistAppsViewModel != null ? whitelistAppsViewModel.progress : null;
            updateRegistration(0, observableProgress);
            int value = ViewDataBinding.safeUnbox(observableProgress != null ? (Integer) observableProgress.get() : null);
            boolean isZero = value == 0;
            if ((j & 7) != 0) {
                j = isZero ? j | 16 : j | 8;
            }
            progressVisibility = value;
            // For a value of 0 (View.VISIBLE), the progress bar shows and the end icon gets 8
            // (View.GONE); for a value of 8, the bar hides and the icon gets 0 and shows.
            iconVisibility = isZero ? 8 : 0;
        } else {
            iconVisibility = 0;
        }
        // Bit 4 comes only from invalidateAll, so listeners and the tint are set on full rebinds
        // only.
        if ((4 & j) != 0) {
            this.titleView.setOnClickListener(this.mCallback3);
            this.iconViewStart.setOnClickListener(this.mCallback4);
            ImageView imageView = this.iconViewEnd;
            AppHelper.setImageTint(imageView, ViewDataBinding.getColorFromResource(imageView, R.color.tint_organize_button));
            this.iconViewEnd.setOnClickListener(this.mCallback5);
        }
        if ((j & 7) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.iconViewEnd.setVisibility(iconVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the constructor's -1; bit 4 alone is enough because mask 7 includes it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i == 1) {
            WhitelistAppsViewModel appsViewModel = this.viewModel;
            if (appsViewModel != null) {
                appsViewModel.save();
            }
        } else if (i == 2) {
            WhitelistAppsViewModel appsViewModel2 = this.viewModel;
            if (appsViewModel2 != null) {
                // A new Event wrapping code 102 is created for each click.
                appsViewModel2.events.setValue(new Event<>(102));
            }
        } else if (i == 3) {
            WhitelistAppsViewModel appsViewModel3 = this.viewModel;
            if (appsViewModel3 != null) {
                appsViewModel3.save();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void setViewModel(WhitelistAppsViewModel whitelistAppsViewModel) {
        this.viewModel = whitelistAppsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        ObservableField observableProgress = (ObservableField) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((WhitelistAppsViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
