package app.onboarding.events;

import androidx.lifecycle.ViewModel;

import app.core.Event;

import n.q.r_2;

public final class EventViewModel extends ViewModel {
   public final r_2<Event<Integer>> events = new r_2<>();
}
