/*
 * Zero-argument function building a CriticalSummaryViewModel on YonlyRepository.instance;
 * CriticalSummaryFragment passes INSTANCE into CreatorViewModelFactory.
 */
package app.detections.critical;

import app.data.YonlyRepository;

public final class CriticalSummaryViewModelFactory extends kotlin.jvm.internal.Lambda<CriticalSummaryViewModel> implements kotlin.jvm.functions.Function0<CriticalSummaryViewModel> {
    public static final CriticalSummaryViewModelFactory INSTANCE = new CriticalSummaryViewModelFactory();

    public CriticalSummaryViewModelFactory() {
        super(0);
    }

    @Override
    public CriticalSummaryViewModel invoke() {
        // The repository has to be a YonlyRepository, because the view model's constructor casts
        // to that class.
        return new CriticalSummaryViewModel(YonlyRepository.instance);
    }
}
