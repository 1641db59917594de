/*
 * On an unhandled event, consumes its integer content without using it. For the profiler category
 * only, it posts code 104 to the alert events, where DetailsFragment's stateObserver applies the
 * knowledge layout. The event must not be null.
 */
package app.details;

import app.core.Event;
import androidx.lifecycle.Observer;

public final class EventDispatchObserver<T> implements Observer<Event<Integer>> {
    public final ViewModelWatcherC owner;

    @Override
    public void onChanged(Event<Integer> event) {
        if (!event.handled) {

            event.getContentIfNotHandled();
            CategoryViewModel viewModel = EventDispatchObserver.this.owner.viewModel;

            if (viewModel.isProfilerCategory()) {
                viewModel.getAlertEvents().setValue(new Event<>(104));
            }

        }
    }

    public EventDispatchObserver(ViewModelWatcherC owner) {
        this.owner = owner;
    }
}
