/*
 * Keeps a knowledge card's data binding together with its root view, so KnowledgeAdapter can bind
 * it again each time it is recycled.
 */
package app.details.knowledge;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardStatusBinding;

public final class KnowledgeViewHolder extends RecyclerView.ViewHolder {
    public CardStatusBinding binding;

    public KnowledgeViewHolder(CardStatusBinding cardStatusBinding) {
        super(cardStatusBinding.getRoot());
        this.binding = cardStatusBinding;
    }
}
