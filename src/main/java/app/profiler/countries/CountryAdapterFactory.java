package app.profiler.countries;

import app.data.YonlyRepository;
import profiler.ui.ProfilerViewModel;

/**
 * Despite its name, this factory builds a ProfilerViewModel backed by YonlyRepository.instance.
 */
public final class CountryAdapterFactory extends p.p.b.j implements p.p.a.a<ProfilerViewModel> {
    public static final CountryAdapterFactory INSTANCE = new CountryAdapterFactory();

    public CountryAdapterFactory() {
        super(0);
    }

    @Override
    public ProfilerViewModel a() {
        return new ProfilerViewModel(YonlyRepository.instance);
    }
}
