/*
 * Holds a screen's one-shot Integer events in a single LiveData that two public fields share.
 */
package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Event;

/**
 * The open-source licences screen's view model: only a stream of one-shot events (101 = close,
 * sent by the layout's back icon). The screen reads it as {@code events}, its binding as
 * {@code event}: both names hold the same LiveData.
 */
public final class EventViewModel extends ViewModel {
    public final MutableLiveData<Event<Integer>> events = new MutableLiveData<>();
    /**
     * Aliases the same object, so a value posted through either name reaches the observers of
     * both.
     */
    public final MutableLiveData<Event<Integer>> event = events;
}
