package app.details.knowledge;

import androidx.lifecycle.LiveData;

import app.core.Event;
import app.dashboard.CardType;
import app.newsletter.ActionListener;
import app.newsletter.NewsletterSubscription;

import java.util.List;

import n.q.b0;
import n.q.r_2;

import p.p.b.i;

/**
 * Exposes the item list, a visibility derived from the newsletter state, and navigation events.
 */
public final class KnowledgeViewModel extends b0 {
    public int horizontalPadding;
    public List<KnowledgeInformation> items;
    public CardType settings;
    public int titleRes;
    public final r_2<Event<Integer>> navigationEvents;
    public final LiveData<Integer> visibility;

    public KnowledgeViewModel(ActionListener newsletterRepository) {
        i.e(newsletterRepository, "newsletterRepository");
        // Visibility follows the newsletter state via VisibilityMapper; the cast assumes the
        // listener is a NewsletterSubscription.
        this.visibility = n.i.b.f.F(((NewsletterSubscription) newsletterRepository).getNewsletterState(), VisibilityMapper.instance);
        this.navigationEvents = new r_2<>();
    }

    /**
     * Maps the newsletter state to a view visibility: GONE (8) when true, VISIBLE (0) otherwise.
     */
    public static final class VisibilityMapper<I, O> implements n.c.a.c.a {
        public static final VisibilityMapper instance = new VisibilityMapper<>();

        VisibilityMapper() {
        }

        @Override
        public Object a(Object value) {
            Boolean bool = (Boolean) value;
            i.d(bool, "it");
            return Integer.valueOf(bool.booleanValue() ? 8 : 0);
        }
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
        i.k("items");
        throw null;
    }
}
