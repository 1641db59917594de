package app.newsletter;

import app.core.Event;
import app.data.TenorGifRepository;

import n.i.b.f;
import n.q.b0;
import n.q.r_2;

import p.p.b.i;

/**
 * Holds a status message, a code derived from it, and one-shot retry events.
 */
public final class StatusViewModel extends b0 {
    public final TenorGifRepository appRepository;
    public final ActionListener repository;
    public final r_2<String> message;
    public final r_2<Integer> messageCode;
    public final r_2<Event<Integer>> retryEvent;

    public StatusViewModel(TenorGifRepository yonlyRepository, ActionListener repository) {
        i.e(yonlyRepository, "yonlyRepository");
        i.e(repository, "repository");
        this.appRepository = yonlyRepository;
        this.repository = repository;
        this.retryEvent = new r_2<>();
        // Starts empty so the derived code has a value before any message is posted.
        this.message = new r_2<>("");
        // The code is a live mapping of message; it updates whenever message changes.
        this.messageCode = (r_2) f.F(this.message, MessageMapper.instance);
    }

    // Maps every message to the same code.
    public static final class MessageMapper<I, O> implements n.c.a.c.a {
        public static final MessageMapper instance = new MessageMapper<>();

        @Override // n.c.a.c.a
        public Object a(Object value) {
            // The text is ignored; every message, including the empty one, yields 4.
            String text = (String) value;
            return 4;
        }
    }

    /**
     * Wrapping the id in an Event lets observers consume it once.
     */
    public final void postEvent(int id) {
        this.retryEvent.l(new Event<>(Integer.valueOf(id)));
    }
}
