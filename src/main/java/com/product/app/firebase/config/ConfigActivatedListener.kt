package com.product.app.firebase.config

import app.tasks.BooleanTaskListener
import com.google.android.gms.tasks.OnCompleteListener

/**
 * Listener for Firebase.remoteConfig.fetchAndActivate(): BooleanTaskListener, which applies the
 * remote values (CompletionNotifier -> syncRemoteConfig) when the fetch activated new values,
 * and in every other case too when alwaysRun is set.
 */
class ConfigActivatedListener(alwaysRun: Boolean) :
        OnCompleteListener<Boolean> by BooleanTaskListener<Boolean>(alwaysRun)
