/*
 * Zero-argument function that builds a TrackerSummaryViewModel on YonlyRepository.INSTANCE;
 * TrackersSummaryFragment passes the shared factory instance to CreatorViewModelFactory.
 */
package app.details.content;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrackerSummaryFactory extends Lambda<TrackerSummaryViewModel> implements Function0<TrackerSummaryViewModel> {

    public static final TrackerSummaryFactory factory = new TrackerSummaryFactory();

    public TrackerSummaryFactory() {
        super(0);
    }

    @Override
    public TrackerSummaryViewModel invoke() {
        return new TrackerSummaryViewModel(YonlyRepository.INSTANCE);
    }
}
