package app.network2;

import java.io.IOException;
import java.util.Objects;

import p.p.b.i;

import cloud.Log2;
import cloud.dispatch.BdCloudComm;
import cloud.dispatch.ConnectContext;
import cloud.dispatch.UserAgent;

import q.a0;
import q.f0;
import q.k0;

/**
 * <code>HeaderInterceptor</code> adds common headers for network requests.
 */
public final class HeaderInterceptor implements a0 {

    @Override
    public final k0 a(a0.a chain) throws IOException {
        i.e(chain, "chain");
        // The cast requires the chain to be this concrete type; any other chain implementation
        // throws ClassCastException.
        q.p0.h.g realChain = (q.p0.h.g) chain;
        f0 request = realChain.f;
        Objects.requireNonNull(request);
        f0.a builder = new f0.a(request);
        String clientId = BdCloudComm.getNimbusClientId();
        i.d(clientId, "BdCloudComm.getNimbusClientId()");
        // These headers are added with builder.a, so they sit alongside any existing headers of
        // the same name on the request.
        builder.a("X-Nimbus-ClientId", clientId);
        String uuid = BdCloudComm.getNimbusUUID();
        i.d(uuid, "BdCloudComm.getNimbusUUID()");
        builder.a("X-Nimbus-UUID", uuid);
        String userAgent = UserAgent.buildUserAgent(ConnectContext.getInstance().context);
        // The User-Agent header is set only when buildUserAgent returns a value.
        if (userAgent != null) {
            builder.a("User-Agent", userAgent);
        }
        boolean logEnabled = Log2.enabled;
        // Carries over the original request's c_3 and e_4 fields onto the rebuilt request before
        // it is passed on.
        builder.d(request.c_3, request.e_4);
        return realChain.c(builder.b());
    }
}
