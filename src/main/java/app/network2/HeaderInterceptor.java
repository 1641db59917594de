package app.network2;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import cloud.Log2;
import com.common.android.shared.cloud.BdCloudComm;
import cloud.dispatch.ConnectContext;
import cloud.dispatch.UserAgent;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <code>HeaderInterceptor</code> adds common headers for network requests.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The cast requires the chain to be this concrete type; any other chain implementation
        // throws ClassCastException.
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        String clientId = BdCloudComm.getNimbusClientId();
        Intrinsics.checkNotNullExpressionValue(clientId, "BdCloudComm.getNimbusClientId()");
        // These headers are added with builder.addHeader, so they sit alongside any existing headers of
        // the same name on the request.
        builder.addHeader("X-Nimbus-ClientId", clientId);
        String uuid = BdCloudComm.getNimbusUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "BdCloudComm.getNimbusUUID()");
        builder.addHeader("X-Nimbus-UUID", uuid);
        String userAgent = UserAgent.buildUserAgent(ConnectContext.getInstance().context);
        // The User-Agent header is set only when buildUserAgent returns a value.
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        boolean logEnabled = Log2.enabled;
        // Carries over the original request's method and body fields onto the rebuilt request before
        // it is passed on.
        builder.method(request.method(), request.body());
        return chain.proceed(builder.build());
    }
}
