package app.detections.critical;

import app.data.YonlyRepository;

import l.a.o0;

/**
 * Builds ThreatsViewModel with the shared repository, the scan mode provider and the o0.a
 * dispatcher.
 */
public final class ThreatsViewModelFactory extends p.p.b.j implements p.p.a.a<ThreatsViewModel> {
    public static final ThreatsViewModelFactory INSTANCE = new ThreatsViewModelFactory();

    public ThreatsViewModelFactory() {
        super(0);
    }

    @Override
    public ThreatsViewModel a() {
        return new ThreatsViewModel(YonlyRepository.instance, ScanModeProvider.instance, o0.a);
    }
}
