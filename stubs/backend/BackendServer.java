// Stands in for the app's HTTP backend: a small server on 127.0.0.1 that answers the paths ApiUrls names from state kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weltedor.liulu.utils.ApiUrls;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers in the envelope the app reads: shop dialect {code, msg, ...} with code 0 for success,
 * media dialect {status, data, msg} with status 1 for success. Every answer carries code, msg and
 * status, since Gson skips the keys a bean does not have.
 */
public class BackendServer {
    public static final String SEED_PROPERTY = "liulu.backend.seed";
    public static final int OK = 0;
    public static final int FAIL = -1;
    public static final int NOT_LOGGED_IN = 10;
    public static final int LOGGED_IN_ELSEWHERE = 11;

    static final Gson GSON = new Gson();

    private static volatile BackendServer running;

    private final HttpServer server;
    private final String host;
    private final String apiPath;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        this.host = "http://127.0.0.1:" + server.getAddress().getPort();
        this.apiPath = ApiUrls.current.getApiPath();
    }

    /**
     * Listens on a free port of 127.0.0.1, points ApiUrls at it (System property liulu.api.host)
     * and loads the seed file named by liulu.backend.seed.
     */
    public static BackendServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String host = "http://127.0.0.1:" + httpServer.getAddress().getPort();
        Path seed = Paths.get(System.getProperty(SEED_PROPERTY, "stubs/backend/seed.json"));
        BackendServer backend = new BackendServer(httpServer, new Store(seed, host + "/files"));
        new CartApi(backend.store).addRoutes(backend);
        new OrderApi(backend.store).addRoutes(backend);
        new AccountApi(backend.store).addRoutes(backend);
        new MerchantWalletApi(backend.store).addRoutes(backend);
        new SocialApi(backend.store).addRoutes(backend);
        new GoodsApi(backend.store).addRoutes(backend);
        new MediaApi(backend.store).addRoutes(backend);
        new MyApi(backend.store).addRoutes(backend);
        new SettingsApi(backend.store).addRoutes(backend);
        httpServer.createContext(backend.apiPath, backend::handleApi);
        httpServer.createContext("/files/", backend::handleFile);
        httpServer.start();
        System.setProperty(ApiUrls.HOST_PROPERTY, host);
        running = backend;
        return backend;
    }

    public void stop() {
        server.stop(0);
        if (running == this) running = null;
    }

    public String getHost() {
        return host;
    }

    public Store store() {
        return store;
    }

    /** The SMS code the running stand-in last sent to phone and that is not used yet, or null. */
    public static String lastSmsCode(String phone) {
        BackendServer backend = running;
        if (backend == null) return null;
        synchronized (backend.store) {
            return backend.store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start();
        System.out.println("Backend stand-in at " + backend.host + backend.apiPath + " (SMS codes are printed here)");
    }

    /** One endpoint: computes the answer from the request and the store. */
    interface Endpoint {
        JsonObject answer(Params params);
    }

    /** A refusal: the dispatcher answers it as {code, msg, status:0}. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Route {
        final Pattern pattern;
        final Endpoint endpoint;

        Route(Pattern pattern, Endpoint endpoint) {
            this.pattern = pattern;
            this.endpoint = endpoint;
        }
    }

    /** path is an ApiUrls path; each %d in it matches a number, handed on in Params.pathIds. */
    void route(String path, Endpoint endpoint) {
        String regex = Pattern.quote(path).replace("%d", "\\E(-?\\d+)\\Q");
        routes.add(new Route(Pattern.compile(regex), endpoint));
    }

    /** True for a parameter that is absent or sent empty. */
    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- envelope ----

    static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * Shop list shape: {code:0, msg, data:[rows of the page], count, pages, current, limit}. page
     * (from 1) and limit come from the request; without limit the page holds every row. A page past
     * the end has an empty data.
     */
    static JsonObject shopPage(List<?> rows, Params params) {
        int page = Math.max(params.getInt("page", 1), 1);
        int limit = params.getInt("limit", Math.max(rows.size(), 1));
        if (limit < 1) limit = Math.max(rows.size(), 1);
        JsonObject answer = ok("");
        answer.add("data", GSON.toJsonTree(slice(rows, page, limit)));
        answer.addProperty("count", rows.size());
        answer.addProperty("pages", (rows.size() + limit - 1) / limit);
        answer.addProperty("current", page);
        answer.addProperty("limit", limit);
        return answer;
    }

    /**
     * Media list shape: {status:1, data:{total, pages, list:[rows of the page]}}. pageNum (from 1)
     * and pageSize (10 when absent) come from the request.
     */
    static JsonObject mediaPage(List<?> rows, Params params) {
        int page = Math.max(params.getInt("pageNum", 1), 1);
        int size = params.getInt("pageSize", 10);
        if (size < 1) size = 10;
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("pages", (rows.size() + size - 1) / size);
        data.add("list", GSON.toJsonTree(slice(rows, page, size)));
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    private static List<?> slice(List<?> rows, int page, int size) {
        long from = (long) (page - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return rows.subList((int) from, (int) Math.min(from + size, rows.size()));
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (!method.equals("GET") && !method.equals("POST") && !method.equals("PUT")) {
            Params.readAll(exchange.getRequestBody());
            sendJson(exchange, 405, fail(FAIL, "不支持的请求方式：" + method));
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(apiPath.length());
        try {
            Params params = Params.read(exchange);
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (!matcher.matches()) continue;
                for (int i = 1; i <= matcher.groupCount(); i++) params.pathIds.add(Integer.parseInt(matcher.group(i)));
                JsonObject answer;
                try {
                    synchronized (store) {
                        answer = route.endpoint.answer(params);
                    }
                } catch (ApiError e) {
                    answer = fail(e.code, e.getMessage());
                }
                sendJson(exchange, 200, answer);
                return;
            }
            sendJson(exchange, 404, fail(FAIL, "没有这个接口：" + path));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail(FAIL, "服务器错误：" + e));
        }
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        Params.readAll(exchange.getRequestBody());
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = null;
        String type = null;
        Params.Upload upload;
        synchronized (store) {
            upload = store.uploads.get(name);
        }
        if (upload != null) {
            bytes = upload.bytes;
            type = upload.contentType;
        } else if (!name.isEmpty() && !name.contains("/") && !name.contains("..")) {
            Path file = store.filesDir.resolve(name);
            if (Files.isRegularFile(file)) {
                bytes = Files.readAllBytes(file);
                type = URLConnection.guessContentTypeFromName(name);
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        send(exchange, 200, bytes);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
