/*
 * Zero-argument Kotlin function whose invoke() returns a new CountriesViewModel on each call;
 * INSTANCE is the shared factory.
 */
package app.profiler.countries;

public final class CountriesViewModelFactory extends kotlin.jvm.internal.Lambda<CountriesViewModel> implements kotlin.jvm.functions.Function0<CountriesViewModel> {
    public static final CountriesViewModelFactory INSTANCE = new CountriesViewModelFactory();

    public CountriesViewModelFactory() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public CountriesViewModel invoke() {
        return new CountriesViewModel();
    }
}
