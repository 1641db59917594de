// The local replacement server's DoH resolver and strongdns/config: its test.
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.GenericEDNSOption;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.OPTRecord;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public class DohResolverTest {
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
    public void answersZoneNamesBlocksListedThreatsAndRecordsEachQuery() throws Exception {
        // as the app's DnsForwarder sends it: the OPT record with option 65001 "lastError.lastTag"
        Message query = Message.newQuery(Record.newRecord(Name.fromString("www.example.com."), Type.A, DClass.IN));
        query.addRecord(new OPTRecord(4096, 0, 0, 0, List.of(new GenericEDNSOption(65001, "null.null".getBytes()))), Section.ADDITIONAL);
        Message answer = post(query, "device-1");
        assertEquals(Rcode.NOERROR, answer.getRcode());
        assertEquals(query.getHeader().getID(), answer.getHeader().getID());
        Record[] records = answer.getSectionArray(Section.ANSWER);
        assertEquals(Type.CNAME, records[0].getType());
        assertEquals("93.184.215.14", ((ARecord) records[1]).getAddress().getHostAddress());

        // as the app's BenchmarkWorker sends it: no OPT, no device
        Message benchmark = post(Message.newQuery(Record.newRecord(Name.fromString("strongdns.enabled."), Type.A, DClass.IN)), null);
        assertEquals("127.0.0.1", ((ARecord) benchmark.getSectionArray(Section.ANSWER)[0]).getAddress().getHostAddress());
        assertEquals(Rcode.NXDOMAIN, post(Message.newQuery(Record.newRecord(Name.fromString("nowhere.invalid."), Type.A, DClass.IN)), null).getRcode());

        Message blocked = post(Message.newQuery(Record.newRecord(Name.fromString("cdn.pua.example."), Type.A, DClass.IN)), "device-1");
        assertEquals("0.0.0.0", ((ARecord) blocked.getSectionArray(Section.ANSWER)[0]).getAddress().getHostAddress());
        assertEquals("16", DohResolver.optionText(blocked.getOPT().getOptions(65051).get(0)));
        // the text DnsForwarder matches with "(.*65051:\\s*<)(\\d+)(.*)": hex of "16"
        assertTrue(blocked.getSectionArray(Section.ADDITIONAL)[0].toString().contains("65051: <3136>"));

        List<DohResolver.QueryRecord> seen = server.queries("device-1");
        assertEquals(2, seen.size());
        assertEquals("www.example.com", seen.get(0).name);
        assertEquals("A", seen.get(0).type);
        assertNull(seen.get(0).category);
        assertFalse(seen.get(0).blocked);
        assertEquals("null.null", seen.get(0).tag);
        assertEquals("cdn.pua.example", seen.get(1).name);
        assertEquals("pua", seen.get(1).category);
        assertTrue(seen.get(1).blocked);
        assertEquals(2, server.queries(DohResolver.UNKNOWN_DEVICE).size());
    }

    @Test
    public void strongDnsConfigListsTheRunningDohServer() throws Exception {
        server.startHttps(0, "target/localserver.p12", "localserver");
        HttpURLConnection c = Http.post(server.baseUrl() + "/connect/strongdns/config", null, "{}", Map.of("X-Nimbus-ClientId", "client-1"));
        assertEquals(200, c.getResponseCode());
        JsonObject config = JsonParser.parseString(Http.read(c)).getAsJsonObject();
        assertTrue(config.get("strongdns").getAsBoolean());
        assertEquals(server.dohHost(), config.getAsJsonArray("benchmark").get(0).getAsString());
        JsonObject own = config.getAsJsonArray("servers").get(0).getAsJsonObject();
        assertEquals("127.0.0.1", own.get("address").getAsString());
        assertEquals(server.httpsPort(), own.getAsJsonArray("ports").get(0).getAsInt());
        assertTrue(config.get("benchmark_interval").getAsInt() > 0);

        // the listed server answers DoH over HTTPS (trusted through -Djavax.net.ssl.trustStore=target/localserver.p12)
        Message answer = Http.dns("https://" + server.dohHost(), Message.newQuery(Record.newRecord(Name.fromString("strongdns.enabled."), Type.A, DClass.IN)), null);
        assertEquals("127.0.0.1", ((ARecord) answer.getSectionArray(Section.ANSWER)[0]).getAddress().getHostAddress());
    }

    /** POSTs the query to /dns-query as the app does (plain HTTP; the HTTPS listener serves the same route). */
    private Message post(Message query, String deviceId) throws Exception {
        return Http.dns(server.baseUrl(), query, deviceId);
    }
}
