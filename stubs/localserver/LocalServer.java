// The local replacement server that stands in for the outside hosts during runs and tests.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTP server on 127.0.0.1 with a route table (longest matching path prefix wins) and
 * in-memory state per client. Requests are logged to System.out only when the system property
 * {@code localserver.verbose} is true (Main sets it for {@code -v}).
 */
public final class LocalServer {

    /** Prefix of the Connect cloud path; the stand-in dispatcher's base is {@code baseUrl() + "/connect"}. */
    public static final String CONNECT_PREFIX = "/connect/";

    static final Gson GSON = new Gson();

    /** One incoming request. Header lookups ignore case. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query; // raw query string, null when there is none
        public final Headers headers;
        public final byte[] body;
        /** The connection's source address, set by the server. */
        public volatile String remoteAddress;
        /** The device last seen from remoteAddress on the Connect / backend / usage-event paths, or null. */
        public volatile String sourceDevice;

        Request(String method, String path, String query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** First value of a query parameter, decoded, or null. */
        public String param(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (decode(key).equals(name)) return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
            return null;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What a handler answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** {"error":{"code":code,"message":message}} */
        public static Response error(int status, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            JsonObject root = new JsonObject();
            root.add("error", error);
            return json(status, root);
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** A client seen on the Connect path, keyed by its client id (its UUID when no id is sent). */
    public static final class Client {
        public final String clientId;
        public volatile String uuid;
        public volatile int requests;
        public volatile String lastPath;

        Client(String clientId) {
            this.clientId = clientId;
        }
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    // ---- state, in memory only ----
    /** Clients by client id. */
    public final Map<String, Client> clients = new ConcurrentHashMap<>();
    /** The DoH resolver (POST /dns-query): zone, categories and the queries recorded per device. */
    public final DohResolver doh = DohResolver.load();
    /**
     * The device last seen per source address: Connect, backend and usage-event requests name it
     * (the backend call's device_id, else X-Nimbus-UUID, else X-Nimbus-ClientId); a DoH query that
     * names no device is recorded under the device of its source address.
     */
    public final Map<String, String> deviceBySource = new ConcurrentHashMap<>();
    /** Device ids seen in the X-Nimbus-UUID / X-Nimbus-ClientId headers of Connect, backend and usage-event requests. */
    public final Set<String> seenDevices = ConcurrentHashMap.newKeySet();
    /** The backend (POST /connect/yonly, JSON-RPC). */
    public final Backend backend = new Backend(this);
    /** The usage-event input (POST /karma/input). */
    public final UsageEvents usageEvents = new UsageEvents(this);
    /** The GIF lookup (GET /v1/gifs) and its images (GET /media/<id>.gif). */
    public final Gifs gifs = new Gifs(this);

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final boolean verbose;
    private volatile HttpsServer https;

    private LocalServer(HttpServer server, boolean verbose) {
        this.server = server;
        this.verbose = verbose;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        route("POST", CONNECT_PREFIX, this::connect);
        // DoH is routed for POST only in this stub. RFC 8484 has DoH servers accept GET with a
        // base64url "dns" query parameter as well.
        route("POST", "/dns-query", doh::handle);
        route("POST", CONNECT_PREFIX + "yonly", backend::handle);
        route("POST", "/karma/input", usageEvents::handle);
        route("GET", "/v1/gifs", gifs::lookup);
        route("GET", "/media/", gifs::media);
        RemoteConfigValues.register(this);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer server = new LocalServer(http, Boolean.getBoolean("localserver.verbose"));
        http.start();
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        if (https != null) https.stop(0);
        executor.shutdownNow();
    }

    /**
     * Starts an HTTPS listener on 127.0.0.1:port (0 = any free port) serving the same routes, with
     * the key and certificate of the PKCS12 key store (tools/make-keystore.sh makes
     * target/localserver.p12); returns its port.
     */
    public synchronized int startHttps(int port, String keyStore, String password) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer listener = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        listener.setHttpsConfigurator(new HttpsConfigurator(tls));
        listener.setExecutor(executor);
        listener.createContext("/", this::serve);
        listener.start();
        https = listener;
        return httpsPort();
    }

    /** The HTTPS listener's port, or -1 when none runs. */
    public int httpsPort() {
        HttpsServer listener = https;
        return listener == null ? -1 : listener.getAddress().getPort();
    }

    /** The running DoH server as the app's server list names it: "127.0.0.1:<https port>". */
    public String dohHost() {
        return "127.0.0.1:" + httpsPort();
    }

    /** The DoH queries recorded for the device ("unknown" for requests that name none). */
    public List<DohResolver.QueryRecord> queries(String deviceId) {
        return doh.queries(deviceId);
    }

    /** Adds a route; the longest prefix matching the path and method wins. */
    public synchronized void route(String method, String pathPrefix, Handler handler) {
        // A later route for the same method and prefix replaces the earlier one.
        routes.removeIf(r -> r.method.equalsIgnoreCase(method) && r.prefix.equals(pathPrefix));
        routes.add(new Route(method, pathPrefix, handler));
    }

    private synchronized Route find(String method, String path) {
        Route best = null;
        for (Route r : routes) {
            if (r.method.equalsIgnoreCase(method) && path.startsWith(r.prefix)
                    && (best == null || r.prefix.length() > best.prefix.length())) {
                best = r;
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), body);
            request.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            request.sourceDevice = deviceBySource.get(request.remoteAddress);
            Route route = find(method, path);
            if (route == null) {
                response = Response.error(404, 404, "no route for " + method + " " + path);
            } else {
                response = route.handler.handle(request);
            }
        } catch (Exception e) {
            response = Response.error(500, 500, e.toString());
        }
        if (verbose) {
            System.out.println("[localserver] " + method + " " + exchange.getRequestURI() + " -> " + response.status);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        byte[] out = response.body == null ? new byte[0] : response.body;
        exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- Connect cloud path: POST /connect/<path> ----

    private Response connect(Request request) {
        String path = request.path.substring(CONNECT_PREFIX.length());
        Client client = register(request, path);
        noteDevice(request, null);
        return connectCall(path, client, request);
    }

    /** Records the client from its X-Nimbus-ClientId / X-Nimbus-UUID headers; null when it sends neither. */
    private Client register(Request request, String path) {
        String id = request.header("X-Nimbus-ClientId");
        String uuid = request.header("X-Nimbus-UUID");
        String key = id != null && !id.isEmpty() ? id : uuid;
        if (key == null || key.isEmpty()) return null;
        Client client = clients.computeIfAbsent(key, Client::new);
        synchronized (client) {
            if (uuid != null && !uuid.isEmpty()) client.uuid = uuid;
            client.requests++;
            client.lastPath = path;
        }
        return client;
    }

    /** Records the client of a backend / usage-event request (as register) and its device (as noteDevice). */
    Client registerClient(Request request, String path) {
        noteDevice(request, null);
        return register(request, path);
    }

    /**
     * Notes the request's device: deviceId when given (the backend's device_id), else its
     * X-Nimbus-UUID, else its X-Nimbus-ClientId header; the header ids count as seen devices, and
     * the request's source address is attributed to the device.
     */
    void noteDevice(Request request, String deviceId) {
        String uuid = request.header("X-Nimbus-UUID");
        String clientId = request.header("X-Nimbus-ClientId");
        if (uuid != null && !uuid.isEmpty()) seenDevices.add(uuid);
        if (clientId != null && !clientId.isEmpty()) seenDevices.add(clientId);
        String device = deviceId != null && !deviceId.isEmpty() ? deviceId
                : uuid != null && !uuid.isEmpty() ? uuid
                : clientId != null && !clientId.isEmpty() ? clientId : null;
        if (device != null && request.remoteAddress != null) deviceBySource.put(request.remoteAddress, device);
    }

    /**
     * Answers one Connect call by its path: "strongdns/config" from the server list the server ships,
     * "ping" (the daily ping) with the client it has just recorded, 400 when the ping names none.
     */
    private Response connectCall(String path, Client client, Request request) {
        switch (path) {
            case "strongdns/config":
                return Response.json(200, doh.strongDnsConfig(httpsPort()));
            case "ping":
                if (client == null) return Response.error(400, -32602, "ping without a client id");
                JsonObject alive = new JsonObject();
                alive.addProperty("client_id", client.clientId);
                alive.addProperty("requests", client.requests);
                return Response.json(200, alive);
            default:
                return Response.error(404, -32601, "method not found: " + path);
        }
    }
}
