/*
 * Declares the abstract binding for a grid that holds five dashboard view models at once: queries,
 * DNS country, connection, latency and event. Subclasses implement a setter for each model. Of the
 * views passed to the constructor, only the icon and the tab frame are kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.network.dashboard.ConnectionViewModel;
import app.network.dashboard.DnsCountryViewModel;
import app.network.dashboard.EventViewModel;
import app.network.dashboard.LatencyViewModel;
import app.network.dashboard.QueriesViewModel;

public abstract class GridBindingBase extends ViewDataBinding {

    public static final int defaultTabIndex = 0;
    /**
     * The five model fields start null and are filled only through the matching setters in
     * subclasses.
     */
    public QueriesViewModel queryModel;
    public DnsCountryViewModel bannerModel;
    public ConnectionViewModel footerModel;
    public LatencyViewModel cardModel;
    public EventViewModel headerModel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final FrameLayout tabText;

    public GridBindingBase(Object bindingComponent, View root_, int localFieldCount
        , ImageView iconView
        , FrameLayout tabText
        , FrameLayout container
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.iconView = iconView;
        this.tabText = tabText;
    }

    public abstract void setCardModel(@Nullable LatencyViewModel cardModel);

    public abstract void setHeaderModel(@Nullable EventViewModel headerModel);

    public abstract void setQueryModel(@Nullable QueriesViewModel queryModel);

    public abstract void setBannerModel(@Nullable DnsCountryViewModel bannerModel);

    public abstract void setFooterModel(@Nullable ConnectionViewModel footerModel);
}
