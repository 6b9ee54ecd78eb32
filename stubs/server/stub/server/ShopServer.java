// Stand-in for the shop's REST backend (every path of the app's api): one JDK HTTP server on a free
// loopback port, its state in memory, seeded from shop-data.json on the class path.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in. Start it with {@link #start()}; the tests read and change its state through
 * {@link #state()}, {@link #table(String)}, {@link #find(String, String, Object)}, {@link #user(String)},
 * {@link #tokenFor(String)} and {@link #upload(String)}.
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject state;
    /** Stored files by url path (uploads and the seed's pictures). */
    private final Map<String, byte[]> files = new HashMap<>();
    private final ShopApi api;

    private ShopServer() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json");
        if (in == null) {
            throw new IllegalStateException("shop-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        api = new ShopApi(state, files);
        seedPictures();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a stand-in with fresh seed data on a free port of 127.0.0.1. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state (tables users, carts, orders, addresses, askBuys, uploads, ...; appVersion). */
    public synchronized JsonObject state() {
        return state;
    }

    /** The live rows of one table of the state. */
    public synchronized List<JsonObject> table(String name) {
        return api.rows(name);
    }

    /** The live rows of a table whose {@code key} has the value's text, e.g. find("carts", "userId", 1). */
    public synchronized List<JsonObject> find(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : api.rows(table)) {
            if (ShopApi.str(row, key).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The account with this login name, or null. */
    public synchronized JsonObject user(String userName) {
        List<JsonObject> users = find("users", "userName", userName);
        return users.isEmpty() ? null : users.get(0);
    }

    /** Logs the account in as /api/xlb/login does and returns its new accessToken. */
    public synchronized String tokenFor(String userName) {
        JsonObject user = user(userName);
        if (user == null) {
            throw new IllegalArgumentException("no account " + userName);
        }
        return api.newToken(user);
    }

    /** The bytes stored under a url path (an upload's url), or null. */
    public synchronized byte[] upload(String url) {
        return files.get(url);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            int code = 200;
            String type = "application/json;charset=utf-8";
            byte[] body;
            synchronized (this) {
                ShopApi.Route route = api.routes.get(req.path);
                byte[] file = files.get(req.path);
                if (route != null) {
                    body = GSON.toJson(api.answer(route, req)).getBytes(StandardCharsets.UTF_8);
                } else if (file != null && "GET".equals(ex.getRequestMethod())) {
                    body = file;
                    type = req.path.endsWith(".png") ? "image/png"
                            : req.path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
                } else {
                    code = 404;
                    body = GSON.toJson(ShopApi.envelope("404", "no such path: " + req.path)).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(ShopApi.envelope("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** Makes a plain coloured picture for each seed image path that has no stored file. */
    private void seedPictures() throws IOException {
        List<String> paths = new ArrayList<>();
        for (JsonObject advert : api.rows("adverts")) {
            paths.add(ShopApi.str(advert, "img"));
        }
        for (JsonObject user : api.rows("users")) {
            for (String key : ShopApi.PICTURE_KEYS) {
                paths.add(ShopApi.str(user, key));
            }
        }
        for (String path : paths) {
            if (path.startsWith("/") && !files.containsKey(path)) {
                BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
                Color color = Color.getHSBColor((files.size() * 0.17f) % 1f, 0.5f, 0.9f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, (x / 40 + y / 40) % 2 == 0 ? color.getRGB() : color.darker().getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                files.put(path, out.toByteArray());
            }
        }
    }

    /** One request: its path, its query and form (or multipart) parameters, and an uploaded file. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        String fileName;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            byte[] body = buffer.toByteArray();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The trimmed parameter, "" when absent. */
        String s(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        /** The parameter as a number, null when blank or not a number. */
        Double d(String key) {
            try {
                return s(key).isEmpty() ? null : Double.valueOf(s(key));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int i(String key, int fallback) {
            Double value = d(key);
            return value == null ? fallback : value.intValue();
        }

        private void form(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headStart);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, content, 0, content.length);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    String full = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    fileName = full.substring(Math.max(full.lastIndexOf('/'), full.lastIndexOf('\\')) + 1);
                    file = content;
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** The state's array under a name, created when missing. */
    static JsonArray array(JsonObject state, String name) {
        if (!state.has(name) || !state.get(name).isJsonArray()) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : array) {
            out.add(element.getAsJsonObject());
        }
        return out;
    }
}
