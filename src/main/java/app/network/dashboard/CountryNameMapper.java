package app.network.dashboard;

import java.util.Locale;

/**
 * Turns an ISO country code into its country name in the device's default locale.
 */
public final class CountryNameMapper<I, O> implements n.c.a.c.a {
    public static final CountryNameMapper instance = new CountryNameMapper<>();

    @Override
    public Object a(Object o) {
        String it = (String) o;
        return new Locale("", it).getDisplayCountry(Locale.getDefault());
    }
}
