// Stand-in for FirebaseRemoteConfig of Firebase Remote Config (firebase-config), not the library:
// defaults from a <defaultsMap> XML resource, values fetched as one flat JSON object from a URL.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Values are looked up in the activated map first, then in the defaults. fetchAndActivate()
 * downloads from the URL named by {@link #URL_SETTING} (a system property, else a key of the
 * app's default SharedPreferences); with no URL it changes nothing and succeeds with false.
 */
public class FirebaseRemoteConfig {
    /** Name of the setting that holds the fetch URL. */
    public static final String URL_SETTING = "remote_config_url";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final int TIMEOUT_MILLIS = 10_000;

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private volatile Map<String, String> defaults = Collections.emptyMap();
    /**
     * Kept only in memory, so after a restart only the defaults apply until a fetch succeeds;
     * Firebase keeps activated values on disk across restarts.
     */
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile long minimumFetchIntervalSeconds = 12L * 60L * 60L;
    /** Time of the last download; read and written on the executor thread only. */
    private long lastFetchMillis;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** One instance per application process (a new one when the running application changes). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = applicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only the minimum fetch interval is taken; the settings' fetch timeout is ignored, and
        // every download uses the fixed TIMEOUT_MILLIS of 10 seconds.
        minimumFetchIntervalSeconds = settings.getMinimumFetchIntervalInSeconds();
        return Tasks.forResult(null);
    }

    /** Reads the {@code <defaultsMap><entry><key/><value/></entry>...} resource at once. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        if (context == null) {
            return Tasks.forException(new IllegalStateException("no application context"));
        }
        Map<String, String> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(element)) {
                        value = (value == null ? "" : value) + parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                    }
                    element = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        defaults = map;
        return Tasks.forResult(null);
    }

    /** Succeeds with true when the downloaded values differ from the activated ones. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(fetchAndActivateNow());
            } catch (IOException | JSONException | RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        for (String value : candidates(key)) {
            if (value != null) {
                try {
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException ignored) {
                    // not a number: try the next source
                }
            }
        }
        return 0L;
    }

    public boolean getBoolean(String key) {
        for (String value : candidates(key)) {
            if (value != null) {
                if (TRUE.matcher(value.trim()).matches()) {
                    return true;
                }
                if (FALSE.matcher(value.trim()).matches()) {
                    return false;
                }
            }
        }
        return false;
    }

    /** The activated value, then the default; either may be null. */
    private String[] candidates(String key) {
        return new String[]{activated.get(key), defaults.get(key)};
    }

    private boolean fetchAndActivateNow() throws IOException, JSONException {
        String url = configUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The last fetch time lives only in this object, so a new process downloads again at once;
        // Firebase keeps its fetch metadata across restarts.
        if (lastFetchMillis != 0L && now - lastFetchMillis < minimumFetchIntervalSeconds * 1000L) {
            return false; // the values of the last download are already active
        }
        Map<String, String> values = download(url);
        lastFetchMillis = now;
        // Whether activation reports true is decided by comparing content, so an identical
        // download gives false; Firebase decides by whether a newer fetch has been activated.
        if (values.equals(activated)) {
            return false;
        }
        activated = values;
        return true;
    }

    private String configUrl() {
        String url = System.getProperty(URL_SETTING);
        if ((url == null || url.isEmpty()) && context != null) {
            try {
                url = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .getString(URL_SETTING, null);
            } catch (ClassCastException e) {
                url = null;
            }
        }
        return url;
    }

    private static Map<String, String> download(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("remote config fetch failed: HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    /** The running application, or null outside an app process. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
