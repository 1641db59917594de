/*
 * Logs each request's URL, connection and headers, passes it down the chain, then logs the
 * response URL, elapsed time and headers and returns the response unchanged.
 */
package app.dns.update;

import cloud.Log2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The cast requires OkHttp's own chain implementation.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        long nanoTime = System.nanoTime();
        String format = String.format("Sending request %s on %s%n%s", Arrays.copyOf(new Object[]{request.url(), realChain.connection(), request.headers()}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        Log2.info("OkHttp", format);
        // An exception here propagates, and no response line is logged.
        Response response = realChain.proceed(request);
        long nanoTime2 = System.nanoTime();
        // Nanoseconds become milliseconds with one decimal, e.g. 12,345,678 ns prints 12.3ms;
        // Locale.ENGLISH keeps the decimal separator a dot.
        String format2 = String.format(Locale.ENGLISH, "Received response for %s in %.1fms%n%s", Arrays.copyOf(new Object[]{response.request().url(), Double.valueOf((nanoTime2 - nanoTime) / 1.0E6d), response.headers()}, 3));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
        Log2.info("OkHttp", format2);
        return response;
    }
}
