package app.network.dashboard;

/**
 * Factory for EventViewModel; the view model has no dependencies.
 */
public final class EventViewModelInitializer extends p.p.b.j implements p.p.a.a<EventViewModel> {
    public static final EventViewModelInitializer instance = new EventViewModelInitializer();

    public EventViewModelInitializer() {
        super(0);
    }

    @Override
    public EventViewModel a() {
        return new EventViewModel();
    }
}
