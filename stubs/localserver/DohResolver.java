// The local replacement server that stands in for the outside hosts during runs and tests: its DNS-over-HTTPS resolver.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.CNAMERecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.EDNSOption;
import org.xbill.DNS.Flags;
import org.xbill.DNS.GenericEDNSOption;
import org.xbill.DNS.Master;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.OPTRecord;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Answers DoH POSTs (application/dns-message, RFC 8484) the way the app's DnsForwarder and
 * BenchmarkWorker send them: from zone.txt, NXDOMAIN for other names; the domains of
 * categories.txt in a blocking category get 0.0.0.0 / :: and the EDNS option 65051 holding the
 * block reason as ASCII decimal digits (the app reads the option's hex dump back into that text).
 * Every query is recorded per device. The data files are read from the directory of the system
 * property {@code localserver.dir} (default stubs/localserver, the project's working directory).
 */
public final class DohResolver {
    /** The app's option: "lastError.lastTag" text. */
    public static final int OPTION_TAG = 65001;
    /** The answer's option: block reason bits as decimal text, e.g. "16". */
    public static final int OPTION_BLOCK_REASON = 65051;
    /** Device id of a query that names none. */
    public static final String UNKNOWN_DEVICE = "unknown";

    /** Reason bits of the blocking categories; ads and trackers are blocked with no threat bit. */
    public static final Map<String, Integer> BLOCK_REASONS = Map.of(
            "malware", 1, "phishing", 2, "fraud", 4, "miner", 8, "pua", 16,
            "adsnetwork", 0, "ads", 0, "trackers", 0);

    /** One DoH query as the resolver saw it. */
    public static final class QueryRecord {
        public final long time;
        public final String deviceId;
        public final String name;     // without the final dot, e.g. "www.example.com"
        public final String type;     // e.g. "A", "AAAA"
        public final String category; // null when the domain has none
        public final boolean blocked;
        public final String tag;      // text of option 65001, null when absent

        QueryRecord(long time, String deviceId, String name, String type, String category, boolean blocked, String tag) {
            this.time = time;
            this.deviceId = deviceId;
            this.name = name;
            this.type = type;
            this.category = category;
            this.blocked = blocked;
            this.tag = tag;
        }
    }

    private final Path dir;
    private final Map<Name, List<Record>> zone = new HashMap<>();
    private final Map<String, String> categories = new HashMap<>();
    private final Map<String, List<QueryRecord>> queries = new ConcurrentHashMap<>();

    DohResolver(Path dir) {
        this.dir = dir;
        try {
            Path zoneFile = dir.resolve("zone.txt");
            if (Files.exists(zoneFile)) {
                try (Master master = new Master(zoneFile.toString(), Name.root, 300)) {
                    for (Record r; (r = master.nextRecord()) != null; ) {
                        zone.computeIfAbsent(r.getName(), k -> new ArrayList<>()).add(r);
                    }
                }
            }
            Path categoryFile = dir.resolve("categories.txt");
            if (Files.exists(categoryFile)) {
                for (String line : Files.readAllLines(categoryFile, StandardCharsets.UTF_8)) {
                    String[] f = line.replaceAll("#.*", "").trim().split("\\s+", 2);
                    if (f.length == 2) categories.put(f[0].toLowerCase(), f[1].trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("bad local server data in " + dir, e);
        }
    }

    static DohResolver load() {
        return new DohResolver(Paths.get(System.getProperty("localserver.dir", "stubs/localserver")));
    }

    /** The route handler for POST /dns-query (public: a test puts it back after replacing the route). */
    public LocalServer.Response handle(LocalServer.Request request) {
        Message query;
        try {
            query = new Message(request.body);
        } catch (IOException e) {
            return new LocalServer.Response(400, "text/plain", "bad DNS message".getBytes(StandardCharsets.UTF_8));
        }
        byte[] answer = resolve(query, deviceId(request)).toWire();
        return new LocalServer.Response(200, "application/dns-message", answer);
    }

    /**
     * The app names no device in its DoH requests (DnsForwarder sends only the body and the option
     * 65001 "lastError.lastTag"); a client that sends the Connect path's X-Nimbus-ClientId or
     * X-Nimbus-UUID header is recorded under it, any other under "unknown".
     */
    static String deviceId(LocalServer.Request request) {
        for (String header : new String[] {"X-Nimbus-ClientId", "X-Nimbus-UUID"}) {
            String id = request.header(header);
            if (id != null && !id.isEmpty()) return id;
        }
        // else the device last seen from the request's source address on the Connect / backend paths
        if (request.sourceDevice != null && !request.sourceDevice.isEmpty()) return request.sourceDevice;
        return UNKNOWN_DEVICE;
    }

    /** Builds the answer to one query and records it under the device. */
    public Message resolve(Message query, String deviceId) {
        Message reply = new Message(query.getHeader().getID());
        reply.getHeader().setFlag(Flags.QR);
        // The reply sets the recursion-available flag, but names outside zone.txt and the
        // categories are not resolved upstream as a recursive resolver would do. They get NXDOMAIN
        // from answerFromZone.
        reply.getHeader().setFlag(Flags.RA);
        if (query.getHeader().getFlag(Flags.RD)) reply.getHeader().setFlag(Flags.RD);
        Record question = query.getQuestion();
        if (question == null) {
            reply.getHeader().setRcode(Rcode.FORMERR);
            return reply;
        }
        reply.addRecord(question, Section.QUESTION);
        Name name = question.getName();
        int type = question.getType();
        String category = category(name);
        Integer reason = category == null ? null : BLOCK_REASONS.get(category);
        List<EDNSOption> options = new ArrayList<>();
        if (reason != null) {
            if (type == Type.A) reply.addRecord(new ARecord(name, DClass.IN, 60, new byte[4]), Section.ANSWER);
            if (type == Type.AAAA) reply.addRecord(new AAAARecord(name, DClass.IN, 60, new byte[16]), Section.ANSWER);
            options.add(new GenericEDNSOption(OPTION_BLOCK_REASON, String.valueOf(reason).getBytes(StandardCharsets.US_ASCII)));
        } else {
            answerFromZone(reply, name, type);
        }
        if (query.getOPT() != null || !options.isEmpty()) {
            // In this stub an OPT record carrying the block reason is added even when the query
            // sent none. RFC 6891 has a responder leave the OPT record out of its reply in that
            // case.
            reply.addRecord(new OPTRecord(4096, 0, 0, 0, options), Section.ADDITIONAL);
        }
        String id = deviceId == null || deviceId.isEmpty() ? UNKNOWN_DEVICE : deviceId;
        queries.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new QueryRecord(System.currentTimeMillis(), id, name.toString(true), Type.string(type),
                        category, reason != null, tag(query)));
        return reply;
    }

    /** Adds the zone's records for name/type, following CNAMEs inside the zone; NXDOMAIN for an unknown name. */
    private void answerFromZone(Message reply, Name name, int type) {
        if (!zone.containsKey(name)) {
            reply.getHeader().setRcode(Rcode.NXDOMAIN);
            return;
        }
        // CNAME chains are followed only inside zone.txt and for at most 8 hops. A target outside
        // the zone ends the answer with just the CNAME, where a recursive resolver would go on to
        // resolve the target.
        for (int hops = 0; hops < 8 && zone.containsKey(name); hops++) {
            Name next = null;
            for (Record r : zone.get(name)) {
                if (r.getType() == type || type == Type.ANY) {
                    reply.addRecord(r, Section.ANSWER);
                } else if (r instanceof CNAMERecord) {
                    reply.addRecord(r, Section.ANSWER);
                    next = ((CNAMERecord) r).getTarget();
                }
            }
            if (next == null) return;
            name = next;
        }
    }

    /** Category of the name or of its closest listed parent domain, or null. */
    public String category(Name name) {
        String domain = name.toString(true).toLowerCase();
        while (true) {
            String category = categories.get(domain);
            if (category != null) return category;
            int dot = domain.indexOf('.');
            if (dot < 0) return null;
            domain = domain.substring(dot + 1);
        }
    }

    private static String tag(Message query) {
        OPTRecord opt = query.getOPT();
        if (opt == null) return null;
        List<EDNSOption> options = opt.getOptions(OPTION_TAG);
        return options.isEmpty() ? null : optionText(options.get(0));
    }

    /** The option's data as text (its wire form less the 4 bytes of code and length). */
    public static String optionText(EDNSOption option) {
        byte[] wire = option.toWire();
        return new String(wire, 4, wire.length - 4, StandardCharsets.UTF_8);
    }

    /** The queries recorded for the device, oldest first (a copy). */
    public List<QueryRecord> queries(String deviceId) {
        List<QueryRecord> list = queries.get(deviceId);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The device ids that have recorded queries. */
    public List<String> devices() {
        return new ArrayList<>(queries.keySet());
    }

    /** Deletes the device's recorded queries that match; returns how many. */
    public int removeQueries(String deviceId, java.util.function.Predicate<QueryRecord> which) {
        List<QueryRecord> list = queries.get(deviceId);
        if (list == null) return 0;
        synchronized (list) {
            int before = list.size();
            list.removeIf(which);
            return before - list.size();
        }
    }

    /**
     * The StrongDnsResponse the app's DnsHolder reads (strongdns, servers [{types, ports, address}],
     * benchmark ["host:port"], benchmark_interval) from servers.json, with this server's own DoH
     * listener put first when it runs (httpsPort > 0).
     */
    JsonObject strongDnsConfig(int httpsPort) {
        Path file = dir.resolve("servers.json");
        JsonObject config;
        try {
            config = Files.exists(file)
                    ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!config.has("strongdns")) config.addProperty("strongdns", true);
        if (!config.has("benchmark_interval")) config.addProperty("benchmark_interval", 3600);
        JsonArray servers = new JsonArray();
        JsonArray benchmark = new JsonArray();
        if (httpsPort > 0) {
            JsonObject own = new JsonObject();
            JsonArray types = new JsonArray();
            types.add("doh");
            JsonArray ports = new JsonArray();
            ports.add(httpsPort);
            own.add("types", types);
            own.add("ports", ports);
            own.addProperty("address", "127.0.0.1");
            servers.add(own);
            benchmark.add("127.0.0.1:" + httpsPort);
        }
        if (config.has("servers")) servers.addAll(config.getAsJsonArray("servers"));
        if (config.has("benchmark")) benchmark.addAll(config.getAsJsonArray("benchmark"));
        config.add("servers", servers);
        config.add("benchmark", benchmark);
        return config;
    }
}
