package app.detections.critical

import kotlinx.coroutines.withContext

internal suspend fun CriticalViewModel.updateDetectionsJob(detections: List<CriticalItem>) {
    // The list is built on the default dispatcher, and the result is assigned back to threats in
    // the caller's context.
    threats.value = withContext(defaultDispatcher) {
        DetectionsBuilder(threatsViewModel = this@updateDetectionsJob, detectionsList = detections)
    }
}
