package app.destroy.viewmodels;

import androidx.lifecycle.LiveData;

import app.core.Event;
import app.data.Resource;
import app.data.Status;
import app.data.TenorGifRepository;

import com.lantavia.yonly.R;

import n.l.j;
import n.q.b0;
import n.q.r_2;
import n.q.s_2;

/**
 * Drives the destroy confirmation screen: button state lives in observable fields, outcomes are
 * sent as one-shot events.
 */
public final class DestroyViewModel extends b0{

    
    public final TenorGifRepository yonlyRepository;
    public final r_2<Event<Integer>> eventLiveData = new r_2<>();
    public final s_2 removalObserver;

    public LiveData<Resource<Boolean>> removeLiveData;

    public final j<Integer> titleRes = new j<>(R.string.button_dialog_destroy_ok);
    public final j<Integer> subtitleVisibility = new j<>(8);
    public final j<Boolean> enabled = new j<>(true);
    public final j<Integer> buttonGradientRes =
            new j<>(R.drawable.red_gradient_selectable);
    public final j<Integer> buttonCircleRes =
            new j<>(R.drawable.circle_background_selectable);
    public final j<Integer> buttonColorRes =
            new j<>(R.color.button_x_enabled);

    
    public DestroyViewModel(TenorGifRepository yonlyRepository) {
        super();
        this.yonlyRepository = yonlyRepository;
        // Handles one removal result; after a terminal status it unregisters itself so a later
        // emission cannot post a second outcome event.
        removalObserver = new s_2() {
            @Override
            public void d(Object aBoolean) {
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
                        removeLiveData.k(this);
                        return;
                    case 1:
                        postEvent(110);
                        removeLiveData.k(this);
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
    public void b() {
        if (removeLiveData != null) {
            removeLiveData.k(removalObserver);
        }
    }

    /**
     * Ignored while the button is disabled, so repeated taps during a removal post nothing.
     */
    public final void confirmDestroy() {
        if (!enabled.b) {
            return;
        }
        eventLiveData.l(new Event<>(103));
    }


    /**
     * Each id is wrapped in a new Event, so it is handled once even if the observer re-subscribes.
     */
    public final void postEvent(int eventId) {
        eventLiveData.l(new Event<>(eventId));
    }


}
