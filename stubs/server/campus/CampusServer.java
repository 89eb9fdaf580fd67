/*
 * Stand-in for the campus server (not rebuilt: it commands washers, showers and lockers). A small
 * HTTP server on a loopback port that answers the endpoints the app calls from an in-memory state,
 * seeded from stubs/server/seed.json. Replies use the app's envelope {code, msg, data}: 1000 is
 * success, -2 an expired session. Each area registers its routes in its own *Routes class.
 */
package campus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CampusServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The state every route reads and changes; guarded by the server's lock. */
    public final JsonObject state;
    /** What the server did, for the start command's log and the tests. */
    public final List<String> log = new ArrayList<>();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: its path groups, query and form parameters, JSON body and headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        public Matcher match;

        Call(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        }

        public String param(String name) {
            return params.get(name);
        }

        public String group(int i) {
            return match.group(i);
        }

        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException notJson) {
                return new JsonObject();
            }
        }

        /** The customer the request's headers name (clientSource.customerId), or "". */
        public String customerId() {
            try {
                return JsonParser.parseString(headers.getOrDefault("clientsource", "{}")).getAsJsonObject().get("customerId").getAsString();
            } catch (RuntimeException none) {
                return "";
            }
        }

        private static void parse(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Seeds the state from every seed*.json in the folder (each adds its top-level keys). */
    public CampusServer(File folder) throws IOException {
        state = new JsonObject();
        File[] seeds = folder.listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject().entrySet()
                    .forEach(e -> state.add(e.getKey(), e.getValue()));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        // each area's endpoints
        LoginRoutes.register(this);
    }

    /** Starts a server on a free loopback port, seeded from stubs/server/seed*.json. */
    public static CampusServer start() throws IOException {
        CampusServer server = new CampusServer(new File("stubs/server"));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's server setting takes. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** A route: the pattern must match the end of the request path (hosts and prefixes differ). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile("(?:^|/)" + pathRegex + "$"), handler));
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1000);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", null);
        return reply;
    }

    public synchronized void note(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Call call = new Call(exchange, body);
        Object reply = null;
        int status = 200;
        synchronized (this) {
            for (Route r : routes) {
                Matcher m = r.path.matcher(call.path);
                if (r.method.equals(call.method) && m.find()) {
                    call.match = m;
                    try {
                        reply = r.handler.handle(call);
                    } catch (Exception e) {
                        reply = fail(-1, "server error: " + e);
                    }
                    break;
                }
            }
            if (reply == null) {
                status = 404;
                reply = fail(404, "no such endpoint: " + call.method + " " + call.path);
            }
            note(call.method + " " + call.path + " -> " + (status == 404 ? "404" : "ok"));
        }
        byte[] out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
