/*
 * Holds the whitelist screen's state: its repository, LiveData for events, the app list and
 * per-row updates, and a map of taps not yet saved. Construction launches a coroutine in
 * viewModelScope, which is cancelled when the view model is cleared. onClick records a row's new
 * state and publishes an AppUpdate so the screen can flip that row; save writes all collected
 * changes in one repository call, empties the map and posts event 101. AppUpdate is a small value
 * object compared by both of its fields.
 */
package app.whitelist;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.core.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WhitelistAppsViewModel extends AndroidViewModel {
    public final WhitelistAppsRepository repository;
    public final MutableLiveData<Event<Integer>> events;
    public final MutableLiveData<List<AppInfo>> apps;
    public final MutableLiveData<Event<AppUpdate>> appUpdates;
    public final List<AppInfo> allApps;
    /**
     * Package name to new checked state in first-tap order; a later tap on the same package
     * replaces its value but keeps its place.
     */
    public final Map<String, Boolean> pendingChanges;
    /**
     * Read by the list builder to flag and count auto-whitelisted rows; starts empty here.
     */
    public final List<String> autoWhitelistedPackages;
    public boolean showCheckable;
    public boolean showAutoChecked;
    public final ObservableField<Integer> progress;

    public WhitelistAppsViewModel(Application application, WhitelistAppsRepository whitelistAppsRepository) {
        super(application);
        // A null application or repository throws before any field is set.
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(whitelistAppsRepository, "whitelistAppsRepository");
        this.repository = whitelistAppsRepository;
        this.events = new MutableLiveData<>();
        this.apps = new MutableLiveData<>();
        this.appUpdates = new MutableLiveData<>();
        this.allApps = new ArrayList<>();
        this.pendingChanges = new LinkedHashMap<>();
        this.autoWhitelistedPackages = new ArrayList<>();
        this.showCheckable = true;
        this.showAutoChecked = true;
        // Every field is set before the launch below, so the started coroutine never sees an
        // unassigned field.
        this.progress = new ObservableField<>(Integer.valueOf(0));
        // Starts loading the app list in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAppsInfoContinuation(this, null));
    }

    public final void save() {
        // An empty map skips the repository call; clearing afterwards keeps a second save from
        // writing the same changes again.
        if (!this.pendingChanges.isEmpty()) {
            this.repository.saveWhitelist(this.pendingChanges);
            this.pendingChanges.clear();
        }
        // Posted on every save, even when there was nothing to write.
        this.events.setValue(new Event<>(101));
    }

    /**
     * A tap on an app row, with the row's state before the tap: the opposite state is kept for
     * save(), and the update (carrying the old state) lets the screen flip the row's checkbox.
     */
    public final void onClick(String packageName, boolean isChecked) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // Tapping an unchecked row (isChecked false) stores true; a second tap, now with isChecked
        // true, overwrites it with false, so save writes only the last state.
        this.pendingChanges.put(packageName, !isChecked);
        this.appUpdates.setValue(new Event<>(new AppUpdate(packageName, isChecked)));
    }

    /**
     * Equality and hash depend on both packageName and isChecked, so two updates for the same
     * package with different states are unequal.
     */
    public static final class AppUpdate {
        public final String packageName;
        public final boolean isChecked;

        public AppUpdate(String packageName, boolean isChecked) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
            this.isChecked = isChecked;
        }

        /** The row's state before the tap; the screen shows its opposite. */
        public final boolean getUpdatedState() {
            return this.isChecked;
        }

        @Override
        public boolean equals(Object other) {
            // Identical references are equal at once; otherwise both fields must match.
            if (this != other) {
                if (other instanceof AppUpdate) {
                    AppUpdate other2 = (AppUpdate)other;
                    if (Intrinsics.areEqual(this.packageName, other2.packageName)) {
                        if (this.isChecked == other2.isChecked) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            String packageName = this.packageName;
            // For a package hash h the result is 31 * h plus 1 when checked: h = 97 gives 3008
            // when checked and 3007 when not.
            int result = packageName != null ? packageName.hashCode() : 0;
            int hashCode = result * 31;
            return hashCode + (this.isChecked ? 1 : 0);
        }

        @Override
        public String toString() {
            // Gives text such as AppUpdate(packageName=x, isChecked=true).
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("AppUpdate(packageName=");
            stringBuilder.append(this.packageName);
            stringBuilder.append(", isChecked=");
            stringBuilder.append(this.isChecked);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }
}
