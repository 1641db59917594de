package app.detections.critical;

import app.data.YonlyRepository;

import kotlinx.coroutines.Dispatchers;

/**
 * Builds ThreatsViewModel with the shared repository, the scan mode provider and the Dispatchers.Default
 * dispatcher.
 */
public final class ThreatsViewModelFactory extends kotlin.jvm.internal.Lambda<ThreatsViewModel> implements kotlin.jvm.functions.Function0<ThreatsViewModel> {
    public static final ThreatsViewModelFactory INSTANCE = new ThreatsViewModelFactory();
    // CriticalThreatsFragment's name for it
    public static final ThreatsViewModelFactory instance = INSTANCE;

    public ThreatsViewModelFactory() {
        super(0);
    }

    @Override
    public ThreatsViewModel invoke() {
        // one list built at a time, so the lists reach threats in the order the database gave them
        return new ThreatsViewModel(YonlyRepository.instance, ScanModeProvider.instance, Dispatchers.getDefault().limitedParallelism(1));
    }
}
