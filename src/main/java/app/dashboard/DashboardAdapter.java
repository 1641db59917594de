/*
 * Builds the dashboard's RecyclerView cards from a list of CardItem and a DashboardViewModel.
 * getItemViewType maps each card's background colour to one of five layouts, except position 0,
 * which is always the header. onCreateViewHolder inflates the matching data-binding layout and
 * attaches click listeners that hand the tapped card and its holder to the view model;
 * onBindViewHolder binds the item and sizes the view through createLayoutParams. The two header
 * holder kinds own a lifecycle, which the adapter moves between states as they are created,
 * detached and attached.
 */
package app.dashboard;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lantavia.yonly.R;

import app.recycler.LifecycleViewHolder;
import app.ui.binding.AbstractPlanBinding;
import app.ui.binding.BaseCardBinding;
import app.ui.binding.FrameCardBinding;
import app.ui.binding.ItemBaseBinding;
import app.ui.binding.ItemBindingBase;
import app.ui.binding.ProgressItemBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemCount, getItemViewType and every bind; after replacing it,
     * RecyclerView must be notified so that it queries the count and types again.
     */
    public List<CardItem> cards;
    /**
     * Divides the screen width when sizing cards: 10 for a two-column grid and 5 otherwise, so a
     * card gives up a tenth or a fifth of the width.
     */
    public final int columnDivisor;
    public final int columns;
    /**
     * Read each time the header image's outline is computed, so a change shows only once that
     * outline is computed again.
     */
    public boolean extendedOutline;
    /**
     * Only header holders are added, at creation time. This adapter never removes them, so the
     * list grows by one for each header holder that RecyclerView creates.
     */
    public final List<RecyclerView.ViewHolder> holders;
    public final DashboardViewModel viewModel;

    /**
     * Header used when no active threats were reported at creation; it owns a lifecycle so that
     * its binding's LiveData can follow attachment.
     */
    public static final class GifAreaHolder extends LifecycleViewHolder {
        public FrameCardBinding binding;

        public GifAreaHolder(FrameCardBinding frameCardBinding) {
            super(frameCardBinding.getRoot());
            View view = frameCardBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = frameCardBinding;
        }
    }

    public DashboardAdapter(DashboardViewModel dashboardViewModel, int columns) {
        Intrinsics.checkNotNullParameter(dashboardViewModel, "viewModel");
        this.viewModel = dashboardViewModel;
        this.columns = columns;
        this.cards = CollectionsKt.emptyList();
        this.holders = new ArrayList<>();
        this.columnDivisor = columns == 2 ? 10 : 5;
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always header type 0, whatever that card's background is; every other
        // position takes its type from the background colour.
        if (position == 0) {
            return 0;
        }
        // The three threat-related backgrounds share the detections layout (type 1). An unknown
        // background throws, so each card past position 0 must use one of these six colours.
        switch (this.cards.get(position).cardBackground) {
            case R.color.background_critical_threats_card:
            case R.color.background_secured_traffic_card:
            case R.color.background_trackers_card:
                return 1;
            case R.color.background_newsletter_card:
                return 4;
            case R.color.background_profiler_card:
                return 2;
            case R.color.background_tenor_card:
                return 3;
            default:
                throw new IllegalStateException("Wrong card");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The width comes from the whole system display rather than from the RecyclerView, so
        // every card size assumes the list spans the screen.
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        int widthPixels = system.getDisplayMetrics().widthPixels;
        if (holder instanceof GifAreaHolder) {
            GifAreaHolder gifAreaHolder = (GifAreaHolder) holder;
            gifAreaHolder.binding.setModel(this.viewModel);
            StaggeredGridLayoutManager.LayoutParams createLayoutParams = createLayoutParams(widthPixels, position);
            // Makes the header span every column of the staggered grid.
            createLayoutParams.setFullSpan(true);
            View itemView = gifAreaHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams);
            View outlinedItemView = gifAreaHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(outlinedItemView, "holder.itemView");
            ImageView imageView = (ImageView) outlinedItemView.findViewById(R.id.yonlyActivatedImage);
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.itemView.yonlyActivatedImage");
            // Rounds the header image's corners with a 32-pixel radius. The outline is read again
            // on each outline update and takes the extendedOutline value of that moment.
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (view != null && outline != null) {
                        int width = view.getWidth();
                        boolean extended = DashboardAdapter.this.extendedOutline;
                        int height = view.getHeight();
                        // When extended, the bottom rounded corners fall outside the view
                        outline.setRoundRect(0, 0, width, extended ? (int) (height + 32.0f) : height, 32.0f);
                    }
                }
            });
            View clippedItemView = gifAreaHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(clippedItemView, "holder.itemView");
            ImageView imageView2 = (ImageView) clippedItemView.findViewById(R.id.yonlyActivatedImage);
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.itemView.yonlyActivatedImage");
            // Without clipping, the outline would only shape the shadow; clipToOutline makes the
            // image itself rounded.
            imageView2.setClipToOutline(true);
            // Applies the model now rather than on the next frame, so the first draw already shows
            // bound data.
            gifAreaHolder.binding.executePendingBindings();
        } else if (holder instanceof CardsFirstScreenHolder) {
            CardsFirstScreenHolder cardsFirstScreenHolder = (CardsFirstScreenHolder) holder;
            // The first-screen header gets both the view model and the position's CardItem, while
            // the gif header gets only the view model.
            cardsFirstScreenHolder.binding.setTier(this.viewModel);
            cardsFirstScreenHolder.binding.setPlan(this.cards.get(position));
            StaggeredGridLayoutManager.LayoutParams createLayoutParams2 = createLayoutParams(widthPixels, position);
            createLayoutParams2.setFullSpan(true);
            View itemView = cardsFirstScreenHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams2);
            cardsFirstScreenHolder.binding.executePendingBindings();
        } else if (holder instanceof DetectionsHolder) {
            DetectionsHolder detectionsHolder = (DetectionsHolder) holder;
            ProgressItemBinding progressItemBinding = detectionsHolder.binding;
            progressItemBinding.setItem(this.cards.get(position));
            View itemView = detectionsHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams(widthPixels, position));
            // Transition names are unique per position, for example "icon3" and "title3" at
            // position 3, so shared-element transitions can find this card's views. They are set
            // on every bind because a recycled holder may land at another position.
            detectionsHolder.binding.iconView.setTransitionName("icon" + position);
            detectionsHolder.binding.sizeLabel.setTransitionName("title" + position);
            progressItemBinding.executePendingBindings();
        } else if (holder instanceof ProfilerHolder) {
            ProfilerHolder profilerHolder = (ProfilerHolder) holder;
            ItemBaseBinding itemBaseBinding = profilerHolder.binding;
            itemBaseBinding.setViewModel(this.cards.get(position));
            View itemView = profilerHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams(widthPixels, position));
            // Uses the same naming scheme as the detections card, with detailView serving as the
            // title view.
            profilerHolder.binding.iconView.setTransitionName("icon" + position);
            profilerHolder.binding.detailView.setTransitionName("title" + position);
            itemBaseBinding.executePendingBindings();
        } else if (holder instanceof TenorHolder) {
            // The tenor card gets no click listener; it is only bound and sized.
            TenorHolder tenorHolder = (TenorHolder) holder;
            tenorHolder.binding.setModel(this.cards.get(position));
            View itemView = tenorHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams(widthPixels, position));
            tenorHolder.binding.executePendingBindings();
        } else if (holder instanceof NewsletterHolder) {
            NewsletterHolder newsletterHolder = (NewsletterHolder) holder;
            newsletterHolder.binding.setViewModel(this.cards.get(position));
            View itemView = newsletterHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setLayoutParams(createLayoutParams(widthPixels, position));
            newsletterHolder.binding.executePendingBindings();
        }
    }

    public static final class TenorHolder extends RecyclerView.ViewHolder {
        public BaseCardBinding binding;

        public TenorHolder(BaseCardBinding baseCardBinding) {
            super(baseCardBinding.getRoot());
            this.binding = baseCardBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // The header layout is chosen once, at creation: with active threats it is the
            // first-screen cards, otherwise the gif area. A holder that already exists keeps its
            // layout if the threat state later changes.
            if (this.viewModel.repository.hasActiveThreats()) {
                AbstractPlanBinding abstractPlanBinding = (AbstractPlanBinding) DataBindingUtil.inflate(inflater, R.layout.cards_first_screen, parent, false, null);
                Intrinsics.checkNotNullExpressionValue(abstractPlanBinding, "CardsFirstScreenBinding.\u2026(inflater, parent, false)");
                final CardsFirstScreenHolder cardsFirstScreenHolder = new CardsFirstScreenHolder(abstractPlanBinding);
                // The holder acts as its own lifecycle owner. Starting at CREATED keeps
                // LiveData-bound views from receiving updates until the attach callback updates
                // the state.
                abstractPlanBinding.setLifecycleOwner(cardsFirstScreenHolder);
                cardsFirstScreenHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                this.holders.add(cardsFirstScreenHolder);
                View root = abstractPlanBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                ((CardView) root.findViewById(R.id.networkCard)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Builds a new network CardItem on each tap. Mask 448 sets progress to the
                        // sentinel and haveData to false; the header holder itself goes to the
                        // view model along with the card.
                        DashboardAdapter.this.viewModel.bindCard(new CardItem(R.string.title_card_network, R.string.label_card_network, null, R.string.description_card_network, 0, 0, 0, false, null, 448), cardsFirstScreenHolder);
                    }
                });
                return cardsFirstScreenHolder;
            }
            FrameCardBinding frameCardBinding = (FrameCardBinding) DataBindingUtil.inflate(inflater, R.layout.gif_area, parent, false, null);
            Intrinsics.checkNotNullExpressionValue(frameCardBinding, "GifAreaBinding.inflate(inflater, parent, false)");
            GifAreaHolder gifAreaHolder = new GifAreaHolder(frameCardBinding);
            frameCardBinding.setLifecycleOwner(gifAreaHolder);
            gifAreaHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            this.holders.add(gifAreaHolder);
            return gifAreaHolder;
        } else if (viewType == 1) {
            final ProgressItemBinding progressItemBinding = (ProgressItemBinding) DataBindingUtil.inflate(inflater, R.layout.card_detections, parent, false, null);
            Intrinsics.checkNotNullExpressionValue(progressItemBinding, "CardDetectionsBinding.in\u2026(inflater, parent, false)");
            final DetectionsHolder detectionsHolder = new DetectionsHolder(progressItemBinding);
            progressItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DashboardViewModel dashboardViewModel = DashboardAdapter.this.viewModel;
                    // Reads the item from the binding at tap time, so a recycled holder reports
                    // the card bound last. A tap before any bind fails the null check and throws.
                    CardItem cardItem = progressItemBinding.mItem;
                    Intrinsics.checkNotNull(cardItem);
                    Intrinsics.checkNotNullExpressionValue(cardItem, "binding.item!!");
                    dashboardViewModel.bindCard(cardItem, detectionsHolder);
                }
            });
            return detectionsHolder;
        } else if (viewType == 2) {
            final ItemBaseBinding itemBaseBinding = (ItemBaseBinding) DataBindingUtil.inflate(inflater, R.layout.card_profiler, parent, false, null);
            Intrinsics.checkNotNullExpressionValue(itemBaseBinding, "CardProfilerBinding.infl\u2026(inflater, parent, false)");
            final ProfilerHolder profilerHolder = new ProfilerHolder(itemBaseBinding);
            itemBaseBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DashboardViewModel dashboardViewModel = DashboardAdapter.this.viewModel;
                    // Same pattern as the detections card: the card bound most recently to this
                    // binding is sent, and it must not be null.
                    CardItem cardItem = itemBaseBinding.viewModel;
                    Intrinsics.checkNotNull(cardItem);
                    Intrinsics.checkNotNullExpressionValue(cardItem, "binding.item!!");
                    dashboardViewModel.bindCard(cardItem, profilerHolder);
                }
            });
            return profilerHolder;
        } else if (viewType == 3) {
            BaseCardBinding baseCardBinding = (BaseCardBinding) DataBindingUtil.inflate(inflater, R.layout.card_tenor, parent, false, null);
            Intrinsics.checkNotNullExpressionValue(baseCardBinding, "CardTenorBinding.inflate(inflater, parent, false)");
            return new TenorHolder(baseCardBinding);
        } else if (viewType == 4) {
            ItemBindingBase itemBindingBase = (ItemBindingBase) DataBindingUtil.inflate(inflater, R.layout.card_newsletter, parent, false, null);
            Intrinsics.checkNotNullExpressionValue(itemBindingBase, "CardNewsletterBinding.in\u2026(inflater, parent, false)");
            itemBindingBase.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A newsletter tap only posts a navigation code and passes nothing about the
                    // card.
                    DashboardAdapter.this.viewModel.postNavigation(114);
                }
            });
            return new NewsletterHolder(itemBindingBase);
        } else {
            // Must cover every value returned by getItemViewType(); new view types need a branch here too.
            throw new IllegalStateException("Wrong card type");
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Off screen, the header holders flag wasResumed and fall back to CREATED, so LiveData
        // observers that use them as owner stop receiving updates. Other holder types have no
        // lifecycle.
        if (holder instanceof GifAreaHolder) {
            LifecycleViewHolder lifecycleViewHolder = (GifAreaHolder) holder;
            lifecycleViewHolder.wasResumed = true;
            lifecycleViewHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        } else if (holder instanceof CardsFirstScreenHolder) {
            LifecycleViewHolder lifecycleViewHolder = (CardsFirstScreenHolder) holder;
            lifecycleViewHolder.wasResumed = true;
            lifecycleViewHolder.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only header holders carry a lifecycle; updateLifecycleState sets their state again on
        // reattach.
        if (holder instanceof GifAreaHolder) {
            ((GifAreaHolder) holder).updateLifecycleState();
        } else if (holder instanceof CardsFirstScreenHolder) {
            ((CardsFirstScreenHolder) holder).updateLifecycleState();
        }
    }

    /**
     * Returns staggered-grid params with height MATCH_PARENT (-1) and a width cut from the screen
     * width. With one column, the inset equals width / columnDivisor, so both branches give the
     * same width, for example 1080 - 216 = 864. With two columns the inset is 0: position 2, and
     * the second-to-last position when the item count is odd, get the full 1080, while the others
     * get 1080 - 108 = 972. Full width here does not set full span.
     */
    public final StaggeredGridLayoutManager.LayoutParams createLayoutParams(int width, int position) {
        int inset;
        if (this.columns == 1) {
            inset = width / this.columnDivisor;
        } else {
            inset = 0;
        }
        if (position == 2 || (getItemCount() % 2 != 0 && position == getItemCount() - 2)) {
            return new StaggeredGridLayoutManager.LayoutParams(width - inset, -1);
        }
        return new StaggeredGridLayoutManager.LayoutParams(width - (width / this.columnDivisor), -1);
    }

    /**
     * Header used when active threats were reported at creation. Its binding gets the view model
     * as tier and the position's card as plan, and its network card opens the network CardItem on
     * tap.
     */
    public static final class CardsFirstScreenHolder extends LifecycleViewHolder {
        public AbstractPlanBinding binding;

        public CardsFirstScreenHolder(AbstractPlanBinding abstractPlanBinding) {
            super(abstractPlanBinding.getRoot());
            View view = abstractPlanBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = abstractPlanBinding;
        }
    }

    /**
     * Keeps the detections binding so that bind and click code can reach its views and bound item
     * directly.
     */
    public static final class DetectionsHolder extends RecyclerView.ViewHolder {
        public ProgressItemBinding binding;

        public DetectionsHolder(ProgressItemBinding progressItemBinding) {
            super(progressItemBinding.getRoot());
            this.binding = progressItemBinding;
        }
    }

    public static final class ProfilerHolder extends RecyclerView.ViewHolder {
        public ItemBaseBinding binding;

        public ProfilerHolder(ItemBaseBinding itemBaseBinding) {
            super(itemBaseBinding.getRoot());
            this.binding = itemBaseBinding;
        }
    }

    public static final class NewsletterHolder extends RecyclerView.ViewHolder {
        public ItemBindingBase binding;

        public NewsletterHolder(ItemBindingBase itemBindingBase) {
            super(itemBindingBase.getRoot());
            this.binding = itemBindingBase;
        }
    }
}
