package com.lantavia.yonly

import app.core.ShouldShowObserver

/**
 * MainActivity's observer of RateUsViewModel.showRateUs: on true it asks for an in-app review
 * ([ShouldShowObserver]).
 */
typealias ToggleObserverFactory = ShouldShowObserver<Any?>
