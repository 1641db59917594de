package app.destroy.viewmodels;

import androidx.lifecycle.LiveData;

import app.core.Event;
import app.data.Resource;
import app.data.Status;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import com.lantavia.yonly.R;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Drives the destroy confirmation screen: button state lives in observable fields, outcomes are
 * sent as one-shot events.
 */
public final class DestroyViewModel extends ViewModel{

    
    public final TenorGifRepository yonlyRepository;
    public final MutableLiveData<Event<Integer>> eventLiveData = new MutableLiveData<>();
    public final Observer removalObserver;

    public LiveData<Resource<Boolean>> removeLiveData;

    public final ObservableField<Integer> titleRes = new ObservableField<>(R.string.button_dialog_destroy_ok);
    public final ObservableField<Integer> subtitleVisibility = new ObservableField<>(8);
    public final ObservableField<Boolean> enabled = new ObservableField<>(true);
    public final ObservableField<Integer> buttonGradientRes =
            new ObservableField<>(R.drawable.red_gradient_selectable);
    public final ObservableField<Integer> buttonCircleRes =
            new ObservableField<>(R.drawable.circle_background_selectable);
    public final ObservableField<Integer> buttonColorRes =
            new ObservableField<>(R.color.button_x_enabled);

    
    /**
     * DestroyProfilerDialog builds it without arguments: the removal goes to the shared repository.
     */
    public DestroyViewModel() {
        this(YonlyRepository.INSTANCE);
    }

    public DestroyViewModel(TenorGifRepository yonlyRepository) {
        super();
        this.yonlyRepository = yonlyRepository;
        // Handles one removal result; after a terminal status it unregisters itself so a later
        // emission cannot post a second outcome event.
        removalObserver = new Observer() {
            @Override
            public void onChanged(Object aBoolean) {
                Resource<Boolean> resource = (Resource<Boolean>) aBoolean;
                Status status = resource != null ? resource.status : null;
                // A null resource or status is ignored and the observer stays registered.
                if (status == null) {
                    return;
                }
                // the first two status values finish the removal, any other one keeps waiting
                switch (status.ordinal()) {
                    case 0:
                        postEvent(111);
                        // removeLiveData must already be assigned before this observer is
                        // attached, or this line throws.
                        removeLiveData.removeObserver(this);
                        return;
                    case 1:
                        postEvent(110);
                        removeLiveData.removeObserver(this);
                        return;
                    default:
                        return;
                }
            }
        };
    }


    /**
     * Runs when the view model is cleared; detaches the observer if a removal was started, so the
     * repository data does not keep this view model alive.
     */
    @Override
    public void onCleared() {
        if (removeLiveData != null) {
            removeLiveData.removeObserver(removalObserver);
        }
    }

    /**
     * Ignored while the button is disabled, so repeated taps during a removal post nothing.
     */
    public final void confirmDestroy() {
        if (!enabled.get()) {
            return;
        }
        eventLiveData.setValue(new Event<>(103));
    }


    /**
     * The delete button: removes the profile data (remove_categories on the server, then the
     * stored data) and keeps the dialog open meanwhile (112) with the button disabled and its
     * progress showing. The outcome arrives through removalObserver: 111 removed, 110 failed.
     */
    public final void deleteScanReports() {
        if (!enabled.get()) {
            return;
        }
        enabled.set(false);
        subtitleVisibility.set(0);
        buttonGradientRes.set(R.drawable.red_gradient);
        buttonCircleRes.set(R.drawable.circle_background);
        buttonColorRes.set(R.color.button_x_disabled);
        postEvent(112);
        removeLiveData = yonlyRepository.getStatus(1);
        removeLiveData.observeForever(removalObserver);
    }

    /**
     * The close and cancel buttons: closes the dialog, unless a removal is running.
     */
    public final void openKillBoxApp() {
        confirmDestroy();
    }

    /**
     * Each id is wrapped in a new Event, so it is handled once even if the observer re-subscribes.
     */
    public final void postEvent(int eventId) {
        eventLiveData.setValue(new Event<>(eventId));
    }


}
