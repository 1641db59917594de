package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.whitelist.WhitelistAppsViewModel;

/**
 * Base for the whitelist list screen. The FrameLayout and second TextView passed in are not kept
 * as fields.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
    public final ImageView iconViewEnd;

    public final ImageView iconViewStart;

    public final TextView titleView;
    protected WhitelistAppsViewModel viewModel;
    public final RecyclerView recyclerView;
    public ListScreenBinding(Object obj, View view, int i, RecyclerView recyclerView2, TextView titleView, FrameLayout frameLayout2, ImageView iconViewStart, ImageView iconViewEnd, TextView titleView2) {
        super(obj, view, i);
        this.recyclerView = recyclerView2;
        this.titleView = titleView;
        this.iconViewStart = iconViewStart;
        this.iconViewEnd = iconViewEnd;
    }

    public abstract void setViewModel(WhitelistAppsViewModel whitelistAppsViewModel);

    /**
     * The bound view model (WhitelistBinding's setViewModel stores it). With setViewModel this makes
     * {@code binding.viewModel} a Kotlin property that rebinds when assigned; the field is protected
     * so that WhitelistAppsActivity's assignment reaches the setter and not the field.
     */
    public WhitelistAppsViewModel getViewModel() {
        return viewModel;
    }
}
