package app.network2;

import t.b0;

/**
 * <code>RetrofitHolder</code> is the holder for the retrofit instances.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class RetrofitHolder {
    // Both fields start null and have to be assigned before any caller uses them.
    public static b0 retrofitPrimary;
    public static b0 retrofitSecondary;
}
