package app.details.knowledge;

import app.newsletter.NewsletterSubscription;

import p.p.b.j;

/**
 * Zero-argument supplier; each call builds a fresh view model bound to the shared newsletter
 * subscription.
 */
public final class KnowledgeViewModelFactory extends j implements p.p.a.a<KnowledgeViewModel> {
    public static final KnowledgeViewModelFactory instance = new KnowledgeViewModelFactory();

    public KnowledgeViewModelFactory() {
        super(0);
    }

    @Override // p.p.a.a
    public Object a() {
        // Always uses NewsletterSubscription.INSTANCE, so every view model sees the same
        // newsletter state.
        return new KnowledgeViewModel(NewsletterSubscription.INSTANCE);
    }
}
