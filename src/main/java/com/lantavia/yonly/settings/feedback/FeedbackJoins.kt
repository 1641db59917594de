package com.lantavia.yonly.settings.feedback

// The app.feedback classes ImprovementActivity and ReportBugActivity name without an import.

/** The report / improvement form (titleText, titleId, bodyText, events). */
typealias SupportDialogViewModel = app.feedback.SupportDialogViewModel

/** ReportBugActivity's category choices (events). */
typealias OptionsViewModel = app.feedback.OptionsViewModel

/** Creator of [SupportDialogViewModel] for CreatorViewModelFactory. */
val SupportDialogProvider: app.feedback.SupportDialogProvider get() = app.feedback.SupportDialogProvider.INSTANCE

/** Creator of [OptionsViewModel] for CreatorViewModelFactory. */
val OptionsViewModelProvider: app.feedback.OptionsViewModelProvider get() = app.feedback.OptionsViewModelProvider.INSTANCE
