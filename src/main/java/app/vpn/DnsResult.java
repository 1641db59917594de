/*
 * Carries one lookup's log message, cache-hit flag, an int that DnsForwarder fills with the query
 * ID, and the reply bytes.
 */
package app.vpn;

public class DnsResult {
    public final String message;
    public final boolean cached;
    public final int ttl;
    public final byte[] data;

    public DnsResult(String message, boolean cached, int ttl, byte[] data) {
        this.message = message;
        this.cached = cached;
        this.ttl = ttl;
        this.data = data;
    }
}
