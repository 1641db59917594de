package app.core;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.dashboard.CardType;

/**
 * Shared state for a dashboard card: counts, enable flags, shown status and update version.
 */
public interface YonlyStateStore {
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
}
