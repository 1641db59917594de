package app.core;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.dashboard.CardFactory.CardType;

/**
 * Shared state for a dashboard card: counts, enable flags, shown status and update version.
 */
public interface YonlyStateStore extends VpnStateStore, app.YonlyStateRepository {
    int getAttempts();

    long getLastCheckTimestamp();

    LiveData<Boolean> getEnabledLiveData();

    int getCount();

    LiveData<Integer> getCountLiveData();
    String getVersionName();
    boolean isActive();

    boolean isEnabled();

    boolean isShown();

    boolean isUpdateAvailable();
    boolean hasStatus(CardType cardType);

    void reset();
    /**
     * Sets the count and enabled flag in one call so observers never see one without the other.
     */
    void setCount(Integer count, boolean enabled);

    void setEnabled(boolean enabled);

    void setLastCheckTimestamp(long timestamp);

    void setStatus(CardType cardType);

    Intent createIntent();

    void setVersionName(String versionName);

    /** The consent intent VpnPermissionActivity launches (request 15): createIntent(). */
    default Intent getPermissionIntent() {
        return createIntent();
    }

    /** Whether the VPN consent is already given (VpnService.prepare returns null). */
    default boolean isPermissionGranted() {
        return isUpdateAvailable();
    }

    /** "product.configured", set once the first VPN consent is granted: isEnabled(). */
    default boolean isProductConfigured() {
        return isEnabled();
    }

    default void setProductConfigured(boolean configured) {
        setEnabled(configured);
    }

    // The names the dashboard (DashboardViewModel, DashboardAdapter, ProfilerCategoryUpdater) uses
    // for the members above.

    /** Whether the tunnel runs: getEnabledLiveData(). */
    @Override
    default LiveData<Boolean> getVpnState() {
        return getEnabledLiveData();
    }

    /** The number of new critical threats: getAttempts(). */
    default int getThreatCount() {
        return getAttempts();
    }

    /** The last block reason ("Malware", "PUA", ...): getVersionName(). */
    default String getLastThreatType() {
        return getVersionName();
    }

    /** Clears the last block reason: setVersionName(). */
    default void setLastThreat(String threatType) {
        setVersionName(threatType);
    }

    /** Whether self profiling is on (the profiler card has data): isActive(). */
    default boolean isProfilerCompleted() {
        return isActive();
    }

    /** The profiler flag of the profiler card, which is self profiling being on: isActive(). */
    default boolean hasConnection() {
        return isActive();
    }

    /** The new dashboard with the network card ("new.dashboard.network"): isShown(). */
    default boolean isBlockingEnabled() {
        return isShown();
    }

    /** The header shows the network card instead of the GIF area: isShown(). */
    default boolean hasActiveThreats() {
        return isShown();
    }

    /** How the VPN was last turned off (250 / 251 pause, 252 off): getCount(). */
    default int getVpnStatus() {
        return getCount();
    }

    /** Stores (or with null clears) how the VPN was turned off: setCount(). */
    default void updateThreat(Integer vpnStatus, boolean restartScheduled) {
        setCount(vpnStatus, restartScheduled);
    }

    /** When the pause began: getLastCheckTimestamp(). */
    default long getPauseStartTime() {
        return getLastCheckTimestamp();
    }

    /** Starts the pause countdown of the given milliseconds: setLastCheckTimestamp(). */
    default void startPauseTimer(long millis) {
        setLastCheckTimestamp(millis);
    }

    /** Minutes left of the pause countdown: getCountLiveData(). */
    default LiveData<Integer> getPauseRemaining() {
        return getCountLiveData();
    }
}
