/*
 * Shows DomainCategory entries as rows with a name, a percentage text and a color. The colors are
 * loaded from AppHelper.getPieChartColors the first time onCreateViewHolder runs, and every later
 * row uses that same list. Taps go through DomainCategoryClickListener to the view model's events.
 */
package profiler.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.client.core.databinding.ItemDomainCategoriesBinding;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class DomainAdapter extends RecyclerView.Adapter {
	public final ProfilerViewModel viewModel;
	public List<DomainCategory> categories;
	public List<Integer> colors;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemDomainCategoriesBinding binding = ItemDomainCategoriesBinding.inflate(inflater, parent, false);
		Intrinsics.checkNotNullExpressionValue(binding, "ItemDomainCategoriesBind\u2026.context), parent, false)");
		binding.getRoot().setOnClickListener(new DomainCategoryClickListener(this));
		DomainAdapter.DomainCategoryViewHolder viewHolder = new DomainAdapter.DomainCategoryViewHolder(binding);
		// Loaded only once; holders created later reuse this list and the colors are never read
		// again from a new context.
		if (this.colors == null) {
			Context context = parent.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "parent.context");
			this.colors = AppHelper.getPieChartColors(context);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		DomainCategoryViewHolder holder = (DomainCategoryViewHolder) viewHolder;
		Intrinsics.checkNotNullParameter(holder, "holder");
		ItemDomainCategoriesBinding binding = holder.binding;
		DomainCategory category = categories.get(position);
		binding.setIntegerValue2(category.name);
		category = categories.get(position);
		// Java's default float form is used: 12.5f becomes "12.5" and 40f becomes "40.0".
		String percentage = String.valueOf(category.percentage);
		binding.setStringValue(percentage);
		List<Integer> colorList = this.colors;
		if (colorList == null) {
			// Not reached for holders made by this adapter, because creating the first holder sets
			// colors.
			Intrinsics.throwUninitializedPropertyAccessException("colors");
		}

		// With 6 colors, position 7 takes index 1; an empty color list would make the modulo throw
		// ArithmeticException.
		int colorCount = colorList.size();
		// Colors repeat when there are more categories than colors
		int colorIndex = position % colorCount;
		Integer color = colorList.get(colorIndex);
		binding.setIntegerValue1(color);
		binding.executePendingBindings();
		View view = holder.itemView;
		Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
		// Only the entry at position 5 reacts to clicks
		boolean clickable;
		if (position == 5) {
			clickable = true;
		} else {
			clickable = false;
		}

		view.setClickable(clickable);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	public DomainAdapter(ProfilerViewModel viewModel) {
		super();
		Intrinsics.checkNotNullParameter(viewModel, "viewModel");
		this.viewModel = viewModel;
		categories = (List) EmptyList.INSTANCE;
	}

	public static final class DomainCategoryViewHolder extends RecyclerView.ViewHolder {
		public final ItemDomainCategoriesBinding binding;

		public DomainCategoryViewHolder(ItemDomainCategoriesBinding binding) {
			super(binding.getRoot());
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}
	}
}
