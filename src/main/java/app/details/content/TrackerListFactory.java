/*
 * Zero-argument function that builds a TrackerListViewModel on the YonlyRepository.INSTANCE
 * singleton; the static factory field is the shared instance, and each invoke returns a new view
 * model.
 */
package app.details.content;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerListFactory extends Lambda<TrackerListViewModel> implements Function0<TrackerListViewModel> {

    public static final TrackerListFactory factory = new TrackerListFactory();

    public TrackerListFactory() {
        super(0);
    }

    @Override
    public TrackerListViewModel invoke() {
        return new TrackerListViewModel(YonlyRepository.INSTANCE);
    }
}
