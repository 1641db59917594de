/*
 * Declares what the whitelist code needs: per-app label, size and isWhitelisted lookups, the
 * installed apps, the stored and auto-whitelisted package collections, and saving changes.
 */
package app.whitelist;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface WhitelistAppsRepository {
    String getAppLabel(Context context, ApplicationInfo info);
    long getAppSize(Context context, String packageName);
    boolean isWhitelisted(Context context, String packageName);
    List<String> getAutoWhitelistedPackages();
    Set<String> getWhitelistedPackages();
    /**
     * Keys are package names, values the new checked state, as gathered by
     * WhitelistAppsViewModel.onClick.
     */
    void saveWhitelist(Map<String, Boolean> changes);
    List<ApplicationInfo> getInstalledApps(Context context);
}
