/*
 * Answers the whitelist screen's questions about installed apps through PackageManager, and stores
 * the whitelist through AppPreferences and VpnManager. Reads cover installed applications, labels,
 * first install times, launch intents and the VPN manager's seenHosts. saveWhitelist merges the
 * changed entries into the saved set, writes it back, copies it into VpnManager, and restarts a
 * running VPN.
 */
package app.whitelist;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.analytics.AnalyticsTracker;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import app.vpn.VpnManager;
import app.vpn.VpnStartTask;

public final class WhitelistRepository implements WhitelistRepository2 {
    public static final WhitelistRepository instance = new WhitelistRepository();
    public static final AppPreferences prefs = AppPreferences.INSTANCE;
    public static final VpnManager manager = VpnManager.sInstance;

    @Override
    public long getAppSize(Context context, String packageName) {
        try {
            // This returns the package's first install time in milliseconds since the epoch.
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Throwable thrown) {
            // A checked exception such as NameNotFoundException is rethrown unchanged, even though
            // this method does not declare it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<String> getAutoWhitelistedPackages() {
        // This is a list copy of the manager's seenHosts, taken at the time of the call.
        return CollectionsKt.toList(manager.seenHosts);
    }

    @Override
    public List<ApplicationInfo> getInstalledApps(Context context) {
        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        return installedApplications;
    }

    @Override
    public String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        return applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public Set<String> getWhitelistedPackages() {
        return prefs.getWhitelistedApps();
    }

    @Override
    public boolean isWhitelisted(Context context, String packagename) {
        // Only packages that have a launch intent count here; an unknown package gives false.
        return context.getPackageManager().getLaunchIntentForPackage(packagename) != null;
    }

    @Override
    public void saveWhitelist(Map<String, Boolean> changedApps) {
        AppPreferences appPreferences = prefs;
        Set<String> whitelistedApps = appPreferences.getWhitelistedApps();
        for (Map.Entry<String, Boolean> entry : changedApps.entrySet()) {
            // A true value adds the package and logs it as checked; false removes it and logs it
            // as unchecked.
            if (entry.getValue().booleanValue()) {
                whitelistedApps.add(entry.getKey());
                AppUtils.logEvent(AnalyticsTracker.INSTANCE, "whitelist_apps", "checked", entry.getKey(), null, "success", 8, null);
                continue;
            }
            whitelistedApps.remove(entry.getKey());
            AppUtils.logEvent(AnalyticsTracker.INSTANCE, "whitelist_apps", "unchecked", entry.getKey(), null, "success", 8, null);
        }
        // The merged set is written back under the "whitelist.apps" key.
        AppPreferences.prefs.edit().putStringSet("whitelist.apps", whitelistedApps).apply();
        VpnManager vpnManager = manager;
        Set<String> savedApps = prefs.getWhitelistedApps();
        // The manager's set is replaced with the preference's current contents rather than being
        // merged.
        vpnManager.whitelistedApps.clear();
        vpnManager.whitelistedApps.addAll(savedApps);
        // A running VPN is stopped and started again shortly after so the new whitelist applies
        if (Boolean.TRUE.equals(vpnManager.getRunningState().getValue())) {
            vpnManager.stop();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The start is posted 5 ms after the stop.
            new Handler().postDelayed(new VpnStartTask(vpnManager), 5L);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable escape without being wrapped.
        throw (T) thrown;
    }
}
