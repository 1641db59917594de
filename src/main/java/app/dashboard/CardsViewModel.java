package app.dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Event;

public final class CardsViewModel extends ViewModel {
    /**
     * Each value is wrapped in an Event, so observers can tell a new emission from a replayed one.
     */
    public final MutableLiveData<Event<CardItem>> cards = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> counts = new MutableLiveData<>();

    /** MainActivity's names: card clicks (cards) and dashboard commands such as 117 (counts). */
    public final MutableLiveData<Event<CardItem>> cardEvents = cards;
    public final MutableLiveData<Event<Integer>> dashboardShareController = counts;
}
