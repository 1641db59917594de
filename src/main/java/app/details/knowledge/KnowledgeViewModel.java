package app.details.knowledge;

import androidx.lifecycle.LiveData;

import app.core.Event;
import app.dashboard.CardFactory.CardType;
import app.dashboard.CardFactory;
import app.newsletter.ActionListener;
import app.newsletter.NewsletterSubscription;

import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Transformations;

/**
 * Exposes the item list, a visibility derived from the newsletter state, and navigation events.
 */
public final class KnowledgeViewModel extends ViewModel {
    public int horizontalPadding;
    public List<KnowledgeInformation> items;
    public CardType settings;
    public int titleRes;
    public final MutableLiveData<Event<Integer>> navigationEvents;
    public final LiveData<Integer> visibility;

    public KnowledgeViewModel(ActionListener newsletterRepository) {
        Intrinsics.checkNotNullParameter(newsletterRepository, "newsletterRepository");
        // Visibility follows the newsletter state via VisibilityMapper; the cast assumes the
        // listener is a NewsletterSubscription.
        this.visibility = Transformations.map(((NewsletterSubscription) newsletterRepository).getNewsletterState(), VisibilityMapper.instance);
        this.navigationEvents = new MutableLiveData<>();
    }

    /**
     * Maps the newsletter state to a view visibility: GONE (8) when true, VISIBLE (0) otherwise.
     */
    public static final class VisibilityMapper<I, O> implements androidx.arch.core.util.Function {
        public static final VisibilityMapper instance = new VisibilityMapper<>();

        VisibilityMapper() {
        }

        @Override
        public Object apply(Object value) {
            Boolean bool = (Boolean) value;
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            return Integer.valueOf(bool.booleanValue() ? 8 : 0);
        }
    }

    /**
     * Sets the screen the cards belong to: its cards, the longest description (every card shows it
     * as titleRes, see KnowledgeAdapter) and the screen's card colour (horizontalPadding, which
     * the adapter binds as the colour).
     */
    public final void setSettings(CardType settings, int longestDescriptionRes) {
        this.settings = settings;
        this.items = KnowledgeDescriptions.getItems(settings);
        this.titleRes = longestDescriptionRes;
        this.horizontalPadding = CardFactory.INSTANCE.getBackgroundColorRes(settings);
    }

    /**
     * Fails with an uninitialized-property error if items was never set, instead of returning
     * null.
     */
    public final List<KnowledgeInformation> getItems() {
        List<KnowledgeInformation> list = this.items;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("items");
        throw null;
    }
}
