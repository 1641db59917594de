/*
 * Backs the details screen for one dashboard category, chosen from the title string resource
 * passed to the constructor. The constructor turns that id into a CardType, fills the static icon,
 * color and text fields from CardFactory, and derives the visibility LiveData from the premium
 * flag, the newsletter state and two repository streams. For the profiler category, lazily built
 * MediatorLiveData objects recompute the info and empty-state visibilities whenever any of those
 * three sources changes. Click and alert codes all go through alertQueue as one-shot Event
 * objects, which the screen reads through alerts.
 */
package app.details;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lantavia.yonly.R;

import app.core.Event;
import app.core.VpnSettings;
import app.core.YonlyStateStore;
import app.dashboard.CardFactory;
import app.dashboard.CardFactory.CardType;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.lorvinex.LorviNex;
import app.statistics.Statistics;
import app.newsletter.ActionListener;
import app.newsletter.NewsletterSubscription;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Lazy;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.Transformations;
import kotlin.LazyKt;

import java.util.Collection;
import java.util.List;

public final class CategoryViewModel extends ViewModel {
    public final ObservableField<Integer> iconRes;
    public final ObservableField<Integer> infoTitleRes;
    public final ObservableField<Integer> infoIconRes;
    public final ObservableField<Integer> infoDescriptionRes;
    public final LiveData<Integer> newsletterVisibility;
    public final LiveData<Integer> premiumBannerVisibility;
    public final ObservableInt dismissals;
    public final CardType category;
    public final LiveData<Boolean> isPremium;
    public final LiveData<Resource<List<Statistics>>> threats;
    public final TenorGifRepository yonlyRepository;
    public final LiveData<Resource<List<LorviNex>>> trackerItems;
    public final YonlyStateStore repository;
    public final Lazy infoVisibilityLazy;
    /**
     * The single outlet for navigation and alert codes: every emitNavigationEvent call wraps its
     * int in a new Event and sets it here, replacing the previous value.
     */
    public final MutableLiveData<Event<Integer>> alertQueue;
    public final LiveData<Integer> infoLayoutVisibility;
    public final Lazy emptyStateVisibilityLazy;
    public final LiveData<Integer> contentVisibility;
    public final Lazy alertEventsLazy;

    public final LiveData<Event<Integer>> alerts;

    // The names the details screen binding (KnowledgeScreenBinding) reads; each is the field
    // beside it under another name.
    public final ObservableInt bottomPadding;
    public final ObservableField<Integer> backgroundColorRes;
    public final ObservableField<Integer> titleTextRes;
    public final ObservableField<Integer> footerTextRes;
    public final LiveData<Integer> valueTextVisibility;
    public final LiveData<Integer> bottomSpacerVisibility;
    public final LiveData<Integer> framesVisibility;

    public CategoryViewModel(@NonNull YonlyStateStore repository,
                             @NonNull TenorGifRepository yonlyRepository,
                             @NonNull ActionListener newsletterRepository,
                             @StringRes int titleRes) {
        super();
        this.repository = repository;
        // The repository must be a YonlyRepository, or this cast throws ClassCastException;
        // isPremium and both data streams come from it.
        YonlyRepository yonly = (YonlyRepository) yonlyRepository;
        this.isPremium = yonly.getProfilingState();
        this.yonlyRepository = yonlyRepository;

        this.alertQueue = new MutableLiveData<>();
        CardFactory cardFactory = CardFactory.INSTANCE;
        CardType type;
        // Any title id other than the three checked here falls to SECURED_TRAFFIC, whereas
        // toCategory throws for an unknown id.
        if (titleRes == R.string.critical_threats) {
            type = CardType.CRITICAL;
        } else if (titleRes == R.string.profiler) {
            type = CardType.PROFILER;
        } else if (titleRes == R.string.trackers) {
            type = CardType.TRACKERS;
        } else {
            type = CardType.SECURED_TRAFFIC;
        }
        // zero-state description, picked by the category's ordinal
        int descriptionRes;
        // The cases depend on CardType's declaration order; an ordinal outside 2 to 5 leaves the
        // description as 0.
        switch (type.ordinal()) {
            case 2:
                descriptionRes = R.string.description_zero_state_profiler;
                break;
            case 3:
                descriptionRes = R.string.description_zero_state_critical;
                break;
            case 4:
                descriptionRes = R.string.description_zero_state_secured_traffic;
                break;
            case 5:
                descriptionRes = R.string.description_zero_state_trackers;
                break;
            default:
                descriptionRes = 0;
                break;
        }
        this.category = type;
        this.iconRes = new ObservableField<>(cardFactory.getIconRes(type, true));
        this.infoTitleRes = new ObservableField<>(cardFactory.getBackgroundColorRes(type));
        this.infoIconRes = new ObservableField<>(cardFactory.getTitleRes(type));
        this.infoDescriptionRes = new ObservableField<>(descriptionRes);
        // Shown only when the newsletter state is false and the category is not the profiler, so a
        // profiler screen never shows it. The listener must be a NewsletterSubscription for this
        // cast to succeed.
        this.newsletterVisibility = Transformations.map(((NewsletterSubscription) newsletterRepository).getNewsletterState(), newsletterState -> {
            if (!newsletterState && category != CardType.PROFILER) {
                return View.VISIBLE;
            }
            return View.GONE;
        });
        this.premiumBannerVisibility = Transformations.map(isPremium, premium -> {
            // The banner shows only on the profiler screen with premium exactly FALSE; a null
            // premium value keeps it hidden.
            if (!isProfilerCategory() || !Boolean.FALSE.equals(premium)) {
                return View.GONE;
            }
            return View.VISIBLE;
        });
        // For the critical category only, an alert code is queued when the settings report at
        // least one attempt and no stored status for CRITICAL. It is set before any observer
        // exists; LiveData keeps the latest value, so the screen receives it once it starts
        // observing unless another code replaces it first.
        if (titleRes == R.string.critical_threats
                && ((VpnSettings) repository).getAttempts() > 0
                && !((VpnSettings) repository).hasStatus(toCategory(titleRes))) {
            emitNavigationEvent(119);
        }
        dismissals = new ObservableInt();
        threats = yonly.getCategories(false);
        trackerItems = yonly.getTrendingGifs(false);
        // Must stay after threats and trackerItems are assigned: the infoLayoutVisibility
        // statement below forces this lazy, and with the order swapped addSource would receive
        // null sources.
        infoVisibilityLazy = LazyKt.lazy(() -> {
            MediatorLiveData<Integer> mediator = new MediatorLiveData<>();
            // Starts hidden; for other categories no sources are added, so it stays GONE for the
            // life of the model. Sources are only listened to while this mediator has an active
            // observer.
            mediator.setValue(View.GONE);
            if (isProfilerCategory()) {
                mediator.addSource(isPremium, new BooleanUpdateObserver(this));
                mediator.addSource(threats, new StateUpdateObserver(this));
                mediator.addSource(trackerItems, new LoadUpdateObserver(this));
            }
            return mediator;
        });
        // Calling getInfoVisibility here builds the info mediator during construction. The layout
        // is the inverse of info: hidden only while info is VISIBLE, shown for GONE or while there
        // is no value yet.
        infoLayoutVisibility = Transformations.map(getInfoVisibility(), visibility -> {
            if (visibility == null || visibility != View.VISIBLE) {
                return View.VISIBLE;
            } else {
                return View.GONE;
            }
        });
        emptyStateVisibilityLazy = LazyKt.lazy(() -> {
            MediatorLiveData<Integer> mediator = new MediatorLiveData<>();
            // 0 and 8 are View.VISIBLE and View.GONE, so a profiler screen shows the empty state
            // until one of its sources triggers an update.
            mediator.setValue(isProfilerCategory() ? 0 : 8);
            if (isProfilerCategory()) {
                mediator.addSource(isPremium, new BooleanRefreshObserver(this));
                mediator.addSource(threats, new DetailsStateObserver(this));
                mediator.addSource(trackerItems, new DetailsLoadObserver(this));
            }
            return mediator;
        });
        // Hides the content only on the profiler screen while premium is false; every other
        // category keeps it visible.
        contentVisibility = Transformations.map(isPremium, premium -> {
            return isProfilerCategory() && !premium ? View.GONE : View.VISIBLE;
        });
        // This mediator acts only as a trigger: its observers push codes into alertQueue and it
        // never holds a value itself, and its sources are only listened to while something
        // observes getAlertEvents.
        alertEventsLazy = LazyKt.lazy(() -> {
            MediatorLiveData<Event<Integer>> mediator = new MediatorLiveData<>();
            if (isProfilerCategory()) {
                mediator.addSource(yonlyRepository.getErrorEvents(), new EventDispatchObserver(this));
                mediator.addSource(isPremium, new LoadStateObserver(this));
            }
            return mediator;
        });
        alerts = alertQueue;
        bottomPadding = dismissals;
        backgroundColorRes = infoTitleRes;
        titleTextRes = infoIconRes;
        footerTextRes = infoDescriptionRes;
        // The "turn on profiler" button is the premium banner; the newsletter prompt sits above
        // the bottom spacer.
        valueTextVisibility = premiumBannerVisibility;
        bottomSpacerVisibility = newsletterVisibility;
        // The content and summary frames hide, like the content group, only while the profiler
        // is off.
        framesVisibility = contentVisibility;
    }

    /**
     * Click events of the details binding: 115 back, 3 newsletter, 102 turn the profiler on.
     */
    public final void sendEvent(int event) {
        emitNavigationEvent(event);
    }

    /**
     * The destroy-data row (frameOne) shows with the info, that is when there is profile data.
     */
    public final MediatorLiveData<Integer> getFrameOneVisibility() {
        return getInfoVisibility();
    }

    /**
     * The "gathering data" view shows with the empty state.
     */
    public final MediatorLiveData<Integer> getSeparatorVisibility() {
        // The first call to this builds the empty-state mediator; until then its sources are not
        // attached and nothing updates it.
        return getEmptyStateVisibility();
    }

    /**
     * Maps the four category title ids; any other id throws IllegalArgumentException. The
     * constructor calls it only with the critical threats id.
     */
    public final CardType toCategory(@StringRes int categoryNameId) {
        switch (categoryNameId) {
            case R.string.critical_threats:
                return CardType.CRITICAL;
            case R.string.profiler:
                return CardType.PROFILER;
            case R.string.secured_traffic:
                return CardType.SECURED_TRAFFIC;
            case R.string.trackers:
                return CardType.TRACKERS;
            default:
                throw new IllegalArgumentException("Wrong id");
        }
    }

    public final boolean isProfilerCategory() {
        return category == CardType.PROFILER;
    }

    /**
     * Each call wraps the code in a fresh Event, so the same code emitted twice still arrives as
     * two separate events; LiveData.setValue must be called on the main thread.
     */
    public final void emitNavigationEvent(int domainsCount) {
        alertQueue.setValue(new Event<>(domainsCount));
    }

    /**
     * Info is VISIBLE only when premium is TRUE and at least one of the two lists holds data.
     * Example: premium TRUE, threats data empty and trackerItems holding one item gives VISIBLE;
     * premium null or false gives GONE whatever the data.
     */
    public static final void updateInfoVisibility(CategoryViewModel viewModel) {
        if (Boolean.TRUE.equals(viewModel.isPremium.getValue())) {
            // A missing Resource and a Resource whose data is null or empty count alike as no
            // data.
            boolean weeklyDataIsEmpty = viewModel.threats.getValue() == null
                    || isNullOrEmpty(viewModel.threats.getValue().data);
            if (weeklyDataIsEmpty) {
                if (viewModel.trackerItems.getValue() == null
                        || isNullOrEmpty(viewModel.trackerItems.getValue().data)) {
                    viewModel.getInfoVisibility().setValue(View.GONE);
                } else {
                    viewModel.getInfoVisibility().setValue(View.VISIBLE);
                }
            } else {
                viewModel.getInfoVisibility().setValue(View.VISIBLE);
            }
        } else {
            viewModel.getInfoVisibility().setValue(View.GONE);
        }
    }

    /**
     * Mirrors updateInfoVisibility in the premium case: the empty state is VISIBLE only when
     * premium is TRUE and both lists are null or empty. When premium is not TRUE both end up GONE,
     * so this can overwrite the initial VISIBLE value.
     */
    public static final void updateEmptyStateVisibility(CategoryViewModel viewModel) {
        if (Boolean.TRUE.equals(viewModel.isPremium.getValue())) {
            boolean weeklyDataIsEmpty = viewModel.threats.getValue() == null || isNullOrEmpty(viewModel.threats.getValue().data);
            if (weeklyDataIsEmpty) {
                if (viewModel.trackerItems.getValue() == null || isNullOrEmpty(viewModel.trackerItems.getValue().data)) {
                    viewModel.getEmptyStateVisibility().setValue(View.VISIBLE);
                } else {
                    viewModel.getEmptyStateVisibility().setValue(View.GONE);
                }
            } else {
                viewModel.getEmptyStateVisibility().setValue(View.GONE);
            }
        } else {
            viewModel.getEmptyStateVisibility().setValue(View.GONE);
        }
    }

    private static boolean isNullOrEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /**
     * Each of the six visibility observer classes ignores the value it receives and reruns one
     * update method, which rereads the current values of all three sources, so it does not matter
     * which source changed.
     */
    private static class BooleanUpdateObserver implements Observer<Boolean> {
        private final CategoryViewModel viewModel;

        public BooleanUpdateObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Boolean canBeDismissed) {
            updateInfoVisibility(viewModel);
        }
    }

    private static class StateUpdateObserver implements Observer<Resource<List<Statistics>>> {
        private final CategoryViewModel viewModel;

        public StateUpdateObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Resource<List<Statistics>> statisticsResource) {
            updateInfoVisibility(viewModel);
        }
    }

    private static class LoadUpdateObserver implements Observer<Resource<List<LorviNex>>> {
        private final CategoryViewModel viewModel;

        public LoadUpdateObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Resource<List<LorviNex>> countryTransferResource) {
            updateInfoVisibility(viewModel);
        }
    }

    private static class BooleanRefreshObserver implements Observer<Boolean> {
        private final CategoryViewModel viewModel;

        public BooleanRefreshObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Boolean canBeDismissed) {
            updateEmptyStateVisibility(viewModel);
        }
    }

    private static class DetailsStateObserver implements Observer<Resource<List<Statistics>>> {
        private final CategoryViewModel viewModel;

        public DetailsStateObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Resource<List<Statistics>> statisticsResource) {
            updateEmptyStateVisibility(viewModel);
        }
    }

    private static class DetailsLoadObserver implements Observer<Resource<List<LorviNex>>> {
        private final CategoryViewModel viewModel;

        public DetailsLoadObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Resource<List<LorviNex>> countryTransferResource) {
            updateEmptyStateVisibility(viewModel);
        }
    }

    /**
     * The first call builds the mediator and later calls return the same instance, so every
     * binding that reads it shares one LiveData.
     */
    public final MediatorLiveData<Integer> getInfoVisibility() {
        return (MediatorLiveData<Integer>) infoVisibilityLazy.getValue();
    }

    public final MediatorLiveData<Integer> getEmptyStateVisibility() {
        return (MediatorLiveData<Integer>) emptyStateVisibilityLazy.getValue();
    }

    public final MediatorLiveData<Event<Integer>> getAlertEvents() {
        return (MediatorLiveData<Event<Integer>>) alertEventsLazy.getValue();
    }

    private static class EventDispatchObserver implements Observer<Event<Integer>> {
        private final CategoryViewModel viewModel;

        public EventDispatchObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Event<Integer> event) {
            // Forwards the repository's error code unchanged into alertQueue, so these alerts
            // reach the screen through alerts as well.
            viewModel.emitNavigationEvent(event.peekContent());
        }
    }

    private static class LoadStateObserver implements Observer<Boolean> {
        private final CategoryViewModel viewModel;

        public LoadStateObserver(CategoryViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChanged(Boolean isPremium) {
            // Queues 121 when premium is true and 120 otherwise; because addSource delivers a
            // source's current value once the mediator becomes active, one code is queued as soon
            // as getAlertEvents is observed.
            viewModel.emitNavigationEvent(isPremium ? 121 : 120);
        }
    }
}
