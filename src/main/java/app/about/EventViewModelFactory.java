/*
 * A Kotlin zero-argument function object that makes a fresh EventViewModel on each invoke; callers
 * can pass the shared instance without allocating.
 */
package app.about;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared creator that builds a new {@link EventViewModel} on each call.
 */
public final class EventViewModelFactory extends Lambda<EventViewModel> implements Function0<EventViewModel> {
    public static final EventViewModelFactory instance = new EventViewModelFactory();

    public EventViewModelFactory() {
        super(0);
    }

    @Override
    public EventViewModel invoke() {
        return new EventViewModel();
    }
}
