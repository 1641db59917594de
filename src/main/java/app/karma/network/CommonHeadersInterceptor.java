/*
 * Adds client identifier headers, a user agent, the API key and an optional benchmark flag to each
 * request passing through OkHttp, then sends the rebuilt request down the chain.
 */
package app.karma.network;

import app.analytics2.RemoteConfig;
import cloud.Log2;
import cloud.dispatch.ConnectContext;
import cloud.dispatch.ServerDispatcher;
import cloud.dispatch.UserAgent;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class CommonHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        // Any Chain that is not a RealInterceptorChain fails here with a ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Request.Builder builder = request.newBuilder();
        String id = ServerDispatcher.getClientId();
        Intrinsics.checkExpressionValueIsNotNull(id, "BdCloudComm.getNimbusClientId()");
        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers ends up with both values.
        builder.addHeader("X-Nimbus-ClientId", id);
        String uuid = ServerDispatcher.getUuid();
        Intrinsics.checkExpressionValueIsNotNull(uuid, "BdCloudComm.getNimbusUUID()");
        builder.addHeader("X-Nimbus-UUID", uuid);
        String userAgent = UserAgent.buildUserAgent(ConnectContext.getInstance().context);
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }

        // A null apiKey throws an uninitialized-property exception, so the request is never sent.
        String apiKey = RemoteConfig.apiKey;
        if (apiKey != null) {
            builder.addHeader("x-api-key", apiKey);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("apiKey");
            throw null;
        }

        // The benchmark header is added only when the request lacks one, which avoids a duplicate.
        if (Log2.benchmarkMode && request.header("x-benchmark") == null) {
            builder.addHeader("x-benchmark", "true");
        }
        builder.method(request.method(), request.body());

        return realChain.proceed(builder.build());
    }
}
