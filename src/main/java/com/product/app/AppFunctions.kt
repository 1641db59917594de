/*
 * Top-level helpers: one flips the shared LogConfig switch, the other gives
 * AnalyticsTracker.logFeatureUsed named arguments with null defaults.
 */
package com.product.app

import app.analytics.AnalyticsTracker
import com.logging.LogConfig

/** Debug mode (the "debug.enabled" setting): turns the app's logging on or off. */
fun setDebugMode(enabled: Boolean) {
    LogConfig.enabled = enabled
}

/**
 * Logs an "m_feature_used" event, as app.core.AppUtils.logEvent does: the feature, and the
 * subfeature, features used, method and result (status) that are given.
 */
fun AnalyticsTracker.track(feature: String, subfeature: String? = null, featuresUsed: String? = null,
                           method: String? = null, status: String? = null) {
    // Arguments left out go on as null, in logFeatureUsed's order.
    logFeatureUsed(feature, subfeature, featuresUsed, method, status)
}
