package app.karma.network;

import retrofit2.Retrofit;

/**
 * Static holder for the shared Retrofit client.
 */
public final class ApiClientHolder {
   public static Retrofit retrofitClient;

   /** JumperApp imports this as KarmaApiClient; its retrofit is retrofitClient. */
   public static final ApiClientHolder INSTANCE = new ApiClientHolder();

   public Retrofit getRetrofit() {
      return retrofitClient;
   }

   public void setRetrofit(Retrofit retrofit) {
      retrofitClient = retrofit;
   }
}
