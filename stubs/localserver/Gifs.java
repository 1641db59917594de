// The local replacement server that stands in for the outside hosts during runs and tests: the GIF lookup (GET /v1/gifs) and its images (GET /media/<id>.gif).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers the app's GifApi.fetchGifsByIds (GET /v1/gifs?key=..&ids=a,b,c) from gifs.txt ("<id>
 * <rrggbb>", one a line): {"results":[{"id":..,"media":[{"gif":{"url","dims","size"},
 * "mediumgif":{..},"tinygif":{..}}]}],"next":"0"} for the ids it knows (others are left out, as
 * GifPreloadSource expects). Each image is a small GIF of one solid colour, made on first use and
 * served by this server at /media/<id>.gif. A missing or wrong key is refused with HTTP 401 and
 * {"error":..,"code":..} (GifByIdsResponse's error fields). The accepted key is the system
 * property {@code localserver.tenorKey}, default the one GifPreloadSource sends,
 * "YOUR_TENOR_API_KEY".
 */
public final class Gifs {
    public static final String APP_KEY = "YOUR_TENOR_API_KEY";
    static final int SIZE = 32;

    private final LocalServer server;
    private final String key = System.getProperty("localserver.tenorKey", APP_KEY);
    /** Colour (0xRRGGBB) per id, in file order. */
    private final Map<String, Integer> colours = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    Gifs(LocalServer server) {
        this.server = server;
        Path file = Paths.get(System.getProperty("localserver.dir", "stubs/localserver")).resolve("gifs.txt");
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                    if (f.length == 2) colours.put(f[0], Integer.parseInt(f[1], 16));
                }
            }
        } catch (IOException | NumberFormatException e) {
            throw new IllegalStateException("bad local server data in " + file, e);
        }
    }

    /** The route handler for GET /v1/gifs. */
    LocalServer.Response lookup(LocalServer.Request request) {
        String given = request.param("key");
        if (given == null || !given.equals(key)) {
            return refuse(401, 3, "invalid API key");
        }
        String ids = request.param("ids");
        if (ids == null || ids.trim().isEmpty()) {
            return refuse(400, 2, "ids missing");
        }
        JsonArray results = new JsonArray();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (!colours.containsKey(id)) continue;
            int size = image(id).length;
            JsonObject formats = new JsonObject();
            // All three formats share one URL, one 32x32 size and one byte count here. Tenor
            // instead serves separately sized renditions under distinct URLs.
            for (String type : new String[] {"gif", "mediumgif", "tinygif"}) {
                JsonObject data = new JsonObject();
                data.addProperty("url", server.baseUrl() + "/media/" + id + ".gif");
                JsonArray dims = new JsonArray();
                dims.add(SIZE);
                dims.add(SIZE);
                data.add("dims", dims);
                data.addProperty("size", size);
                formats.add(type, data);
            }
            JsonArray media = new JsonArray();
            media.add(formats);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.add("media", media);
            results.add(result);
        }
        JsonObject root = new JsonObject();
        root.add("results", results);
        root.addProperty("next", "0");
        return LocalServer.Response.json(200, root);
    }

    /** The route handler for GET /media/<id>.gif. */
    LocalServer.Response media(LocalServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!name.endsWith(".gif") || !colours.containsKey(name.substring(0, name.length() - 4))) {
            return LocalServer.Response.error(404, 404, "no image " + request.path);
        }
        return new LocalServer.Response(200, "image/gif", image(name.substring(0, name.length() - 4)));
    }

    /** The ids gifs.txt lists. */
    public java.util.Set<String> ids() {
        return colours.keySet();
    }

    /** The id's image: SIZE x SIZE pixels of its colour, as GIF bytes. */
    byte[] image(String id) {
        return images.computeIfAbsent(id, k -> {
            int rgb = colours.get(k);
            IndexColorModel palette = new IndexColorModel(1, 2,
                    new byte[] {(byte) (rgb >> 16), 0}, new byte[] {(byte) (rgb >> 8), 0}, new byte[] {(byte) rgb, 0});
            BufferedImage picture = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_BINARY, palette);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                if (!ImageIO.write(picture, "gif", out)) throw new IOException("no GIF writer");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static LocalServer.Response refuse(int status, int code, String message) {
        JsonObject root = new JsonObject();
        root.addProperty("error", message);
        root.addProperty("code", code);
        return LocalServer.Response.json(status, root);
    }
}
