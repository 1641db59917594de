// The local replacement server that stands in for the outside hosts during runs and tests: the usage-event input (POST /karma/input).
package localserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the app's usage events as EventSender sends them: {"method":"addJsonEvent","id":1,
 * "params":{"common_fields":{...},"data":[{event},...]}} with the x-api-key header. Each event
 * needs event_name, event_time and event_version (EventMap sets them), and the call's common_fields
 * the fields CommonFields always fills (sensor_name, bd_locale, bd_product_version, os_version,
 * os_type, device_manufacturer, device_type, os_build, device_class, hw_device_id); the good events
 * are kept per device (its X-Nimbus-UUID header, else common_fields.hw_device_id). The answer is
 * {"id":..,"result":{"accepted":n}} when every event was kept, else {"id":..,"error":{"code":-32602,
 * "message":..,"details":{"event_errors":[{"event":{as sent},"reason":..},...]}}} (EventResponse);
 * both with HTTP 200. A missing or wrong x-api-key is refused with HTTP 401 / 403 and an error.
 *
 * <p>The accepted key is the system property {@code localserver.karmaApiKey}, else the k_xApiKey
 * string of the app's karma_config.xml (property {@code localserver.karmaConfig}, default
 * src/main/res/xml/karma_config.xml).
 */
public final class UsageEvents {
    /** Keeps null members (a JSON-RPC answer's "id": null). */
    static final com.google.gson.Gson JSON = Backend.JSON;
    static final List<String> EVENT_FIELDS = List.of("event_name", "event_time", "event_version");
    static final List<String> COMMON_FIELDS = List.of("sensor_name", "bd_locale", "bd_product_version",
            "os_version", "os_type", "device_manufacturer", "device_type", "os_build", "device_class",
            "hw_device_id");

    private final LocalServer server;
    private final String apiKey;
    private final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();

    UsageEvents(LocalServer server) {
        this.server = server;
        this.apiKey = configuredKey();
    }

    /** The key the app sends: the system property, else k_xApiKey of karma_config.xml; null when neither is there. */
    static String configuredKey() {
        String key = System.getProperty("localserver.karmaApiKey");
        if (key != null && !key.isEmpty()) return key;
        Path config = Paths.get(System.getProperty("localserver.karmaConfig", "src/main/res/xml/karma_config.xml"));
        try {
            if (!Files.exists(config)) return null;
            Matcher m = Pattern.compile("<string\\s+name=\"k_xApiKey\"\\s*>([^<]*)</string>")
                    .matcher(Files.readString(config, StandardCharsets.UTF_8));
            return m.find() ? m.group(1).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The route handler for POST /karma/input. */
    LocalServer.Response handle(LocalServer.Request request) {
        String key = request.header("x-api-key");
        if (key == null || key.isEmpty()) return refuse(401, "x-api-key missing");
        if (apiKey == null || !apiKey.equals(key)) return refuse(403, "invalid x-api-key");
        server.registerClient(request, "karma/input");

        JsonObject call;
        try {
            JsonElement body = JsonParser.parseString(request.bodyText());
            if (!body.isJsonObject()) return callError(400, JsonNull.INSTANCE, Backend.INVALID_REQUEST, "a call must be an object");
            call = body.getAsJsonObject();
        } catch (JsonParseException e) {
            return callError(400, JsonNull.INSTANCE, Backend.PARSE_ERROR, "parse error: " + e.getMessage());
        }
        JsonElement id = call.has("id") ? call.get("id") : JsonNull.INSTANCE;
        JsonElement method = call.get("method");
        if (method == null || !method.isJsonPrimitive() || !"addJsonEvent".equals(method.getAsString())) {
            return callError(404, id, Backend.METHOD_NOT_FOUND, "method not found: " + method);
        }
        JsonObject params = call.has("params") && call.get("params").isJsonObject() ? call.getAsJsonObject("params") : null;
        if (params == null || !params.has("data") || !params.get("data").isJsonArray()) {
            return callError(400, id, Backend.INVALID_PARAMS, "params.data must be a list of events");
        }
        JsonObject common = params.has("common_fields") && params.get("common_fields").isJsonObject()
                ? params.getAsJsonObject("common_fields") : null;
        String commonProblem = missing(common, COMMON_FIELDS, "common_fields");

        String device = request.header("X-Nimbus-UUID");
        if ((device == null || device.isEmpty()) && common != null && has(common, "hw_device_id")) {
            device = common.get("hw_device_id").getAsString();
        }
        if (device == null || device.isEmpty()) device = DohResolver.UNKNOWN_DEVICE;

        JsonArray errors = new JsonArray();
        List<JsonObject> kept = new ArrayList<>();
        JsonArray data = params.getAsJsonArray("data");
        for (JsonElement element : data) {
            String problem;
            if (!element.isJsonObject()) {
                problem = "an event must be an object";
            } else {
                problem = commonProblem != null ? commonProblem : missing(element.getAsJsonObject(), EVENT_FIELDS, "event");
                if (problem == null && !isTime(element.getAsJsonObject().get("event_time"))) {
                    problem = "event_time must be a positive number";
                }
            }
            if (problem == null) {
                kept.add(element.getAsJsonObject());
            } else {
                JsonObject entry = new JsonObject();
                entry.add("event", element);
                entry.addProperty("reason", problem);
                errors.add(entry);
            }
        }
        if (!kept.isEmpty()) {
            events.computeIfAbsent(device, k -> Collections.synchronizedList(new ArrayList<>())).addAll(kept);
        }

        JsonObject root = new JsonObject();
        root.add("id", id);
        if (errors.size() == 0) {
            JsonObject result = new JsonObject();
            result.addProperty("accepted", kept.size());
            root.add("result", result);
        } else {
            JsonObject details = new JsonObject();
            details.add("event_errors", errors);
            JsonObject error = new JsonObject();
            error.addProperty("code", Backend.INVALID_PARAMS);
            error.addProperty("message", errors.size() + " of " + data.size() + " events refused");
            error.add("details", details);
            root.add("error", error);
        }
        return LocalServer.Response.json(200, JSON.toJson(root));
    }

    /** The first required field the object lacks (absent, null or empty text), as a reason; null when none. */
    private static String missing(JsonObject object, List<String> fields, String what) {
        if (object == null) return what + " missing";
        for (String field : fields) {
            if (!has(object, field)) return what + "." + field + " missing";
        }
        return null;
    }

    private static boolean has(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty();
    }

    private static boolean isTime(JsonElement value) {
        try {
            return value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() && value.getAsDouble() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static LocalServer.Response refuse(int status, String message) {
        return LocalServer.Response.error(status, status, message);
    }

    private static LocalServer.Response callError(int status, JsonElement id, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject root = new JsonObject();
        root.add("id", id);
        root.add("error", error);
        return LocalServer.Response.json(status, JSON.toJson(root));
    }

    /** The events kept for the device, oldest first (a copy). */
    public List<JsonObject> events(String device) {
        List<JsonObject> list = events.get(device);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
