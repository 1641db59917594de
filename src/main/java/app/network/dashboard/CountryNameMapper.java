/*
 * Turns a region code into its country name in the device's default locale by building a Locale
 * with an empty language and that code as the region.
 */
package app.network.dashboard;

import androidx.arch.core.util.Function;

import java.util.Locale;

public final class CountryNameMapper<I, O> implements Function {
    public static final CountryNameMapper instance = new CountryNameMapper<>();

    @Override
    public Object apply(Object o) {
        String it = (String) o;
        return new Locale("", it).getDisplayCountry(Locale.getDefault());
    }
}
