/*
 * Sends a request again until it gets a 2xx response or has made three attempts, and returns the
 * last response received, successful or not.
 */
package app.dns.update;

import cloud.Log2;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Response response = null;
        boolean success = false;
        // Up to three attempts; a last plain attempt if none of them produced a response.
        for (int i = 0; !success && i < 3; i++) {
            try {
                if (response != null) {
                    // A non-2xx response is closed before the next attempt so its body is not left
                    // open.
                    response.close();
                    response = null;
                }
                // Example: 503, 503, 503 returns the third 503; an exception followed by 200
                // returns the 200.
                response = realChain.proceed(request);
                success = response.isSuccessful();
            } catch (Exception e) {
                // i is zero-based, so the first failure logs retry no: 0.
                Log2.debug("RetryInterceptor", "Request is not successful, retry no: " + i);
            }
        }
        if (response == null) {
            // Exceptions from this call are not caught.
            response = realChain.proceed(request);
        }
        return response;
    }
}
