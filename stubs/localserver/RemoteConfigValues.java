// The local replacement server that stands in for the outside hosts during runs and tests: the remote config values (GET / POST /remote-config).
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The values the remote config stand-in (com.google.firebase.remoteconfig) fetches from the URL in
 * its system property {@code remote_config_url} (tools/start.sh passes {@code <base>/remote-config}).
 * GET /remote-config answers every value as one flat JSON object of strings. The values start as
 * the app's defaults, read from the {@code <defaultsMap>} file named by the system property
 * {@code localserver.remoteConfigDefaults} (default src/main/res/xml/remote_config_defaults.xml).
 * POST /remote-config with a JSON object sets the keys it names: a string as it is, any other JSON
 * value as its JSON text (so {"tenor_gifs_on":"a,b","latest_version":7,"survey_state":false} works),
 * null back to the default; it answers every value as GET does. A body that is not a JSON object is
 * refused with HTTP 400 and nothing changes.
 */
public final class RemoteConfigValues {
    public static final String PATH = "/remote-config";

    private static final Pattern ENTRY = Pattern.compile(
            "<entry>\\s*<key>(.*?)</key>\\s*(?:<value>(.*?)</value>|<value\\s*/>)\\s*</entry>", Pattern.DOTALL);

    private final Map<String, String> defaults;
    private final Map<String, String> values = new LinkedHashMap<>();

    RemoteConfigValues(Map<String, String> defaults) {
        this.defaults = defaults;
        values.putAll(defaults);
    }

    /** Serves GET and POST /remote-config on the server with the defaults of the app's file. */
    static RemoteConfigValues register(LocalServer server) {
        RemoteConfigValues config = new RemoteConfigValues(readDefaults(Paths.get(
                System.getProperty("localserver.remoteConfigDefaults", "src/main/res/xml/remote_config_defaults.xml"))));
        server.route("GET", PATH, config::get);
        server.route("POST", PATH, config::set);
        return config;
    }

    /** The key / value entries of a {@code <defaultsMap>} file; none when it cannot be read. */
    static Map<String, String> readDefaults(Path file) {
        Map<String, String> map = new LinkedHashMap<>();
        try {
            if (!Files.exists(file)) return map;
            Matcher m = ENTRY.matcher(Files.readString(file, StandardCharsets.UTF_8));
            while (m.find()) {
                map.put(unescape(m.group(1).trim()), m.group(2) == null ? "" : unescape(m.group(2)));
            }
        } catch (IOException e) {
            // no defaults: every key starts unset
        }
        return map;
    }

    private static String unescape(String xml) {
        return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /** The current values (a copy). */
    public synchronized Map<String, String> values() {
        return new LinkedHashMap<>(values);
    }

    LocalServer.Response get(LocalServer.Request request) {
        return LocalServer.Response.json(200, LocalServer.GSON.toJson(values()));
    }

    LocalServer.Response set(LocalServer.Request request) {
        JsonObject changes;
        try {
            JsonElement body = JsonParser.parseString(request.bodyText());
            if (!body.isJsonObject()) return LocalServer.Response.error(400, 400, "the body must be a JSON object");
            changes = body.getAsJsonObject();
        } catch (JsonParseException e) {
            return LocalServer.Response.error(400, 400, "parse error: " + e.getMessage());
        }
        synchronized (this) {
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                JsonElement value = change.getValue();
                if (value.isJsonNull()) {
                    String fallback = defaults.get(change.getKey());
                    if (fallback == null) {
                        values.remove(change.getKey());
                    } else {
                        values.put(change.getKey(), fallback);
                    }
                } else {
                    values.put(change.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return get(request);
    }
}
