/*
 * A zero-argument Kotlin function that returns a new, empty EventViewModel on each invoke, with
 * instance as the reusable singleton and super(0) declaring its arity.
 */
package app.network.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventViewModelInitializer extends Lambda<EventViewModel> implements Function0<EventViewModel> {
    public static final EventViewModelInitializer instance = new EventViewModelInitializer();

    public EventViewModelInitializer() {
        super(0);
    }

    @Override
    public EventViewModel invoke() {
        return new EventViewModel();
    }
}
