/*
 * Shows CriticalItem rows in a RecyclerView through data binding, with paging left to
 * PagedAdapter, which reads the list and the row limit through getItems, getLimit and setLimit.
 * setItems replaces the list; onBindViewHolder copies every display field of one item into its
 * binding and works out the separator from the row's place. Each created row gets a
 * ThreatRemoveClickListener that holds this adapter, and removeItemAt drops a row by copying the
 * list and rebinding everything.
 */
package app.detections.critical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.details.dialog.PagedAdapter;
import app.ui.binding.ItemDetectionBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter displaying the details items.
 */
public final class DetectionsAdapter extends PagedAdapter {
    public final DetectionClickListener clickListener;
    public List<CriticalItem> items;
    /**
     * Row limit passed to PagedAdapter; it starts at 10 and changes only through setLimit.
     */
    public int visibleLimit;

    public DetectionsAdapter(ThreatsViewModel viewModel, DetectionClickListener clickListener) {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;

        // Starts as Kotlin's immutable empty list, so nothing shows until setItems is called.
        items = EmptyList.INSTANCE;
        visibleLimit = 10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetectionViewHolder detectionHolder = (DetectionViewHolder) holder;
        Intrinsics.checkNotNullParameter(detectionHolder, "holder");
        ItemDetectionBinding binding = detectionHolder.binding;
        View root = binding.getRoot();
        // The tag records the bound position, so it goes stale once rows shift until the row is
        // bound again.
        root.setTag(Integer.valueOf(position));
        binding.setTitleRes(items.get(position).titleRes);
        binding.setSubtitle(items.get(position).subtitle);
        binding.setLabelRes(items.get(position).labelRes);
        binding.setIconRes(items.get(position).iconRes);
        binding.setHost(items.get(position).host);
        binding.setDayFormatted(items.get(position).dayFormatted);
        binding.setHeaderVisibility(items.get(position).headerVisibility);
        binding.setDividerVisibility(items.get(position).dividerVisibility);
        binding.setAccentVisibility(items.get(position).accentVisibility);
        // The separator shows only when all three hold: the row is not the last counted by
        // getItemCount, it is not critical, and the next row is from the same day. For example,
        // the last row of any day never gets one.
        binding.setSeparatorVisible(position != getItemCount() - 1 && !items.get(position).grouped &&
                !items.get(position).lastInGroup);
        binding.setBackground(items.get(position).background);
        binding.setStripVisibility(items.get(position).stripVisibility);
        // Applies the new values at once rather than on the next frame, so a recycled view does
        // not briefly show the previous row.
        binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemDetectionBinding itemBinding = ItemDetectionBinding.inflate(inflater, parent, false);
        // One listener instance per created view, each holding this adapter rather than a single
        // item.
        itemBinding.getRoot().setOnClickListener(new ThreatRemoveClickListener(this));
        return new DetectionViewHolder(itemBinding);
    }

    @Override
    public List<CriticalItem> getItems() {
        return items;
    }

    @Override
    public int getLimit() {
        return visibleLimit;
    }

    @Override
    public void setLimit(int limit) {
        visibleLimit = limit;
    }

    public void setItems(List<CriticalItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        items = list;
    }

    /**
     * The list's "more" action (event 1): shows the next page and tells whether more rows remain,
     * so the action hides after the last page.
     */
    public boolean hasItems() {
        return loadMore();
    }

    /**
     * Removes the tapped row. The rows after it move up (and a row past the limit may come into
     * view), so the list is bound again, which also updates the positions kept in the tags.
     */
    public void removeItemAt(int position) {
        // The current list may be immutable, as the initial empty list is, so removal works on a
        // copy; a position outside the list throws IndexOutOfBoundsException.
        List<CriticalItem> list = new ArrayList<>(items);
        list.remove(position);
        items = list;
        notifyDataSetChanged();
    }

    public static final class DetectionViewHolder extends RecyclerView.ViewHolder {
        public ItemDetectionBinding binding;

        public DetectionViewHolder(ItemDetectionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
