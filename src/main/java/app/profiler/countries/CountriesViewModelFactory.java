package app.profiler.countries;

/**
 * Factory for CountriesViewModel, which needs no repository.
 */
public final class CountriesViewModelFactory extends p.p.b.j implements p.p.a.a<CountriesViewModel> {
    public static final CountriesViewModelFactory INSTANCE = new CountriesViewModelFactory();

    public CountriesViewModelFactory() {
        super(0);
    }

    @Override
    public CountriesViewModel a() {
        return new CountriesViewModel();
    }
}
