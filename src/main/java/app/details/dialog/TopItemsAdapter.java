/*
 * Binds a list of TopItem rows into item_top layouts and shows at most limit rows through
 * PagedAdapter, where the limit starts at 10 and grows with loadMore. One click listener, set at
 * creation, serves every row; binding tags each root view with its TopItem so the listener can
 * tell which item was clicked. Binding also fills in the domain, two counts and a country flag.
 * setItems only swaps the list reference: it makes no notify call and leaves limit unchanged.
 */
package app.details.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.api.response.TopItem;
import app.core.AppHelper;
import app.details.content.TrackerListViewModel;
import app.ui.binding.StatusBinding;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;
import kotlin.collections.CollectionsKt;

public final class TopItemsAdapter extends PagedAdapter<TopItemsAdapter.TopItemViewHolder, TopItem> {

    public final View.OnClickListener clickListener;
    public int limit;
    public List<TopItem> items;

    public TopItemsAdapter(TrackerListViewModel viewModel, View.OnClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.clickListener = onClickListener;
        this.items = CollectionsKt.emptyList();
        // Because items start empty, getItemCount is 0 until setItems is called.
        this.limit = 10;
    }

    // androidx.recyclerview.widget.RecyclerView.Adapter
    @Override
    public void onBindViewHolder(TopItemViewHolder holder, int position) {
        Boolean visible;
        Boolean checked;
        Intrinsics.checkNotNullParameter(holder, "holder");
        StatusBinding statusBinding = holder.binding;
        View root = statusBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "root");
        root.setTag(this.items.get(position));
        statusBinding.setDescription(this.items.get(position).getDomain());
        // Counts use English grouping whatever the device locale, so 12345 becomes 12,345; summary
        // shows the count of item 0, the first in the list, on every row.
        statusBinding.setName(NumberFormat.getInstance(Locale.ENGLISH).format(this.items.get(position).getCount()));
        statusBinding.setSummary(NumberFormat.getInstance(Locale.ENGLISH).format(this.items.get(0).getCount()));
        // A null country code becomes an empty string before the flag lookup.
        String countryCode = this.items.get(position).getCountryCode();
        if (countryCode == null) {
            countryCode = "";
        }
        statusBinding.setCount(Integer.valueOf(AppHelper.getFlagResource(countryCode)));
        Integer count = statusBinding.count;
        // checked is true exactly when the count field holds ic_globe, and visible is set to the
        // opposite, so the two flags never agree.
        if (count == null || count.intValue() != R.drawable.ic_globe) {
            checked = false;
        } else {
            checked = true;
        }
        statusBinding.setChecked(checked);
        Integer latestCount = statusBinding.count;
        if (latestCount == null || latestCount.intValue() != R.drawable.ic_globe) {
            visible = true;
        } else {
            visible = false;
        }
        statusBinding.setVisible(visible);
        // Only the last shown row is disabled, which is why PagedAdapter.loadMore rebinds the old
        // last row before adding rows, so that row becomes enabled again.
        statusBinding.setEnabled(position != getItemCount() - 1);
        // Applies the bindings now rather than on the next frame, so a recycled row does not keep
        // the previous item's values while it is measured.
        statusBinding.executePendingBindings();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TopItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        StatusBinding binding = (StatusBinding) DataBindingUtil.inflate(inflater, R.layout.item_top, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "ItemTopBinding.inflate(\n\u2026          false\n        )");
        // The listener is attached once per view holder, not on each bind, so the root view tag is
        // what ties a click to the current item.
        binding.getRoot().setOnClickListener(this.clickListener);
        return new TopItemViewHolder(binding);
    }

    public static final class TopItemViewHolder extends RecyclerView.ViewHolder {
        public StatusBinding binding;

        public TopItemViewHolder(StatusBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    // app.details.dialog.PagedAdapter
    @Override
    public List<TopItem> getItems() {
        return this.items;
    }

    // app.details.dialog.PagedAdapter
    @Override
    public int getLimit() {
        return this.limit;
    }

    // app.details.dialog.PagedAdapter
    @Override
    public void setLimit(int i) {
        this.limit = i;
    }

    public void setItems(List<TopItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }
}
