package com.lantavia.yonly

import android.app.Activity
import android.content.Intent
import app.core.AppHelper

// Names the feedback screens (com.lantavia.yonly.settings.feedback) import from this package; each
// hands on to the declared one.

/** The one-shot wrapper of the screens' events: [app.core.Event]. */
typealias Event<T> = app.core.Event<T>

/**
 * The result a feedback screen hands back to FeedbackActivity: the next step under "step", the key
 * FeedbackActivity.onActivityResult reads.
 */
fun stepIntent(step: Int): Intent = Intent().putExtra("step", step)

/** The feedback e-mail: [AppHelper.sendFeedbackEmail]. */
fun sendFeedbackEmail(activity: Activity, title: Int, msgCode: Any?, msgScreen: String?) =
        AppHelper.sendFeedbackEmail(activity, title, msgCode, msgScreen)
