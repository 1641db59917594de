/*
 * Kotlin no-argument function that creates a KnowledgeViewModel backed by the shared
 * NewsletterSubscription instance. Each invoke returns a new view model, while instance is one
 * reusable function object.
 */
package app.details.knowledge;

import app.newsletter.NewsletterSubscription;

import kotlin.jvm.internal.Lambda;

public final class KnowledgeViewModelFactory extends Lambda<KnowledgeViewModel> implements kotlin.jvm.functions.Function0<KnowledgeViewModel> {
    public static final KnowledgeViewModelFactory instance = new KnowledgeViewModelFactory();

    public KnowledgeViewModelFactory() {
        super(0);
    }

    @Override
    public KnowledgeViewModel invoke() {
        return new KnowledgeViewModel(NewsletterSubscription.INSTANCE);
    }
}
