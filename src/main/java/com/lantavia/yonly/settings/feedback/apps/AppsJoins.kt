/*
 * Aliases and a provider property give this package names for the support-app list types. An alias
 * is the same type, not a copy, and the property reads the factory's INSTANCE on every access.
 */
package com.lantavia.yonly.settings.feedback.apps

// The app.support.list classes AppsActivity and AppsItemsObserver name without an import.

/** An app the bug report can be about (name). */
typealias AppInfo = app.support.list.SupportApp

typealias SupportAppAdapter = app.support.list.SupportAppAdapter

/** The app list screen's model (apps, events = resultCode, selectedApp). */
typealias SupportViewModel = app.support.list.SupportViewModel

/** Creator of [SupportViewModel] for CreatorViewModelFactory. */
val SupportViewModelFactory: app.support.list.SupportViewModelFactory get() = app.support.list.SupportViewModelFactory.INSTANCE
