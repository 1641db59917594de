// Stand-in for the vendor's SDK (server reply): written from the app's callers, not the vendor's code.
package cloud.dispatch;

/** HTTP status code and body text of one ServerDispatcher request. */
public final class ServerResponse {
    public final int statusCode;
    public final String body;

    public ServerResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        return "ServerResponse(statusCode=" + statusCode + ", body=" + body + ")";
    }
}
