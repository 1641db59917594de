/*
 * Lays out a row of knowledge cards from KnowledgeViewModel's items, all with one layout and each
 * nearly as wide as the screen. Every card is also bound to the screen's longest description and
 * card colour, read from the view model. setSettings on the view model must run before the list is
 * shown, because getItems throws until then.
 */
package app.details.knowledge;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.ui.binding.CardStatusBinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;

public final class KnowledgeAdapter extends RecyclerView.Adapter {
    /**
     * Margin in pixels; each middle card is the screen width minus four margins.
     */
    public int _itemMargin;
    public final KnowledgeViewModel viewModel;

    public KnowledgeAdapter(KnowledgeViewModel knowledgeViewModel) {
        Intrinsics.checkNotNullParameter(knowledgeViewModel, "viewModel");
        this.viewModel = knowledgeViewModel;
    }

    /**
     * KnowledgeFragment sets the margin as {@code itemMargin}.
     */
    public final int getItemMargin() {
        return _itemMargin;
    }

    public final void setItemMargin(int itemMargin) {
        this._itemMargin = itemMargin;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Throws if the view model's settings were never set.
        return this.viewModel.getItems().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KnowledgeViewHolder knowledgeViewHolder = (KnowledgeViewHolder) holder;
        Intrinsics.checkNotNullParameter(knowledgeViewHolder, "holder");
        CardStatusBinding binding = knowledgeViewHolder.binding;
        binding.setModel(this.viewModel.getItems().get(position));
        // countValue receives the longest description id and colorValue the card colour. Both are
        // the same for every position, not values of the item.
        binding.setCountValue(Integer.valueOf(this.viewModel.titleRes));
        binding.setColorValue(Integer.valueOf(this.viewModel.horizontalPadding));
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        // Example: a 1080-pixel screen with margin 40 gives middle cards 920 pixels. The first and
        // last cards become 960 pixels with 40 pixels of padding on their outer side. A single
        // card gets only the first-card treatment.
        int itemWidth = system.getDisplayMetrics().widthPixels - (this._itemMargin * 4);
        View itemView = knowledgeViewHolder.itemView;
        // The first and last items get an extra margin on their outer side
        if (position == 0) {
            int margin = this._itemMargin;
            itemView.setPadding(margin, 0, 0, 0);
            itemWidth += margin;
        } else if (position == this.viewModel.getItems().size() - 1) {
            int margin = this._itemMargin;
            itemView.setPadding(0, 0, margin, 0);
            itemWidth += margin;
        }
        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, -1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardStatusBinding cardStatusBinding = (CardStatusBinding) DataBindingUtil.inflate(inflater, R.layout.item_knowledge, parent, false, null);
        Intrinsics.checkNotNullExpressionValue(cardStatusBinding, "ItemKnowledgeBinding.inf\u2026.context), parent, false)");
        return new KnowledgeViewHolder(cardStatusBinding);
    }
}
