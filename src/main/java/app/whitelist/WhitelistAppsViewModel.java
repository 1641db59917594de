package app.whitelist;

import android.app.Application;

import app.core.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import n.q.r_2;

/**
 * Holds the whitelist screen state; edits collect in pendingChanges until save() writes them
 * through the repository in one call.
 */
public final class WhitelistAppsViewModel extends n.q.a {
    public final WhitelistAppsRepository repository;
    public final r_2<Event<Integer>> events;
    public final r_2<List<AppInfo>> apps;
    public final r_2<Event<AppUpdate>> appUpdates;
    public final List<AppInfo> allApps;
    /**
     * Insertion-ordered so changes reach saveWhitelist in the order they were made; a later toggle
     * of the same package overwrites the earlier entry.
     */
    public final Map<String, Boolean> pendingChanges;
    public final List<String> autoWhitelistedPackages;
    public boolean showCheckable;
    public boolean showAutoChecked;
    public final n.l.j<Integer> progress;

    public WhitelistAppsViewModel(Application application, WhitelistAppsRepository whitelistAppsRepository) {
        super(application);
        p.p.b.i.e(application, "application");
        p.p.b.i.e(whitelistAppsRepository, "whitelistAppsRepository");
        this.repository = whitelistAppsRepository;
        this.events = new r_2<>();
        this.apps = new r_2<>();
        this.appUpdates = new r_2<>();
        this.allApps = new ArrayList<>();
        this.pendingChanges = new LinkedHashMap<>();
        this.autoWhitelistedPackages = new ArrayList<>();
        this.showCheckable = true;
        this.showAutoChecked = true;
        this.progress = new n.l.j<>(Integer.valueOf(0));
        // Starts loading the app list in the view model's scope
        e.g.a.e.a.m0(n.i.b.f.B(this), null, null, new LoadAppsInfoContinuation(this, null), 3, null);
    }

    /**
     * Writes pending changes only when there are any, then always posts event 101, so the screen
     * gets its signal even when nothing changed.
     */
    public final void save() {
        if (!this.pendingChanges.isEmpty()) {
            this.repository.saveWhitelist(this.pendingChanges);
            // Cleared after saving so a second save() does not write the same changes again.
            this.pendingChanges.clear();
        }
        this.events.l(new Event<>(101));
    }

    /**
     * One checkbox change for a single package; equality and hash use both fields, so two updates
     * match only when package and state are the same.
     */
    public static final class AppUpdate {
        public final String packageName;
        public final boolean isChecked;

        public AppUpdate(String packageName, boolean isChecked) {
            p.p.b.i.e(packageName, "packageName");
            this.packageName = packageName;
            this.isChecked = isChecked;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AppUpdate) {
                    AppUpdate other2 = (AppUpdate)other;
                    if (p.p.b.i.a(this.packageName, other2.packageName)) {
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
            int result = packageName != null ? packageName.hashCode() : 0;
            // Standard 31-multiplier combine, e.g. a package hash of 10 gives 310 unchecked and
            // 311 checked.
            int hashCode = result * 31;
            return hashCode + (this.isChecked ? 1 : 0);
        }

        @Override
        public String toString() {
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
