/*
 * Zero-argument factory that builds a StatusViewModel from the YonlyRepository singleton and
 * NewsletterSubscription.INSTANCE. It keeps no state, so its shared instance can be reused.
 */
package app.newsletter;

import app.data.YonlyRepository;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RetryViewModelFactory extends Lambda<StatusViewModel> implements Function0<StatusViewModel> {
    public static final RetryViewModelFactory instance = new RetryViewModelFactory();

    public RetryViewModelFactory() {
        super(0);
    }

    @Override
    public StatusViewModel invoke() {
        // Each call returns a new model. Any sharing of that model is up to the caller's ViewModel
        // store.
        return new StatusViewModel(YonlyRepository.instance, NewsletterSubscription.INSTANCE);
    }
}
