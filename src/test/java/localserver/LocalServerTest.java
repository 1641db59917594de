// The local replacement server that stands in for the outside hosts during runs and tests: its test.
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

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
        HttpURLConnection c = Http.post(server.baseUrl() + "/connect/some/unserved", "application/json", "{}",
                Map.of("X-Nimbus-ClientId", "client-1", "X-Nimbus-UUID", "uuid-1"));
        assertEquals(404, c.getResponseCode());
        JsonObject error = JsonParser.parseString(Http.read(c)).getAsJsonObject().getAsJsonObject("error");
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
        JsonObject root = JsonParser.parseString(Http.read(c)).getAsJsonObject();
        assertTrue(root.has("error"));
    }
}
