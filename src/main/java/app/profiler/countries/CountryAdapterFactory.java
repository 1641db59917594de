/*
 * invoke() builds a new ProfilerViewModel on YonlyRepository.instance on every call; INSTANCE is
 * the shared factory object.
 */
package app.profiler.countries;

import app.data.YonlyRepository;
import profiler.ui.ProfilerViewModel;

public final class CountryAdapterFactory extends kotlin.jvm.internal.Lambda<ProfilerViewModel> implements kotlin.jvm.functions.Function0<ProfilerViewModel> {
    public static final CountryAdapterFactory INSTANCE = new CountryAdapterFactory();

    public CountryAdapterFactory() {
        super(0);
    }

    @Override
    public ProfilerViewModel invoke() {
        return new ProfilerViewModel(YonlyRepository.instance);
    }
}
