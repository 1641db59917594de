package app.detections.critical

import kotlinx.coroutines.withContext
import app.api.response.DetectionItem
import app.detections.critical.ThreatsViewModel as CriticalViewModel

internal suspend fun CriticalViewModel.updateDetectionsJob(detections: List<CriticalItem>) {
    // The list is built on the default dispatcher, and the result is assigned back to threats in
    // the caller's context.
    threats.value = withContext(defaultDispatcher) {
        // detections holds the repository's DetectionItem rows as ThreatsViewModel passes them;
        // the builder has no suspension point, so its body runs here and returns the rows.
        DetectionsBuilder(this@updateDetectionsJob, detections as List<DetectionItem>, null).invokeSuspend(Unit) as List<CriticalItem>
    }
}
