/*
 * Contract for objects holding a settable URL that can also be reset.
 */
package app.vpn;

public interface ProxyCallback {
    String getUrl();
    void setUrl(String url);
    void reset();
}
