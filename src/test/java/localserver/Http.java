// The tests' HTTP POST to the local replacement server.
package localserver;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.xbill.DNS.Message;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class Http {
    private Http() {
    }

    /** POSTs the body with the content type (none when null) and the headers; the connection, to be answered. */
    public static HttpURLConnection post(String url, String type, byte[] body, Map<String, String> headers) throws IOException {
        // Opens a new connection for every call, with no pooling or reuse between posts.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (type != null) c.setRequestProperty("Content-Type", type);
        // These run after Content-Type, so a "Content-Type" entry in the headers overrides type.
        headers.forEach(c::setRequestProperty);
        // Closing the stream finishes the body. The response is left unread so the caller can
        // check the status.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return c;
    }

    public static HttpURLConnection post(String url, String type, String body, Map<String, String> headers) throws IOException {
        return post(url, type, body.getBytes(StandardCharsets.UTF_8), headers);
    }

    /** The answer's body (the error stream's from status 400 on), as text. */
    public static String read(HttpURLConnection c) throws IOException {
        // Servers answer status 400 and above on the error stream; getInputStream would throw
        // there instead.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** POSTs the query to base/dns-query as the app does (with the device's header when not null); the answer. */
    public static Message dns(String base, Message query, String deviceId) throws IOException {
        HttpURLConnection c = post(base + "/dns-query", "application/dns-message", query.toWire(),
                deviceId == null ? Map.of() : Map.of("X-Nimbus-ClientId", deviceId));
        // Any status other than 200 or a different content type fails the test before the body is
        // parsed as a DNS message.
        assertEquals(200, c.getResponseCode());
        assertEquals("application/dns-message", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            return new Message(in.readAllBytes());
        }
    }
}
