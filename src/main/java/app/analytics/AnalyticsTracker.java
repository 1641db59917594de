/*
 * Turns app activity into named analytics events with string-keyed maps and hands them to the
 * shared SyncSettings client. The public log methods, the static facades and the three EventBus
 * handlers, which take LogData, NotificationType and SettingChanged, each build a map and end in
 * sendEvent. sendEvent applies the preference gate and the force flag, then sends a
 * TrackEventAction for immediate events or an EnqueueSyncAction otherwise. karmaClient is static
 * state shared by every caller, and it must be set through setKarmaTracker before any event passes
 * the gate, or sendEvent throws.
 */
package app.analytics;

import app.analytics2.EnqueueSyncAction;
import app.analytics2.SyncSettings;
import app.analytics2.TrackEventAction;
import app.core.AppPreferences;
import app.notification.NotificationType;
import app.notification.SettingChanged;
import app.stats.LogData;
import app.vpn.AppUtilsKt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implementation for {@link AnalyticsSink}.
 */
public final class AnalyticsTracker implements AnalyticsSink {
    // Lazily computed simple class name
    public static final Lazy TAG = LazyKt.lazy(new Function0<String>() {
        // The class name is computed on the first read of TAG's value and reused after that.
        @Override
        public String invoke() {
            return AnalyticsTracker.class.getSimpleName();
        }
    });
    /**
     * The instance field further down points to this same object, so both names reach one tracker
     * and one karmaClient.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /**
     * This is static and settable from anywhere. sendEvent reads it for every event that passes
     * the gate.
     */
    public static SyncSettings karmaClient;

    // JumperApp imports INSTANCE as AnalyticsManager: its karmaTracker is karmaClient, logEvent is
    // sendEvent and logState is logToggle.
    public final SyncSettings getKarmaTracker() {
        return karmaClient;
    }

    /**
     * Because the field is static, this replaces the client for every caller at once, including
     * the static facades.
     */
    public final void setKarmaTracker(SyncSettings tracker) {
        karmaClient = tracker;
    }

    public final void logEvent(String eventName, Map<String, ? extends Object> map, boolean immediate, boolean force) {
        sendEvent(eventName, map, immediate, force);
    }

    public final void logState(String name, boolean enable, String source) {
        logToggle(name, enable, source);
    }

    /**
     * This returns without sending anything when the gate is closed and force is false, or when
     * the client's enabled flag is false.
     */
    public final void sendEvent(String eventName, Map<String, ? extends Object> map, boolean immediate, boolean force) {
        // Events go out only when both preferences allow it, unless forced
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // The gate can only raise force, never lower it. With onboarding complete and anonymous
        // logging on, every event passes; otherwise only calls with force=true get through.
        if (appPreferences.isOnboardingComplete() && appPreferences.isAnonymousLogging()) {
            force = true;
        }
        if (!force) {
            return;
        }
        // immediate only picks the action type. Immediate events become a TrackEventAction and the
        // rest an EnqueueSyncAction, and both carry the same name and map to the client's sender
        // through AppUtilsKt.d.
        if (immediate) {
            SyncSettings syncSettings = karmaClient;
            if (syncSettings != null) {
                Objects.requireNonNull(syncSettings);
                Intrinsics.checkParameterIsNotNull(eventName, "eventName");
                // A disabled client drops the event with no error.
                if (syncSettings.enabled) {
                    AppUtilsKt.d(syncSettings.sender, new TrackEventAction(eventName, map));
                    return;
                }
                return;
            }
            // A null client raises an UninitializedPropertyAccessException naming mKarma; the
            // throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mKarma");
            throw null;
        }
        SyncSettings syncSettings2 = karmaClient;
        if (syncSettings2 != null) {
            Objects.requireNonNull(syncSettings2);
            Intrinsics.checkParameterIsNotNull(eventName, "eventName");
            if (syncSettings2.enabled) {
                AppUtilsKt.d(syncSettings2.sender, new EnqueueSyncAction(eventName, map));
                return;
            }
            return;
        }
        // This is the same failure as on the immediate path when no client has been set.
        Intrinsics.throwUninitializedPropertyAccessException("mKarma");
        throw null;
    }

    @Override // app.analytics.AnalyticsSink
    public void logFeatureUsed(String feature, String subfeature, String featuresUsed, String method, String result) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        Map<String, Object> map = new HashMap<>();
        map.put("feature", feature);
        // Only feature is required. subfeature, featuresUsed, method and result are put only when
        // non-null, so a missing key means the value was not given.
        if (subfeature != null) {
            map.put("subfeature", subfeature);
        }
        if (featuresUsed != null) {
            map.put("features_used", featuresUsed);
        }
        if (method != null) {
            map.put("method", method);
        }
        if (result != null) {
            map.put("result", result);
        }
        // The event is queued and not forced, so it is sent only while the preference gate is
        // open.
        sendEvent("m_feature_used", map, false, false);
    }

    @Override // app.analytics.AnalyticsSink
    public void logToggle(String name, boolean enable, String source) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(source, "source");
        // The old value is always the opposite of the new one: enable=true gives setting_new_value
        // ON and setting_old_value OFF.
        logSettingChanged(name, enable ? "ON" : "OFF", !enable ? "ON" : "OFF", source);
    }

    @Subscribe
    public final void onLogEvent(LogData logData) {
        // Counters are added only when above zero. A LogData with every count at zero yields just
        // event_version and, if present, support_id.
        Intrinsics.checkNotNullParameter(logData, "logData");
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("event_version", "2.1");
        String supportId = AppPreferences.INSTANCE.getSupportId();
        // true ^ x negates x, so support_id is added only when it is neither null nor empty.
        if (true ^ (supportId == null || supportId.length() == 0)) {
            eventData.put("support_id", supportId);
        }
        if (logData.getServFailCount() > 0) {
            eventData.put("servfail_count_new", logData.getServFailCount());
        }
        if (logData.getNxDomainCount() > 0) {
            eventData.put("nxdomain_count_new", logData.getNxDomainCount());
        }
        if (logData.getNoErrorCount() > 0) {
            eventData.put("ok_count_new", logData.getNoErrorCount());
        }
        if (logData.getTimeoutCount() > 0) {
            eventData.put("timeout_count_new", logData.getTimeoutCount());
        }
        if (logData.getTotalRequests() > 0) {
            eventData.put("total_requests_new", logData.getTotalRequests());
        }
        if (logData.getCacheHitCount() > 0) {
            eventData.put("cache_hit_count", logData.getCacheHitCount());
        }
        if (logData.getBlockedCount() > 0) {
            eventData.put("blocked_count_new", logData.getBlockedCount());
        }
        if (logData.getResponseTimeBucket0() > 0) {
            eventData.put("response_time_fast_count_new", logData.getResponseTimeBucket0());
        }
        if (logData.getResponseTimeBucket1() > 0) {
            eventData.put("response_time_normal_count_new", logData.getResponseTimeBucket1());
        }
        if (logData.getResponseTimeBucket2() > 0) {
            eventData.put("response_time_slow_count_new", logData.getResponseTimeBucket2());
        }
        if (logData.getResponseTimeBucket3() > 0) {
            eventData.put("response_time_very_slow_count_new", logData.getResponseTimeBucket3());
        }
        if (logData.getCurrentTimeSlot() > 0L) {
            eventData.put("time_slot_timestamp_new", logData.getCurrentTimeSlot());
        }
        if (logData.getBlockNotificationShownCount() > 0) {
            eventData.put("block_notification_shown_count", logData.getBlockNotificationShownCount());
        }
        // The average is computed only when totalRequests is non-zero, which keeps the division
        // from dividing by zero; for example, totalTime 500 over 4 requests gives 125.
        if (logData.getTotalRequests() != 0) {
            eventData.put("average_request_time_new", logData.getTotalTime() / logData.getTotalRequests());
        }
        sendEvent("yonly_log_sent", eventData, false, false);
    }

    @Subscribe
    public final void onNotificationShown(NotificationType notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        // Type 1 maps to followup, 2 to blocked, 3 to turn_on_recommendation, 4 to auto_start and
        // 5 to disconnected, each logged with the action shown; any other type logs nothing.
        int type = notification.type;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type == 5) {
                            logNotificationAction("disconnected", (String) null, "shown");
                        }
                    } else {
                        logNotificationAction("auto_start", (String) null, "shown");
                    }
                } else {
                    logNotificationAction("turn_on_recommendation", (String) null, "shown");
                }
            } else {
                logNotificationAction("blocked", (String) null, "shown");
            }
        } else {
            logNotificationAction("followup", (String) null, "shown");
        }
    }

    @Subscribe
    public final void onSettingChanged(SettingChanged settingChangedEvent) {
        Intrinsics.checkNotNullParameter(settingChangedEvent, "settingChangedEvent");
        // Only sources 1 and 2 are logged. Source 2 becomes turn_on_after_reboot and source 1
        // becomes turn_on_after_package_replaced.
        int source = settingChangedEvent.source;
        if (source == 1 || source == 2) {
            String sourceName = 2 == source ? "turn_on_after_reboot" : "turn_on_after_package_replaced";
            int result = settingChangedEvent.result;
            // Result 1 logs tunnel_state switched ON from OFF through logToggle. Result 2 logs OFF
            // with an old value that is also OFF. Any other result logs nothing.
            if (result != 1) {
                if (result == 2) {
                    logSettingChanged("tunnel_state", "OFF", "OFF", sourceName);
                    return;
                }
                return;
            }
            logToggle("tunnel_state", true, sourceName);
        }
    }

    /**
     * source is always included, while subfeature is put only when non-null. Like the other
     * helpers, the event is queued and unforced.
     */
    public final void logFeatureOpened(String feature, String subfeature, String source) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(source, "source");
        Map<String, Object> map = new HashMap<>();
        map.put("feature", feature);
        if (subfeature != null) {
            map.put("subfeature", subfeature);
        }
        map.put("source", source);
        sendEvent("m_feature_opened", map, false, false);
    }

    /**
     * Every call sends m_notification_shown, and the action is stored under action_taken whatever
     * its value.
     */
    public final void logNotificationAction(String feature, String subfeature, String action) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(action, "action");
        Map<String, Object> map = new HashMap<>();
        map.put("feature", feature);
        if (subfeature != null) {
            map.put("subfeature", subfeature);
        }
        map.put("action_taken", action);
        sendEvent("m_notification_shown", map, false, false);
    }

    public final void logSettingChanged(String key, String value, String oldValue, String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("setting_name", key);
        map.put("setting_new_value", value);
        map.put("setting_old_value", oldValue);
        map.put("source", source);
        // The delivery depends on the key and the new value. send_reports switched ON is sent
        // immediately and forced, so it goes out even while the gate is closed. send_reports
        // switched OFF is sent immediately but unforced, so it passes only if the gate is open.
        // Every other setting is queued and unforced.
        if ("send_reports".equals(key) && "OFF".equals(value)) {
            sendEvent("m_setting_changed", map, true, false);
        } else if ("send_reports".equals(key) && "ON".equals(value)) {
            sendEvent("m_setting_changed", map, true, true);
        } else {
            sendEvent("m_setting_changed", map, false, false);
        }
    }

    // Kotlin callers in app.data call these on the class (AnalyticsTracker.logToggle(...),
    // AnalyticsTracker.logEvent(...)), as on a Kotlin object: static forms that hand on to INSTANCE.

    /** Static form of {@link #logToggle(String, boolean, String)} (boxed flag, so both can exist). */
    public static void logToggle(String name, Boolean enable, String source) {
        // enable is unboxed here, so a null Boolean throws NullPointerException.
        INSTANCE.logToggle(name, enable.booleanValue(), source);
    }

    /**
     * A feature-used event for the feature, with its source sent as the method and its status as
     * the result (the app.core.AppUtils.logEvent facade with the other fields left out).
     */
    public static void logEvent(String feature, String source, String status) {
        // For example, feature share with source menu and status ok sends m_feature_used with
        // feature share, method menu and result ok.
        INSTANCE.logFeatureUsed(feature, null, null, source, status);
    }

    // AboutActivity calls the tracker as AnalyticsTracker.instance.trackEvent(feature, null, source).

    /** The name AboutActivity reads the tracker under. */
    public static final AnalyticsTracker instance = INSTANCE;

    /** A feature-opened event: the name AboutActivity uses for logFeatureOpened. */
    public final void trackEvent(String feature, String subfeature, String source) {
        // source must be non-null because logFeatureOpened checks it.
        logFeatureOpened(feature, subfeature, source);
    }
}
