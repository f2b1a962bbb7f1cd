// The stub server that replaces the app's API server: one POST endpoint (/API1034/) speaking the app's protocol
// (Base64 of AES/ECB/PKCS5 over JSON {Android, _token, MCA, pdata}; replies {code, msg, tdata, _token} the same
// way, plain JSON for plain JSON bodies), plus GET pages for the URLs it hands out. Every reply is computed from
// the in-memory state (Store) and the request by the handlers registered in Actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    /** AppConfig.getSecretKey() of the app: 32 ASCII bytes, AES-256. */
    public static final String SECRET_KEY = "REPLACE_WITH_32_BYTE_SECRET_KEY!";
    public static final String API_PATH = "/API1034/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Actions actions = Actions.all();

    private StubServer(int port, Path data) throws IOException {
        store = new Store(data);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) with the data file of -Dstub.data. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, dataFile());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state (sessions, codes, changes) and reloads the seed data. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** The last SMS code sent to the phone, null if none. */
    public String lastCode(String phone) {
        synchronized (store) {
            Store.Sms s = store.sms.get(phone);
            return s == null ? null : s.code;
        }
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub] API server on http://127.0.0.1:" + s.port() + API_PATH
                + " (data " + dataFile().toAbsolutePath().normalize() + ")");
        Thread.currentThread().join();
    }

    static Path dataFile() {
        String p = System.getProperty("stub.data");
        if (p != null) return Path.of(p);
        Path def = Path.of("stubs/server/data.json");
        return Files.exists(def) || !Files.exists(Path.of("data.json")) ? def : Path.of("data.json");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && (path + "/").startsWith(API_PATH)) {
                api(ex);
            } else if ("GET".equals(method) && path.equals("/Qrcodewx.php")) {
                MemberLeaveActions.qrcode(ex);
            } else if ("GET".equals(method) && path.startsWith("/article/")) {
                article(ex, path.substring("/article/".length()));
            } else if ("GET".equals(method) && path.startsWith("/scale/")) {
                MemberActions.page(store, ex);
            } else if ("GET".equals(method) && path.startsWith("/upload/")) {
                upload(ex, path.substring("/upload/".length()).replaceFirst("\\.\\w+$", ""));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", "error");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws Exception {
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        boolean plain = raw.startsWith("{");
        JsonObject reply;
        JsonObject req = null;
        try {
            JsonElement e = JsonParser.parseString(plain ? raw : decrypt(raw));
            if (e.isJsonObject()) req = e.getAsJsonObject();
        } catch (Exception e) {
            // reported below
        }
        if (req == null) {
            reply = new JsonObject();
            reply.addProperty("code", "400");
            reply.addProperty("msg", "请求数据无法解析");
            System.out.println("[stub] unreadable request body");
        } else {
            reply = dispatch(req, baseUrl(ex));
        }
        String out = reply.toString();
        send(ex, 200, plain ? "application/json;charset=utf-8" : "text/plain;charset=utf-8", plain ? out : encrypt(out));
    }

    /** Checks the session the action needs, runs its handler and adds _token. */
    JsonObject dispatch(JsonObject req, String baseUrl) {
        synchronized (store) {
            String token = Store.str(req, "_token");
            Call c = new Call(store, req, token == null ? null : store.sessions.get(token), baseUrl);
            Actions.Action action = actions.get(c.mca);
            Actions.Access need = action == null ? Actions.Access.VENUE : action.access();
            Store.Session s = c.session;
            JsonObject reply;
            if (need == Actions.Access.ACCOUNT && (s == null || s.accountId == null)
                    || need == Actions.Access.VENUE && (s == null || s.adminId == null || s.venId == null)) {
                reply = c.noToken();
            } else if (action == null) {
                reply = c.reply("400", "未知接口：" + c.mca);
            } else {
                try {
                    reply = action.handler().handle(c);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = c.reply("500", "服务器错误：" + e);
                }
            }
            reply.addProperty("_token", c.session != null ? c.session.token : token == null ? "" : token);
            System.out.println("[stub] " + c.mca + " -> " + Store.str(reply, "code"));
            return reply;
        }
    }

    private void article(HttpExchange ex, String type) throws IOException {
        JsonObject a;
        synchronized (store) {
            a = store.find("articles", "type", type);
            a = a == null ? null : a.deepCopy();
        }
        if (a == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found");
            return;
        }
        String title = html(Store.str(a, "title"));
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        JsonElement body = a.get("body");
        for (JsonElement p : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            sb.append("<p>").append(html(p.getAsString())).append("</p>");
        }
        send(ex, 200, "text/html;charset=utf-8", sb.append("</body></html>").toString());
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An image upapfile_postImgFile stored, by the id in its url. */
    private void upload(HttpExchange ex, String id) throws IOException {
        JsonObject row;
        synchronized (store) {
            row = store.find("uploads", "id", id);
        }
        if (row == null) {
            send(ex, 404, "text/plain;charset=utf-8", "not found");
            return;
        }
        byte[] b = java.util.Base64.getDecoder().decode(Store.str(row, "file"));
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
        return c;
    }

    /** Base64 (no line breaks) of AES/ECB/PKCS5 over the UTF-8 text, as the app sends and reads. */
    public static String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The reverse of encrypt; whitespace and line breaks in the Base64 are ignored. */
    public static String decrypt(String base64) throws Exception {
        byte[] b = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(b), StandardCharsets.UTF_8);
    }
}
