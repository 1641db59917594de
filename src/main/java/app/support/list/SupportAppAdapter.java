/*
 * Shows a list of SupportApp names in a RecyclerView, one data-bound row each. Each view holder is
 * inflated once with a click listener that reads the bound name when tapped, and binding swaps
 * only the name, so a recycled row needs no new listener. setItems replaces the whole list and
 * redraws every row.
 */
package app.support.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemSupportAppBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SupportAppAdapter extends RecyclerView.Adapter<SupportAppAdapter.ViewHolder>
{

    public final SupportViewModel viewModel;

    @NonNull
    public List<SupportApp> apps;

    public SupportAppAdapter(SupportViewModel viewModel)
    {
        super();
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");

        this.viewModel = viewModel;

        // Starts empty, so getItemCount is 0 until setItems supplies a list.
        apps = CollectionsKt.emptyList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final ItemSupportAppBinding binding = ItemSupportAppBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "ItemSupportAppBinding.in\u2026.context), parent, false)");

        // One listener per holder, made here rather than in onBindViewHolder, so rebinding never
        // creates listeners.
        binding.getRoot().setOnClickListener(
                new AppClickListener(this, binding)
        );

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ItemSupportAppBinding binding = holder.binding;
        binding.setName(apps.get(position).name);
        // Applies the new name at once instead of at the next frame, so the row is measured with
        // its current text.
        binding.executePendingBindings();
    }

    /** Shows the given apps in place of the current ones (AppsActivity's apps observer). */
    public void setItems(@NonNull List<SupportApp> items)
    {
        Intrinsics.checkNotNullParameter(items, "items");
        // The list is held by reference and every row is rebound, with no diffing.
        apps = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder
    {

        @NonNull
        public ItemSupportAppBinding binding;

        public ViewHolder(@NonNull ItemSupportAppBinding binding)
        {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
