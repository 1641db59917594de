package app.karma.network;

import retrofit2.Retrofit;

/**
 * Static holder for the shared Retrofit client.
 */
public final class ApiClientHolder {
   public static Retrofit retrofitClient;
}
