// The local replacement server that stands in for the outside hosts during runs and tests: the app's backend (POST /connect/yonly).
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * The JSON-RPC 2.0 backend the app's YonlyApi posts to (single calls and batches). Every answer is
 * computed from the DoH queries the resolver recorded for the call's device_id, classified by
 * categories.txt, with a country and a DNSSEC mark per domain from domains.txt.
 *
 * <p>Errors are JSON-RPC error objects {"jsonrpc":"2.0","id":..,"error":{"code":..,"message":..}}.
 * A single call that fails is answered with an HTTP error status (400 for a bad request or bad
 * params, 404 for an unknown method or device), so the app's error path (ApiErrorResponse) gets the
 * error body; a batch is answered 200 with one entry per call, the failed ones without "result".
 */
public final class Backend {
    /** Keeps null members (a JSON-RPC answer's "id": null). */
    static final Gson JSON = new GsonBuilder().serializeNulls().create();
    public static final int PARSE_ERROR = -32700;
    public static final int INVALID_REQUEST = -32600;
    public static final int METHOD_NOT_FOUND = -32601;
    public static final int INVALID_PARAMS = -32602;
    public static final int INTERNAL_ERROR = -32603;
    /** The device_id names no device: none of its queries are recorded and it was never seen. */
    public static final int UNKNOWN_DEVICE = -32001;

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$");
    /** Blocking categories that are threats (a nonzero block reason); ads and trackers are not. */
    private static final List<String> THREATS = List.of("malware", "phishing", "fraud", "miner", "pua");
    /** The threat categories the app asks detections for by name; the others are "other". */
    private static final List<String> NAMED_DETECTIONS = List.of("malware", "fraud", "miner", "phishing");
    /** The keys of the totals result, in the app's order, without anomalies (the app stores none). */
    private static final List<String> TOTALS = List.of(
            "adsnetwork", "trackers", "pua", "miner", "fraud", "phishing", "malware", "browsing");

    private final LocalServer server;
    private final Map<String, String> countries = new HashMap<>();
    private final Set<String> signed = new HashSet<>();
    /** Profiling state per device (toggle_profiling_state). */
    private final Map<String, Integer> profiling = new ConcurrentHashMap<>();
    /** Newsletter address per device (newsletter_subscribe). */
    private final Map<String, String> newsletter = new ConcurrentHashMap<>();

    Backend(LocalServer server) {
        this.server = server;
        Path file = Paths.get(System.getProperty("localserver.dir", "stubs/localserver")).resolve("domains.txt");
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                    if (f.length < 2) continue;
                    String domain = f[0].toLowerCase(Locale.ROOT);
                    countries.put(domain, f[1].toUpperCase(Locale.ROOT));
                    if (f.length > 2 && f[2].equalsIgnoreCase("signed")) signed.add(domain);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("bad local server data in " + file, e);
        }
    }

    /** A JSON-RPC error of one call. */
    static final class RpcException extends Exception {
        final int code;

        RpcException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The HTTP status a single call failing with the code is answered with. */
    static int httpStatus(int code) {
        switch (code) {
            case METHOD_NOT_FOUND:
            case UNKNOWN_DEVICE:
                return 404;
            case INTERNAL_ERROR:
                return 500;
            default:
                return 400;
        }
    }

    /** The route handler for POST /connect/yonly (public: a test puts it back after replacing the route). */
    public LocalServer.Response handle(LocalServer.Request request) {
        server.registerClient(request, "yonly");
        JsonElement body;
        try {
            body = JsonParser.parseString(request.bodyText());
        } catch (JsonParseException e) {
            return error(400, JsonNull.INSTANCE, PARSE_ERROR, "parse error: " + e.getMessage());
        }
        if (body.isJsonArray()) {
            JsonArray calls = body.getAsJsonArray();
            if (calls.size() == 0) return error(400, JsonNull.INSTANCE, INVALID_REQUEST, "empty batch");
            JsonArray answers = new JsonArray();
            for (JsonElement call : calls) {
                answers.add(answer(request, call));
            }
            return LocalServer.Response.json(200, JSON.toJson(answers));
        }
        JsonObject answer = answer(request, body);
        int status = 200;
        if (answer.has("error")) {
            status = httpStatus(answer.getAsJsonObject("error").get("code").getAsInt());
        }
        return LocalServer.Response.json(status, JSON.toJson(answer));
    }

    private static LocalServer.Response error(int status, JsonElement id, int code, String message) {
        return LocalServer.Response.json(status, JSON.toJson(errorObject(id, code, message)));
    }

    private static JsonObject errorObject(JsonElement id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject root = new JsonObject();
        root.addProperty("jsonrpc", "2.0");
        root.add("id", id == null ? JsonNull.INSTANCE : id);
        root.add("error", error);
        return root;
    }

    /** The answer object to one call: with "result", or with "error". */
    private JsonObject answer(LocalServer.Request request, JsonElement call) {
        JsonElement id = JsonNull.INSTANCE;
        try {
            if (!call.isJsonObject()) throw new RpcException(INVALID_REQUEST, "a call must be an object");
            JsonObject object = call.getAsJsonObject();
            if (object.has("id")) id = object.get("id");
            if (!object.has("jsonrpc") || !"2.0".equals(text(object, "jsonrpc"))) {
                throw new RpcException(INVALID_REQUEST, "jsonrpc must be \"2.0\"");
            }
            String method = text(object, "method");
            if (method == null) throw new RpcException(INVALID_REQUEST, "method missing");
            JsonObject params = object.has("params") && object.get("params").isJsonObject()
                    ? object.getAsJsonObject("params") : new JsonObject();
            JsonElement result = call(request, method, params);
            JsonObject root = new JsonObject();
            root.addProperty("jsonrpc", "2.0");
            root.add("id", id);
            root.add("result", result);
            return root;
        } catch (RpcException e) {
            return errorObject(id, e.code, e.getMessage());
        } catch (RuntimeException e) {
            return errorObject(id, INTERNAL_ERROR, e.toString());
        }
    }

    private JsonElement call(LocalServer.Request request, String method, JsonObject params) throws RpcException {
        switch (method) {
            case "list_totals":
                return listTotals(device(request, params), offset(params));
            case "list_detections":
                return listDetections(device(request, params), params);
            case "get_top_ads":
                return top(device(request, params), params, Set.of("adsnetwork", "ads"), 1);
            case "get_top_trackers":
                return top(device(request, params), params, Set.of("trackers"), 0);
            case "get_activity_graph":
                return activityGraph(device(request, params), offset(params));
            case "list_statistics":
                return statistics(device(request, params));
            case "get_all_traffic":
                return traffic(device(request, params));
            case "toggle_profiling_state":
                return toggleProfiling(device(request, params), params);
            case "remove_reports":
                return remove(device(request, params), r -> true);
            case "remove_categories":
                return remove(device(request, params), r -> !r.blocked);
            case "newsletter_subscribe":
                return subscribe(device(request, params), params);
            default:
                throw new RpcException(METHOD_NOT_FOUND, "method not found: " + method);
        }
    }

    // ---- params ----

    /**
     * The call's device_id; a device is known when queries are recorded for it, it was seen in a
     * Connect / backend request's X-Nimbus-UUID / X-Nimbus-ClientId header, or it has backend state.
     * The request's source address is then attributed to it.
     */
    private String device(LocalServer.Request request, JsonObject params) throws RpcException {
        String id = text(params, "device_id");
        if (id == null || id.isEmpty()) throw new RpcException(INVALID_PARAMS, "device_id missing");
        boolean known = server.seenDevices.contains(id) || !server.doh.queries(id).isEmpty()
                || profiling.containsKey(id) || newsletter.containsKey(id);
        if (!known) throw new RpcException(UNKNOWN_DEVICE, "unknown device: " + id);
        server.noteDevice(request, id);
        return id;
    }

    /** offset_utc in seconds (0 when absent), as milliseconds. */
    private static long offset(JsonObject params) throws RpcException {
        return integer(params, "offset_utc", 0) * 1000L;
    }

    private static int integer(JsonObject params, String name, int absent) throws RpcException {
        JsonElement value = params.get(name);
        if (value == null || value.isJsonNull()) return absent;
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new RpcException(INVALID_PARAMS, name + " must be a number");
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** The local day (by the offset) of a time, as the UTC midnight of that date in ms. */
    private static long day(long time, long offset) {
        return Math.floorDiv(time + offset, DAY) * DAY;
    }

    // ---- methods ----

    /** list_totals: per category today / past_week (the last 7 local days) / total; browsing = not blocked. */
    private JsonObject listTotals(String device, long offset) {
        long today = day(System.currentTimeMillis(), offset);
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (String key : TOTALS) counts.put(key, new int[3]);
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            String key = totalsKey(r);
            if (key == null) continue;
            int[] c = counts.get(key);
            long day = day(r.time, offset);
            if (day == today) c[0]++;
            if (day > today - 7 * DAY && day <= today) c[1]++;
            c[2]++;
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject data = new JsonObject();
            data.addProperty("today", e.getValue()[0]);
            data.addProperty("past_week", e.getValue()[1]);
            data.addProperty("total", e.getValue()[2]);
            result.add(e.getKey(), data);
        }
        return result;
    }

    private static String totalsKey(DohResolver.QueryRecord r) {
        if (!r.blocked) return "browsing";
        if ("ads".equals(r.category)) return "adsnetwork";
        return TOTALS.contains(r.category) ? r.category : null;
    }

    /** list_detections: the blocked threats of a category ("other": the unnamed ones), newest first, paged. */
    private JsonArray listDetections(String device, JsonObject params) throws RpcException {
        String category = text(params, "category");
        Predicate<String> wanted;
        if ("other".equals(category)) {
            wanted = c -> THREATS.contains(c) && !NAMED_DETECTIONS.contains(c);
        } else if (category != null && THREATS.contains(category)) {
            wanted = category::equals;
        } else {
            throw new RpcException(INVALID_PARAMS, "unknown category: " + category);
        }
        int page = integer(params, "page", 1);
        int pageSize = integer(params, "page_size", 30);
        if (page < 1 || pageSize < 1) throw new RpcException(INVALID_PARAMS, "page and page_size must be positive");
        List<DohResolver.QueryRecord> found = new ArrayList<>();
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            if (r.blocked && r.category != null && wanted.test(r.category)) found.add(r);
        }
        found.sort(Comparator.comparingLong((DohResolver.QueryRecord r) -> r.time).reversed());
        JsonArray result = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < Math.min(found.size(), from + pageSize); i++) {
            DohResolver.QueryRecord r = found.get((int) i);
            JsonObject item = new JsonObject();
            item.addProperty("host", r.name);
            item.addProperty("created", r.time);
            // the app shows the status as the detection's kind (DetectionsBuilder)
            item.addProperty("status", r.category);
            item.addProperty("category", r.category);
            result.add(item);
        }
        return result;
    }

    /** get_top_ads / get_top_trackers: the blocked domains of the categories by count, at most limit. */
    private JsonArray top(String device, JsonObject params, Set<String> categories, int type) throws RpcException {
        int limit = integer(params, "limit", 20);
        if (limit < 1) throw new RpcException(INVALID_PARAMS, "limit must be positive");
        Map<String, Integer> counts = new HashMap<>();
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            if (r.blocked && categories.contains(r.category)) counts.merge(r.name, 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(limit, sorted.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("domain", e.getKey());
            item.addProperty("count", e.getValue());
            String country = lookup(countries, e.getKey());
            if (country != null) item.addProperty("country_code", country);
            item.addProperty("type", type);
            result.add(item);
        }
        return result;
    }

    /** get_activity_graph: the last 7 local days, oldest first: queries, distinct domains, signed ones. */
    private JsonArray activityGraph(String device, long offset) {
        long today = day(System.currentTimeMillis(), offset);
        Map<Long, List<DohResolver.QueryRecord>> byDay = new TreeMap<>();
        for (int i = 6; i >= 0; i--) byDay.put(today - i * DAY, new ArrayList<>());
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            List<DohResolver.QueryRecord> list = byDay.get(day(r.time, offset));
            if (list != null) list.add(r);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<Long, List<DohResolver.QueryRecord>> e : byDay.entrySet()) {
            Set<String> domains = new HashSet<>();
            for (DohResolver.QueryRecord r : e.getValue()) domains.add(r.name.toLowerCase(Locale.ROOT));
            int signedDomains = 0;
            for (String d : domains) {
                if (lookupSigned(d)) signedDomains++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("day", e.getKey());
            item.addProperty("connections", e.getValue().size());
            item.addProperty("domains", domains.size());
            item.addProperty("dnssec_signed", signedDomains);
            result.add(item);
        }
        return result;
    }

    /** list_statistics: each category's share of the device's browsing (unblocked) queries; none = "misc". */
    private JsonArray statistics(String device) {
        Map<String, Integer> counts = new TreeMap<>();
        int all = 0;
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            if (r.blocked) continue;
            counts.merge(r.category == null ? "misc" : r.category, 1, Integer::sum);
            all++;
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("category", e.getKey());
            item.addProperty("percentage", share(e.getValue(), all));
            result.add(item);
        }
        return result;
    }

    /** get_all_traffic: each country's share of the browsing queries whose domain has a country. */
    private JsonArray traffic(String device) {
        Map<String, Integer> counts = new TreeMap<>();
        int all = 0;
        for (DohResolver.QueryRecord r : server.doh.queries(device)) {
            if (r.blocked) continue;
            String country = lookup(countries, r.name);
            if (country == null) continue;
            counts.merge(country, 1, Integer::sum);
            all++;
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("country_code", e.getKey());
            item.addProperty("percentage", share(e.getValue(), all));
            result.add(item);
        }
        return result;
    }

    /** toggle_profiling_state: stores state 0 or 1 for the device; result {status 0, state}. */
    private JsonObject toggleProfiling(String device, JsonObject params) throws RpcException {
        JsonElement value = params.get("state");
        if (value == null || value.isJsonNull()) throw new RpcException(INVALID_PARAMS, "state missing");
        int state = integer(params, "state", -1);
        if (state != 0 && state != 1) throw new RpcException(INVALID_PARAMS, "state must be 0 or 1");
        profiling.put(device, state);
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("state", state);
        return result;
    }

    /** remove_reports (all of the device's records) / remove_categories (its profile: the unblocked ones). */
    private JsonObject remove(String device, Predicate<DohResolver.QueryRecord> which) {
        server.doh.removeQueries(device, which);
        return status(0);
    }

    /** newsletter_subscribe: keeps the address for the device; an address that is no e-mail is refused. */
    private JsonObject subscribe(String device, JsonObject params) throws RpcException {
        String email = text(params, "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            throw new RpcException(INVALID_PARAMS, "not an e-mail address: " + email);
        }
        newsletter.put(device, email.trim());
        return status(0);
    }

    private static JsonObject status(int status) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return result;
    }

    // ---- state the tests and runs read ----

    /** The profiling state stored for the device, or null. */
    public Integer profilingState(String device) {
        return profiling.get(device);
    }

    /** The newsletter address stored for the device, or null. */
    public String newsletterAddress(String device) {
        return newsletter.get(device);
    }

    // ---- helpers ----

    /** A share as the app parses it: a plain number, at most two decimals, e.g. "66.67", "50". */
    private static String share(int part, int all) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return format.format(all == 0 ? 0.0 : part * 100.0 / all);
    }

    /** The value for the name or its closest listed parent domain, or null. */
    private static String lookup(Map<String, String> map, String name) {
        String domain = name.toLowerCase(Locale.ROOT);
        while (true) {
            String value = map.get(domain);
            if (value != null) return value;
            int dot = domain.indexOf('.');
            if (dot < 0) return null;
            domain = domain.substring(dot + 1);
        }
    }

    private boolean lookupSigned(String name) {
        String domain = name;
        while (true) {
            if (signed.contains(domain)) return true;
            if (countries.containsKey(domain)) return false; // the closest listed domain decides
            int dot = domain.indexOf('.');
            if (dot < 0) return false;
            domain = domain.substring(dot + 1);
        }
    }
}
