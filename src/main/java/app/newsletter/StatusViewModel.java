package app.newsletter;

import app.core.Event;
import app.data.TenorGifRepository;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.arch.core.util.Function;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds a status message, a code derived from it, and one-shot retry events.
 */
public final class StatusViewModel extends ViewModel {
    public final TenorGifRepository appRepository;
    public final ActionListener repository;
    public final MutableLiveData<String> message;
    public final MutableLiveData<Integer> messageCode;
    public final MutableLiveData<Event<Integer>> retryEvent;

    public StatusViewModel(TenorGifRepository yonlyRepository, ActionListener repository) {
        Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.appRepository = yonlyRepository;
        this.repository = repository;
        this.retryEvent = new MutableLiveData<>();
        // Starts empty so the derived code has a value before any message is posted.
        this.message = new MutableLiveData<>("");
        // The code is a live mapping of message; it updates whenever message changes.
        this.messageCode = (MutableLiveData) Transformations.map(this.message, MessageMapper.instance);
    }

    // Maps every message to the same code.
    public static final class MessageMapper<I, O> implements Function {
        public static final MessageMapper instance = new MessageMapper<>();

        @Override
        public Object apply(Object value) {
            // The text is ignored; every message, including the empty one, yields 4.
            String text = (String) value;
            return 4;
        }
    }

    /**
     * Wrapping the id in an Event lets observers consume it once.
     */
    public final void postEvent(int id) {
        this.retryEvent.setValue(new Event<>(Integer.valueOf(id)));
    }

    // The names NewsletterBinding (dialog_subscribe) uses on submit and on the clear icon.

    /** Sends newsletter_subscribe: the repository's saveSelection, under the binding's name. */
    public final NewsletterService newsletterService = new NewsletterService();

    /** Marks the subscription as done: the ActionListener given to the constructor. */
    public final Function0<Unit> onSubscribed = this::markSubscribed;

    /** NewsletterBinding's name for postEvent. */
    public final void sendEvent(int id) {
        postEvent(id);
    }

    private Unit markSubscribed() {
        repository.onAction();
        return Unit.INSTANCE;
    }

    /** The subscribe call NewsletterBinding makes, handed on to the repository given in. */
    public final class NewsletterService {
        public void subscribe(String email, String source) {
            appRepository.saveSelection(email, source);
        }
    }
}
