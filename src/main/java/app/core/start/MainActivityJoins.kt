/*
 * Gives Kotlin callers value-shaped and function-shaped names for Java singletons and helpers.
 * Each property getter runs on every read and returns the current INSTANCE or object, keeping
 * nothing itself, and each function passes its arguments on unchanged. The tracker import is
 * renamed to Tracker so that, in this file, AnalyticsTracker names only the property.
 * FeedbackInfoProvider is the exception: it is a lambda that builds a new SupportDialogViewModel
 * each time it is invoked.
 */
package app.core.start

import android.app.Activity
import app.analytics.AnalyticsTracker as Tracker
import app.device.connect.CloudConnector
import app.device.services.check.PlayServicesCheck
import app.support.list.SupportDialogViewModel
import app.vpn.VpnManager

// Names MainActivity and FeedbackActivity use as Kotlin values or members; each hands on to the
// declared one. They are read through an import of this package.

/** The Java singletons MainActivity passes to CreatorViewModelFactory. */
val AppStateFactory: app.core.AppStateFactory get() = app.core.AppStateFactory.INSTANCE
val DataFactory: app.core.DataFactory get() = app.core.DataFactory.INSTANCE
val SharedStateFactory: app.core.SharedStateFactory get() = app.core.SharedStateFactory.INSTANCE
val TrackerFactory: app.core.TrackerFactory get() = app.core.TrackerFactory.INSTANCE

/** The analytics tracker MainActivity calls as an object: AnalyticsTracker.INSTANCE. */
val AnalyticsTracker: Tracker get() = Tracker.INSTANCE

/** A switch of the dashboard ("tunnel_state") and how it was turned: logToggle. */
fun Tracker.logDashboardToggle(name: String, enable: Boolean, source: String) = logToggle(name, enable, source)

/** The Connect-cloud step (110) of the VPN manager: [CloudConnector]. */
val VpnManager.connector: CloudConnector get() = CloudConnector

/** Play services are missing: [PlayServicesCheck.showError]. */
fun Activity.showPlayServicesError() = PlayServicesCheck.showError(this)

/**
 * FeedbackActivity's view-model creator: the feedback-flow hub (resultCode, message), which
 * FeedbackInfoProvider was meant to build.
 */
val FeedbackInfoProvider: () -> SupportDialogViewModel = { SupportDialogViewModel() }
