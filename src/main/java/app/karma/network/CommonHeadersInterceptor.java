package app.karma.network;

import app.KarmaConfig;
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

/**
 * Adds client identity, user agent, API key and an optional benchmark flag to every outgoing
 * request.
 */
public final class CommonHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.f(chain, "chain");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.f;
        Request.Builder builder = new Request.Builder(request);
        String id = ServerDispatcher.getClientId();
        Intrinsics.b(id, "BdCloudComm.getNimbusClientId()");
        builder.a("X-Nimbus-ClientId", id);
        String uuid = ServerDispatcher.getUuid();
        Intrinsics.b(uuid, "BdCloudComm.getNimbusUUID()");
        builder.a("X-Nimbus-UUID", uuid);
        String userAgent = UserAgent.buildUserAgent(ConnectContext.getInstance().context);
        if (userAgent != null) {
            builder.a("User-Agent", userAgent);
        }

        String apiKey = KarmaConfig.apiKey;
        if (apiKey != null) {
            // The API key is required; when it is null the call throws instead of sending a
            // request without it.
            builder.a("x-api-key", apiKey);
        } else {
            Intrinsics.k("apiKey");
            throw null;
        }

        // A caller-supplied x-benchmark header is left as it is; the flag is added only when it is
        // missing.
        if (Log2.benchmarkMode && request.b("x-benchmark") == null) {
            builder.a("x-benchmark", "true");
        }
        // Carries the original method and body over to the rebuilt request.
        builder.d(request.c_3, request.e_4);

        return realChain.proceed(builder.b());
    }
}
