package app.vpn

import android.app.PendingIntent
import android.content.Context

/** The top-level name the Kotlin callers import (app.vpn.buildDismissIntent); hands on to AppUtilsKt. */
fun buildDismissIntent(context: Context, feature: String, subfeature: String? = null): PendingIntent =
        AppUtilsKt.buildDismissIntent(context, feature, subfeature)
