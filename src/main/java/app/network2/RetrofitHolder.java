package app.network2;

import retrofit2.Retrofit;

/**
 * <code>RetrofitHolder</code> is the holder for the retrofit instances.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class RetrofitHolder {
    // Both fields start null and have to be assigned before any caller uses them.
    public static Retrofit retrofitPrimary;
    public static Retrofit retrofitSecondary;
}
