package app.newsletter;

import app.data.YonlyRepository;

import p.p.b.j;

/**
 * Shared zero-argument creator that builds a StatusViewModel from the singleton repository and
 * subscription.
 */
public final class RetryViewModelFactory extends j implements p.p.a.a<StatusViewModel> {
    public static final RetryViewModelFactory instance = new RetryViewModelFactory();

    public RetryViewModelFactory() {
        super(0);
    }

    @Override // p.p.a.a
    public Object a() {
        return new StatusViewModel(YonlyRepository.instance, NewsletterSubscription.INSTANCE);
    }
}
