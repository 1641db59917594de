package app.detections.critical;

import app.data.YonlyRepository;

/**
 * Factory for CriticalSummaryViewModel using YonlyRepository.instance.
 */
public final class CriticalSummaryViewModelFactory extends p.p.b.j implements p.p.a.a<CriticalSummaryViewModel> {
    public static final CriticalSummaryViewModelFactory INSTANCE = new CriticalSummaryViewModelFactory();

    public CriticalSummaryViewModelFactory() {
        super(0);
    }

    @Override
    public CriticalSummaryViewModel a() {
        return new CriticalSummaryViewModel(YonlyRepository.instance);
    }
}
