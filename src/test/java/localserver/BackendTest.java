// The local replacement server's backend (JSON-RPC), usage-event input and GIF lookup: its test.
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

public class BackendTest {
    private static final String DEVICE = "uuid-7";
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
    public void totalsTopListsAndDetectionsAreCountedFromTheDevicesDohQueries() throws Exception {
        // the first backend call (headers as the app's HeaderInterceptor sends them) registers the device
        JsonObject empty = rpc(call("list_totals", 1, Map.of("device_id", DEVICE, "offset_utc", 0)), true).getAsJsonObject();
        assertEquals(0, empty.getAsJsonObject("result").getAsJsonObject("trackers").get("total").getAsInt());

        // DoH queries name no device: they are recorded under the device last seen from 127.0.0.1
        for (String name : new String[] {"tracker.example", "tracker.example", "cdn.tracker.example",
                "malware.example", "cdn.pua.example", "ads.example", "www.example.com", "news.example"}) {
            doh(name);
        }
        assertEquals(8, server.queries(DEVICE).size());
        assertEquals(0, server.queries(DohResolver.UNKNOWN_DEVICE).size());

        JsonObject totals = rpc(call("list_totals", 1, Map.of("device_id", DEVICE, "offset_utc", 3600)), true)
                .getAsJsonObject().getAsJsonObject("result");
        assertCounts(totals, "trackers", 3);
        assertCounts(totals, "malware", 1);
        assertCounts(totals, "pua", 1);
        assertCounts(totals, "adsnetwork", 1);
        assertCounts(totals, "browsing", 2);
        assertCounts(totals, "phishing", 0);

        // the app's batch: get_top_ads (id 2) + get_top_trackers (id 1)
        JsonArray batch = new JsonArray();
        batch.add(call("get_top_ads", 2, Map.of("device_id", DEVICE, "limit", 20, "offset_utc", 0)));
        batch.add(call("get_top_trackers", 1, Map.of("device_id", DEVICE, "limit", 20, "offset_utc", 0)));
        JsonArray answers = post("/connect/yonly", batch.toString(), Map.of("X-Nimbus-UUID", DEVICE), 200).getAsJsonArray();
        JsonObject ads = answers.get(0).getAsJsonObject();
        assertEquals(2, ads.get("id").getAsInt());
        assertEquals("ads.example", ads.getAsJsonArray("result").get(0).getAsJsonObject().get("domain").getAsString());
        JsonArray trackers = answers.get(1).getAsJsonObject().getAsJsonArray("result");
        assertEquals(2, trackers.size());
        JsonObject top = trackers.get(0).getAsJsonObject();
        assertEquals("tracker.example", top.get("domain").getAsString());
        assertEquals(2, top.get("count").getAsInt());
        assertEquals("US", top.get("country_code").getAsString());
        assertEquals(1, trackers.get(1).getAsJsonObject().get("count").getAsInt());

        JsonArray malware = rpc(call("list_detections", 1, Map.of("device_id", DEVICE, "category", "malware",
                "page", 1, "page_size", 30, "offset_utc", 0)), true).getAsJsonObject().getAsJsonArray("result");
        assertEquals(1, malware.size());
        JsonObject detection = malware.get(0).getAsJsonObject();
        assertEquals("malware.example", detection.get("host").getAsString());
        assertEquals("malware", detection.get("status").getAsString());
        assertEquals(server.queries(DEVICE).get(3).time, detection.get("created").getAsLong());
        JsonArray other = rpc(call("list_detections", 1, Map.of("device_id", DEVICE, "category", "other",
                "page", 1, "page_size", 30, "offset_utc", 0)), true).getAsJsonObject().getAsJsonArray("result");
        assertEquals("pua", other.get(0).getAsJsonObject().get("status").getAsString());

        // remove_categories drops the profile (the unblocked queries), remove_reports the rest
        rpc(call("remove_categories", 1, Map.of("device_id", DEVICE, "offset_utc", 0)), true);
        assertEquals(6, server.queries(DEVICE).size());
        JsonObject removed = rpc(call("remove_reports", 1, Map.of("device_id", DEVICE, "offset_utc", 0)), true).getAsJsonObject();
        assertEquals(0, removed.getAsJsonObject("result").get("status").getAsInt());
        assertTrue(server.queries(DEVICE).isEmpty());
    }

    @Test
    public void unknownMethodOrDeviceOrBadParamsGetJsonRpcErrors() throws Exception {
        JsonObject unknownMethod = post("/connect/yonly", call("get_everything", 5, Map.of("device_id", DEVICE)).toString(),
                Map.of("X-Nimbus-UUID", DEVICE), 404).getAsJsonObject();
        assertEquals("2.0", unknownMethod.get("jsonrpc").getAsString());
        assertEquals(5, unknownMethod.get("id").getAsInt());
        assertEquals(Backend.METHOD_NOT_FOUND, unknownMethod.getAsJsonObject("error").get("code").getAsInt());
        assertFalse(unknownMethod.has("result"));

        // no headers, no queries: the device is unknown
        JsonObject unknownDevice = post("/connect/yonly", call("list_totals", 1, Map.of("device_id", "nobody")).toString(),
                Map.of(), 404).getAsJsonObject();
        assertEquals(Backend.UNKNOWN_DEVICE, unknownDevice.getAsJsonObject("error").get("code").getAsInt());

        JsonObject badEmail = post("/connect/yonly", call("newsletter_subscribe", 1, Map.of("device_id", DEVICE, "email", "not-an-address")).toString(),
                Map.of("X-Nimbus-UUID", DEVICE), 400).getAsJsonObject();
        assertEquals(Backend.INVALID_PARAMS, badEmail.getAsJsonObject("error").get("code").getAsInt());
        rpc(call("newsletter_subscribe", 1, Map.of("device_id", DEVICE, "email", "user@mail.example")), true);
        assertEquals("user@mail.example", server.backend.newsletterAddress(DEVICE));

        JsonObject toggled = rpc(call("toggle_profiling_state", 1, Map.of("device_id", DEVICE, "state", 1)), true).getAsJsonObject();
        assertEquals(1, toggled.getAsJsonObject("result").get("state").getAsInt());
        assertEquals(Integer.valueOf(1), server.backend.profilingState(DEVICE));
    }

    @Test
    public void usageEventsKeepTheGoodOnesAndReportTheBadOnes() throws Exception {
        String key = UsageEvents.configuredKey();
        assertNotNull("k_xApiKey of karma_config.xml", key);
        JsonObject common = new JsonObject();
        for (String field : UsageEvents.COMMON_FIELDS) common.addProperty(field, "x");
        JsonObject good = new JsonObject();
        good.addProperty("event_version", "2.0");
        good.addProperty("event_name", "app_open");
        good.addProperty("event_time", 1700000000000L);
        JsonObject bad = new JsonObject();
        bad.addProperty("event_version", "2.0");
        bad.addProperty("event_name", "no_time");
        JsonArray data = new JsonArray();
        data.add(good);
        data.add(bad);
        JsonObject params = new JsonObject();
        params.add("common_fields", common);
        params.add("data", data);
        JsonObject body = new JsonObject();
        body.addProperty("method", "addJsonEvent");
        body.addProperty("id", 1);
        body.add("params", params);

        post("/karma/input", body.toString(), Map.of("x-api-key", "wrong", "X-Nimbus-UUID", DEVICE), 403);
        assertTrue(server.usageEvents.events(DEVICE).isEmpty());

        JsonObject answer = post("/karma/input", body.toString(), Map.of("x-api-key", key, "X-Nimbus-UUID", DEVICE), 200).getAsJsonObject();
        JsonArray errors = answer.getAsJsonObject("error").getAsJsonObject("details").getAsJsonArray("event_errors");
        assertEquals(1, errors.size());
        assertEquals(bad, errors.get(0).getAsJsonObject().getAsJsonObject("event"));
        List<JsonObject> kept = server.usageEvents.events(DEVICE);
        assertEquals(1, kept.size());
        assertEquals("app_open", kept.get(0).get("event_name").getAsString());
    }

    @Test
    public void gifLookupServesKnownIdsAndRefusesAWrongKey() throws Exception {
        JsonObject refused = get("/v1/gifs?key=wrong&ids=20000001", 401).getAsJsonObject();
        assertTrue(refused.has("error"));

        JsonObject found = get("/v1/gifs?key=" + Gifs.APP_KEY + "&ids=20000001,99999999", 200).getAsJsonObject();
        JsonArray results = found.getAsJsonArray("results");
        assertEquals(1, results.size());
        JsonObject gif = results.get(0).getAsJsonObject();
        assertEquals("20000001", gif.get("id").getAsString());
        String url = gif.getAsJsonArray("media").get(0).getAsJsonObject().getAsJsonObject("tinygif").get("url").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/gif", c.getContentType());
        byte[] image;
        try (InputStream in = c.getInputStream()) {
            image = in.readAllBytes();
        }
        assertEquals("GIF8", new String(image, 0, 4, StandardCharsets.US_ASCII));
        // one solid colour: 2e7d32
        assertEquals(0x2e7d32, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image)).getRGB(5, 5) & 0xffffff);
    }

    // ---- helpers ----

    private static void assertCounts(JsonObject totals, String key, int expected) {
        JsonObject data = totals.getAsJsonObject(key);
        assertEquals(key + " today", expected, data.get("today").getAsInt());
        assertEquals(key + " past_week", expected, data.get("past_week").getAsInt());
        assertEquals(key + " total", expected, data.get("total").getAsInt());
    }

    private static JsonObject call(String method, int id, Map<String, Object> params) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof Number) p.addProperty(e.getKey(), (Number) e.getValue());
            else p.addProperty(e.getKey(), String.valueOf(e.getValue()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        body.addProperty("id", id);
        body.addProperty("jsonrpc", "2.0");
        body.add("params", p);
        return body;
    }

    /** A single backend call with the app's headers; expects HTTP 200 and a result when ok. */
    private JsonElement rpc(JsonObject call, boolean ok) throws Exception {
        JsonElement answer = post("/connect/yonly", call.toString(),
                Map.of("X-Nimbus-UUID", DEVICE, "X-Nimbus-ClientId", "client-7"), ok ? 200 : -1);
        if (ok) assertTrue(answer.toString(), answer.getAsJsonObject().has("result"));
        return answer;
    }

    private void doh(String name) throws Exception {
        Http.dns(server.baseUrl(), Message.newQuery(Record.newRecord(Name.fromString(name + "."), Type.A, DClass.IN)), null);
    }

    private JsonElement post(String path, String body, Map<String, String> headers, int status) throws Exception {
        return read(Http.post(server.baseUrl() + path, "application/json", body, headers), status);
    }

    private JsonElement get(String pathAndQuery, int status) throws Exception {
        return read((HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection(), status);
    }

    private static JsonElement read(HttpURLConnection c, int status) throws Exception {
        if (status > 0) assertEquals(status, c.getResponseCode());
        return JsonParser.parseString(Http.read(c));
    }
}
