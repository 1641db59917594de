/*
 * Adapts the suspend function updateDetectionsJob to the two-argument Function2 form that a
 * coroutine launch can take. The constructor stores the view model and the list, and invoke passes
 * them on together with the continuation it receives.
 */
package app.detections.critical;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine block ThreatsViewModel launches for each new detections list: it runs
 * updateDetectionsJob (UpdateDetectionsJob.kt), which builds the rows and sets them on threats.
 */
public final class UpdateDetectionsJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreatsViewModel viewModel;
    /**
     * The DetectionItem list from the repository.
     */
    public final List detections;

    public UpdateDetectionsJob(ThreatsViewModel viewModel, List detections, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.detections = detections;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The result is returned untouched, so a suspension marker from updateDetectionsJob
        // reaches the coroutine machinery, which later resumes through that continuation.
        return UpdateDetectionsJobKt.updateDetectionsJob(viewModel, detections, continuation);
    }
}
