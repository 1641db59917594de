// Stand-in for the vendor's SDK (cloud security entry point): written from the app's callers, not the vendor's code.
package cloud.security;

/** A plain singleton; RequestParams only makes sure it exists. */
public final class CloudSecurity {
    private static volatile CloudSecurity instance;

    private CloudSecurity() {
    }

    public static CloudSecurity getInstance() {
        CloudSecurity result = instance;
        if (result == null) {
            synchronized (CloudSecurity.class) {
                result = instance;
                if (result == null) instance = result = new CloudSecurity();
            }
        }
        return result;
    }
}
