// Stand-in for the app's servers, on this machine (test scope): the app API (/app/: agreements, update check,
// feedback, translation and the image-recognition calls), the brain-teaser API (/games/), the OCR token
// service (/oauth/token) and the speed-test download (/speed/download). Run: main [port], default 18089.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves canned or input-derived JSON on the loopback address through the JDK's HttpServer. Each
 * route's handler returns an object, and route() sends it as a 200 JSON reply serialised with
 * Gson. A thrown exception instead becomes a 400 reply of the form {"error": message}, and a null
 * answer means the handler has already written the response itself, as download does with its
 * zero-filled bytes. start() loads the agreement and riddle arrays from classpath JSON resources
 * and returns at once on any later call. Translation and recognition do no real work: they answer
 * with the name, length and hash of what was posted. One shared counter numbers both feedback ids
 * and tokens.
 */
public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final String LATEST_VERSION = "1.1.0";
    private static final AtomicInteger IDS = new AtomicInteger();
    private static HttpServer server;

    interface Route {
        Object answer(HttpExchange ex, byte[] body, Map<String, String> query) throws Exception;
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            JsonArray agreements = load("agreements.json"), riddles = load("riddles.json");
            route("/app/agreement/config", (ex, body, q) -> reply(200, "ok", agreements));
            route("/app/update", (ex, body, q) -> update(body));
            route("/app/feedback", (ex, body, q) -> feedback(body));
            route("/app/translate", (ex, body, q) -> translate(ex, body));
            route("/app/recognize/", (ex, body, q) ->
                    recognize(ex.getRequestURI().getPath().substring("/app/recognize/".length()), params(utf8(body))));
            route("/games/riddles", (ex, body, q) -> riddles(riddles, q));
            route("/oauth/token", (ex, body, q) -> token(q));
            route("/speed/download", (ex, body, q) -> download(ex, q));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // the server's dispatcher thread takes its daemon flag from the thread that starts it
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("Stub server on http://localhost:" + port + "/");
        Thread.sleep(Long.MAX_VALUE);
    }

    private static Object update(byte[] body) {
        try {
            String version = (String) GSON.fromJson(utf8(body), Map.class).get("versionName");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("versionName", LATEST_VERSION);
            bean.put("needUpdate", compare(LATEST_VERSION, version) > 0);
            return reply(200, "ok", bean);
        } catch (RuntimeException e) {
            return reply(400, "cannot read the update request (versionName)", null);
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static Object feedback(byte[] body) {
        Map<?, ?> bean = GSON.fromJson(utf8(body), Map.class);
        Object content = bean == null ? null : bean.get("content");
        if (content == null || content.toString().trim().isEmpty()) return reply(400, "feedback content is empty", null);
        return reply(200, "ok", "fb-" + IDS.incrementAndGet());
    }

    // multipart: the text fields (from, to) and one file part, which the "translation" is built from
    private static Object translate(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> fields = new HashMap<>();
        String fileName = null, file = "";
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (filename.find()) {
                fileName = filename.group(1);
                file = content;
            } else if (name.find()) {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String to = fields.get("to");
        if (to == null || to.isEmpty()) return reply(1, "target language (to) is missing", null);
        if (file.isEmpty()) return reply(0, "ok", null);
        String src = fileName + " (" + file.length() + " bytes, #" + Integer.toHexString(file.hashCode()) + ")";
        Map<String, String> data = new LinkedHashMap<>();
        data.put("src", src);
        data.put("dst", "[" + fields.getOrDefault("from", "auto") + "->" + to + "] " + src);
        return reply(0, "ok", data);
    }

    // kind: landmark, car, license, stretch or wine; the posted image field names the result
    private static Object recognize(String kind, Map<String, String> form) {
        String image = form.get("image");
        if (image == null || image.isEmpty()) throw new IllegalArgumentException("image is missing");
        if (kind.equals("stretch")) return Collections.singletonMap("image", image);
        return Collections.singletonMap("name", kind + " #" + Integer.toHexString(image.hashCode()) + " (" + image.length() + " chars)");
    }

    private static Object riddles(JsonArray all, Map<String, String> q) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!q.containsKey("appkey")) {
            answer.put("msg", "appkey is missing");
            return answer;
        }
        int size = Integer.parseInt(q.getOrDefault("pagesize", "10")), num = Integer.parseInt(q.getOrDefault("pagenum", "1"));
        JsonArray page = new JsonArray();
        for (int i = Math.max(num - 1, 0) * size; i < Math.min(num * size, all.size()); i++) page.add(all.get(i));
        answer.put("msg", "ok");
        answer.put("result", Collections.singletonMap("list", page));
        return answer;
    }

    private static Object token(Map<String, String> q) {
        String key = q.get("client_id");
        if (!"client_credentials".equals(q.get("grant_type"))) throw new IllegalArgumentException("unsupported grant_type");
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("client_id is missing");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", "tok-" + Integer.toHexString(key.hashCode()) + "-" + IDS.incrementAndGet());
        answer.put("expires_in", 2592000);
        return answer;
    }

    private static Object download(HttpExchange ex, Map<String, String> q) throws IOException {
        long n = Math.max(0, Math.min(Long.parseLong(q.getOrDefault("bytes", "1048576")), 16L << 20));
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        OutputStream out = ex.getResponseBody();
        byte[] buf = new byte[8192];
        for (long left = n; left > 0; left -= buf.length) out.write(buf, 0, (int) Math.min(buf.length, left));
        return null;
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    private static void route(String path, Route route) {
        server.createContext(path, ex -> {
            try {
                Object answer = route.answer(ex, readAll(ex.getRequestBody()), params(ex.getRequestURI().getRawQuery()));
                if (answer != null) send(ex, 200, answer);
            } catch (Exception e) {
                send(ex, 400, Collections.singletonMap("error", String.valueOf(e.getMessage())));
            } finally {
                ex.close();
            }
        });
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> params(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String utf8(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static JsonArray load(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }
}
