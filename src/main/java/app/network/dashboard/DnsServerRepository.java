/*
 * Supplies the country mapping as a JSON string, which DnsCountryViewModel reads on every server
 * change.
 */
package app.network.dashboard;

public interface DnsServerRepository {
    String getCountries();
}
