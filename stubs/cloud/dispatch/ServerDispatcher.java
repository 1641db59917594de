// Stand-in for the vendor's SDK (connect server requests): written from the app's callers, not the vendor's code.
package cloud.dispatch;

import com.common.android.shared.cloud.BdCloudComm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON requests to the connect server. The base URL is the system property
 * {@value #URL_PROPERTY}, default {@value #DEFAULT_URL}; {@link Client#request} POSTs to
 * "&lt;base&gt;/connect/&lt;path&gt;" and blocks, so callers run it off the main thread.
 */
public final class ServerDispatcher {
    public static final String URL_PROPERTY = "yonly.connect.url";
    public static final String DEFAULT_URL = "https://connect.api.example";

    public final Client client = new Client(configuredBaseUrl());

    /** Reads the server base URL setting again, so a changed {@value #URL_PROPERTY} takes effect. */
    public void refreshServers() {
        client.baseUrl = configuredBaseUrl();
    }

    /** The Nimbus client id; the same as BdCloudComm.getNimbusClientId(). */
    public static String getClientId() {
        return BdCloudComm.getNimbusClientId();
    }

    /** The Nimbus UUID; the same as BdCloudComm.getNimbusUUID(). */
    public static String getUuid() {
        return BdCloudComm.getNimbusUUID();
    }

    static String configuredBaseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url == null || url.trim().isEmpty() ? DEFAULT_URL : url.trim();
    }

    public static final class Client {
        private static final int TIMEOUT_MS = 30_000;

        volatile String baseUrl;

        Client(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * POSTs {@code json} to "&lt;base&gt;/connect/&lt;path&gt;" with the Nimbus identity and User-Agent
         * headers. Returns the status code and body (the error body for a non-2xx status), or
         * null when the server could not be reached.
         */
        public ServerResponse request(String path, String json) {
            String base = baseUrl;
            while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            String rel = path == null ? "" : path;
            while (rel.startsWith("/")) rel = rel.substring(1);
            byte[] payload = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(base + "/connect/" + rel).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(payload.length);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("X-Nimbus-ClientId", getClientId());
                conn.setRequestProperty("X-Nimbus-UUID", getUuid());
                String userAgent = UserAgent.buildUserAgent(ConnectContext.getInstance().context);
                if (userAgent != null) conn.setRequestProperty("User-Agent", userAgent);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(payload);
                }
                int status = conn.getResponseCode();
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                return new ServerResponse(status, readAll(in));
            } catch (IOException e) {
                return null;
            } finally {
                if (conn != null) conn.disconnect();
            }
        }

        private static String readAll(InputStream in) throws IOException {
            if (in == null) return "";
            try (InputStream stream = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = stream.read(chunk)) != -1) buf.write(chunk, 0, n);
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }
}
