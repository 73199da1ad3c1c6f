package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands for the app's own backend (the hosts of com.library.util.HostUtil): a small in-memory
 * HTTP server on a free loopback port. Each host is a path prefix on this one server; the answers
 * come from {@link Backend} in the JSON envelope that the app's callbacks read.
 */
public final class StubServer {

    /** HostUtil field name to the path prefix that stands for that host. */
    private static final String[][] HOSTS = {
            {"HOST", "www/"},
            {"HOST_TAPP", "www/ajax/"},
            {"HOST_SCREEN", "www/"},
            {"HOST_API", "api/"},
            {"HOST_API_NEW", "uapi/"},
            {"HOST_PASSPORT", "passport/"},
            {"HOST_M", "m/"},
            {"HOST_PIN", "pin/"},
            {"HOST_LOG", "log/"},
            {"HOST_STAT", "stat/"},
    };

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private final AtomicInteger answering = new AtomicInteger();

    private StubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.backend = new Backend(url());
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(http, executor);
        http.createContext("/", stub::handle);
        http.setExecutor(executor);
        http.start();
        return stub;
    }

    /**
     * Posts a form (name, value, ...) to a path as the app would, with the app's session token (the
     * one its sign-in stored; none before), for a test that sets up state; returns the JSON answer.
     */
    public JsonObject post(String path, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = asApp(path);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    /** Gets a path (with its query) with the app's session token, as post does; returns the JSON answer. */
    public JsonObject get(String path) throws IOException {
        return read(asApp(path));
    }

    /** A connection to a path carrying the token the app sends in its "tk" header, if it holds one. */
    private HttpURLConnection asApp(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
        try {
            Class<?> sessions = Class.forName("app.session.SessionManager", true, StubServer.class.getClassLoader());
            Object token = sessions.getMethod("getCachedCookieName").invoke(null);
            if (token != null && !token.toString().isEmpty()) {
                c.setRequestProperty("tk", token.toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SessionManager not reachable", e);
        }
        return c;
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Saves a course with this title for the signed-in user, as the course editor does; returns its id. */
    public String createCourse(String title) throws IOException {
        JsonObject info = new JsonObject();
        info.addProperty("groupTitle", title);
        JsonObject group = new JsonObject();
        group.add("groupInfo", info);
        return post("www/ajax/e_saveGroup", "data", group.toString())
                .getAsJsonObject("data").getAsJsonObject("groupInfo").getAsJsonObject("groupInfo").get("groupId").getAsString();
    }

    /** Registers a file of the signed-in user (its fields as the upload sends them); returns its resource id. */
    public String saveResource(String resource) throws IOException {
        return post("api/v1/resource/save", "resource_data", "[" + resource + "]")
                .getAsJsonObject("data").getAsJsonArray("resource_ids").get(0).getAsString();
    }

    /** Saves a session (its session_data JSON, as an editor sends it) in the course; returns its id. */
    public String saveSession(String groupId, String sessionData) throws IOException {
        return post("api/session/savesession", "group_id", groupId, "session_data", sessionData)
                .getAsJsonObject("data").get("session_id").getAsString();
    }

    /** Saves a document session (type 14) with this title and document in the course, as its editor does; returns its id. */
    public String saveDocumentSession(String groupId, String title, String resourceId) throws IOException {
        return saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"" + title + "\",\"sessionType\":14},"
                + "\"sectionArr\":[{\"questionInfo\":{\"extend\":{\"resource_id\":\"" + resourceId + "\"}}}]}");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Stops once no request has been in hand for three rounds of 50 ms (at most 2 s): an answer still
     * on its way reaches the app before its test ends, not the next test's start, where no app is.
     */
    public void stop() {
        try {
            for (int quiet = 0, round = 0; quiet < 3 && round < 40; round++) {
                Thread.sleep(50);
                quiet = answering.get() > 0 ? 0 : quiet + 1;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        backend.chat.close();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Points every HostUtil host at this server (the app reads the hosts from those fields), HOST_UIM at its chat socket. */
    public void pointAppAtMe() {
        try {
            Class<?> hostUtil = Class.forName("com.library.util.HostUtil", true, StubServer.class.getClassLoader());
            for (String[] host : HOSTS) {
                Field field = hostUtil.getField(host[0]);
                field.set(null, url() + host[1]);
            }
            // the chat socket's host: the stand-in's chat server, listening on the app's socket port
            hostUtil.getField("HOST_UIM").set(null, backend.chat.listen((Integer) hostUtil.getMethod("getSocketPort").invoke(null)));
        } catch (IOException e) {
            throw new IllegalStateException("chat socket not bound", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("HostUtil not reachable", e);
        }
    }

    /** The in-memory state, for a caller that plays another party (e.g. sends the user a message). */
    public Backend backend() {
        return backend;
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            respond(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        String response;
        int status = 200;
        try {
            Request request = Request.read(exchange);
            byte[] file = backend.file(request);
            if (file != null) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            response = backend.answer(request);
            if (response == null) {
                System.err.println("stub server: no answer for " + request.method + " " + request.host + ":" + request.path);
                status = 404;
                response = Backend.error(404, "not found: " + request.path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            response = Backend.error(500, String.valueOf(e));
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: the host it was sent to (by prefix), the path under it and its parameters. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<String> headerValues = new ArrayList<>();
        JsonObject json;
        /** The body as sent (a file's bytes for a PUT). */
        byte[] raw = new byte[0];
        /** The address the request was sent to, up to the first path slash (this server as the app reaches it). */
        String base;

        private Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        static Request read(HttpExchange exchange) throws IOException {
            String full = exchange.getRequestURI().getRawPath();
            String rest = full.startsWith("/") ? full.substring(1) : full;
            String host = "";
            for (String[] h : HOSTS) {
                if (rest.startsWith(h[1]) && h[1].length() > host.length() + 1) {
                    host = h[1].substring(0, h[1].length() - 1);
                }
            }
            String path = host.isEmpty() ? rest : rest.substring(host.length() + 1);
            Request request = new Request(exchange.getRequestMethod(), host, decode(path));
            request.parseForm(exchange.getRequestURI().getRawQuery());
            // the access token (tk) first: the app's other device headers, built once, may still hold the one before a sign-in
            String token = exchange.getRequestHeaders().getFirst("tk");
            if (token != null) {
                request.headerValues.add(token);
            }
            for (List<String> values : exchange.getRequestHeaders().values()) {
                request.headerValues.addAll(values);
            }
            request.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            request.raw = readBody(exchange.getRequestBody());
            String body = new String(request.raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // a PUT carries a file, not fields
            if (!body.isEmpty() && !"PUT".equals(request.method)) {
                if (type != null && type.contains("json")) {
                    JsonElement element = JsonParser.parseString(body);
                    request.json = element.isJsonObject() ? element.getAsJsonObject() : null;
                } else {
                    request.parseForm(body);
                }
            }
            return request;
        }

        /** The first value of a form/query field, else a string field of a JSON body, else null. */
        String get(String name) {
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            if (json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
                return json.get(name).getAsString();
            }
            return null;
        }

        /** The first non-empty one of several field names. */
        String first(String... names) {
            for (String name : names) {
                String value = get(name);
                if (value != null && !value.trim().isEmpty()) {
                    return value.trim();
                }
            }
            return null;
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private static byte[] readBody(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
