/*
 * Drives MainActivity's start sequence from a view model. The constructor and checkStep both walk
 * the onboarding flags in a fixed order and post the first missing screen as a step on
 * sessionEvents. Only when every flag is set does checkStep ask VpnManager to start the tunnel and
 * keep the outcome in permissionResult, which the activity reads when step 15 arrives. The tunnel
 * flag and the network-line visibility are not stored here: both are LiveData taken from the state
 * store and ConnectionRepository, and are only reshaped.
 */
package app.core;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.animation.OnboardingRepository;
import app.dashboard.CardItem;
import app.data.YonlyRepository;
import app.network.ConnectionRepository;
import app.session.SessionListener;
import app.vpn.VpnManager;
import app.vpn.VpnResult;

/**
 * MainActivity's view model: the start check (onboarding, then the tunnel), the steps the
 * activity acts on, and the state of the protection switch.
 *
 * Steps posted on {@link #sessionEvents}: 104, 105 and 106 while the welcome, EULA or VPN
 * onboarding step is not done; 15 when the tunnel needs the VPN consent ({@link #permissionResult}
 * holds the intent); the activity posts the others itself ({@link #postStep}).
 */
public final class StartViewModel extends ViewModel {

    /** The outcome of the last start attempt: status 1 means the VPN consent intent must be shown. */
    public static final class PermissionResult {
        /**
         * Copied from VpnResult.errCode. checkStep posts step 15 only when it is 1, so any other
         * code reaches the activity only through this field.
         */
        public final int status;
        public final Intent intent;

        public PermissionResult(int status, Intent intent) {
            this.status = status;
            this.intent = intent;
        }
    }

    /** The session timer under the name MainActivity uses: reset() ends the running session. */
    public static final class SessionTimeRepository {
        public final SessionListener listener;

        public SessionTimeRepository(SessionListener listener) {
            this.listener = listener;
        }

        /**
         * Keeps no timer state of its own; each reset goes straight to endSession on the listener
         * given to the constructor.
         */
        public void reset() {
            listener.endSession();
        }
    }

    public final YonlyStateStore repository;
    public final SessionTimeRepository sessionTimeRepository;
    public final YonlyRepository yonlyRepository;
    public final OnboardingRepository onboardingRepository;

    /** Steps for MainActivity, each delivered once. */
    public final MutableLiveData<Event<Integer>> sessionEvents = new MutableLiveData<>();

    /** Card clicks that open a details screen. */
    public final MutableLiveData<Event<CardItem>> cardEvents = new MutableLiveData<>();

    /** Connect-cloud status for step 110: 1 once connected (ActivityObserver then starts the VPN). */
    public final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * A second name for the same object, not a copy, so a value set through connectionEvents is
     * what getStatusLiveData observers see.
     */
    public final MutableLiveData<Integer> connectionEvents = statusLiveData;

    /** Whether the tunnel runs: the protection switch and the protected / danger row. */
    public final LiveData<Boolean> eulaAccepted;

    /** Visibility of the "Check your network" line: shown while there is no connection. */
    public final LiveData<Integer> contentVisibility;

    /** Set by the last start attempt, read by MainActivity on step 15. */
    public PermissionResult permissionResult;

    /**
     * Every field is assigned before the final postOnboardingStep call, which reads
     * onboardingRepository and writes sessionEvents. The LiveData holds the step it posts until
     * the activity starts observing.
     */
    public StartViewModel(YonlyStateStore repository, SessionListener sessionListener,
            YonlyRepository yonlyRepository, OnboardingRepository onboardingRepository) {
        this.repository = repository;
        this.sessionTimeRepository = new SessionTimeRepository(sessionListener);
        this.yonlyRepository = yonlyRepository;
        this.onboardingRepository = onboardingRepository;
        this.eulaAccepted = repository.getEnabledLiveData();
        MediatorLiveData<Integer> visibility = new MediatorLiveData<>();
        // True gives GONE and false gives VISIBLE; null also gives VISIBLE, because
        // Boolean.TRUE.equals(null) is false. A MediatorLiveData listens to its source only while
        // it has an active observer, so the line updates only while the screen observes it.
        visibility.addSource(ConnectionRepository.INSTANCE.getConnectionLive(),
                connected -> visibility.setValue(Boolean.TRUE.equals(connected) ? View.GONE : View.VISIBLE));
        this.contentVisibility = visibility;
        // A start that has not finished the onboarding goes to its next screen.
        postOnboardingStep();
    }

    public final LiveData<Boolean> getEulaAcceptedLiveData() {
        return eulaAccepted;
    }

    public final LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * Posts the onboarding step that is not done yet (104 welcome, 105 EULA, 106 VPN); once all are
     * done, starts the tunnel, posting 15 when the VPN consent is missing.
     */
    public final void checkStep() {
        // Onboarding takes priority: while a flag is missing, startVpn is never called and
        // permissionResult keeps its previous value.
        if (postOnboardingStep()) {
            return;
        }
        VpnResult result = VpnManager.sInstance.startVpn();
        // Every attempt replaces the previous result, so a start that needs no consent leaves no
        // stale consent intent behind for step 15.
        permissionResult = new PermissionResult(result.errCode, result.intent);
        if (result.errCode == 1) {
            postStep(15);
        }
    }

    /** Posts the step for MainActivity to act on. */
    public final void postStep(int step) {
        // setValue is allowed only on the main thread and delivers at once. From other threads,
        // postValue hands the value over later, and if several values are posted before it runs,
        // only the last reaches observers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sessionEvents.setValue(new Event<>(step));
        } else {
            sessionEvents.postValue(new Event<>(step));
        }
    }

    /** Posts 104, 105 or 106 for the first onboarding step not done; false when all are done. */
    private boolean postOnboardingStep() {
        // Example: welcome done, EULA not done and the VPN flag already set gives 105, because the
        // chain stops at the first missing flag.
        if (!onboardingRepository.isWelcomeOnboarded()) {
            postStep(104);
        } else if (!onboardingRepository.isEulaOnboarded()) {
            postStep(105);
        } else if (!onboardingRepository.isVpnOnboarded()) {
            postStep(106);
        } else {
            return false;
        }
        // true tells checkStep that a screen was posted and the tunnel must wait.
        return true;
    }
}
