// The local replacement server that stands in for the outside hosts during runs and tests: its test.
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalServerTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void connectCallRecordsClientAndAnswersUnservedPathWithJsonError() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/connect/some/unserved").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Nimbus-ClientId", "client-1");
        c.setRequestProperty("X-Nimbus-UUID", "uuid-1");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(404, c.getResponseCode());
        JsonObject error = JsonParser.parseString(read(c)).getAsJsonObject().getAsJsonObject("error");
        assertEquals(-32601, error.get("code").getAsInt());
        assertTrue(error.get("message").getAsString().contains("some/unserved"));

        LocalServer.Client client = server.clients.get("client-1");
        assertNotNull(client);
        assertEquals("uuid-1", client.uuid);
        assertEquals(1, client.requests);
        assertEquals("some/unserved", client.lastPath);
    }

    @Test
    public void unknownPathIs404WithJsonError() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/nothing/here").openConnection();
        assertEquals(404, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("application/json"));
        JsonObject root = JsonParser.parseString(read(c)).getAsJsonObject();
        assertTrue(root.has("error"));
    }

    private static String read(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (InputStream s = in) {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
