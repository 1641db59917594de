package app.lorvinex;

import p.p.b.i;

/**
 * Country share row; both values are held as strings and the constructor rejects neither being
 * absent through the i.e checks.
 */
public final class LorviNex {
    @e.g.d.v.b("country_code")
    private final String countryCode;
    @e.g.d.v.b("percentage")
    private final String percentage;

    public LorviNex(String country, String percentage) {
        // Both arguments are checked before assignment, so a null fails here rather than at
        // insert.
        i.e(country, "country");
        i.e(percentage, "percentage");
        this.countryCode = country;
        this.percentage = percentage;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPercentage() {
        return this.percentage;
    }
}
