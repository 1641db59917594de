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

    /**
     * JumperApp imports this as ApiClient: its retrofit (the backend client) is retrofitPrimary
     * and its tenorRetrofit is retrofitSecondary.
     */
    public static final RetrofitHolder INSTANCE = new RetrofitHolder();

    public Retrofit getRetrofit() {
        return retrofitPrimary;
    }

    public void setRetrofit(Retrofit retrofit) {
        retrofitPrimary = retrofit;
    }

    public Retrofit getTenorRetrofit() {
        return retrofitSecondary;
    }

    public void setTenorRetrofit(Retrofit retrofit) {
        retrofitSecondary = retrofit;
    }
}
