/*
 * Stand-in for the campus server (not rebuilt: it commands washers, showers and lockers). A small
 * HTTP server (okhttp's MockWebServer) on a loopback port that answers the endpoints the app calls from an in-memory state,
 * seeded from stubs/server/seed.json. Replies use the app's envelope {code, msg, data}: 1000 is
 * success, -2 an expired session. Each area registers its routes in its own *Routes class. The
 * seeds' pictures name the host campus-server, which replies name as this server's own address.
 */
package campus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CampusServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The state every route reads and changes; guarded by the server's lock. */
    public final JsonObject state;
    /** What the server did, for the start command's log and the tests. */
    public final List<String> log = new ArrayList<>();
    private final MockWebServer http = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Handler> entrance = new LinkedHashMap<>();
    /** The placeholder picture (stubs/server/placeholder.png) served at every /img/ path the seeds name. */
    private final byte[] picture;
    /** The app's appSecret placeholder, the key of the entrance RPC's signature. */
    public static final String APP_SECRET = "YOUR_APP_SECRET";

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

        Call(RecordedRequest request) {
            this.method = request.getMethod();
            String target = request.getPath();
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            this.body = request.getBody().readUtf8();
            parse(q < 0 ? null : target.substring(q + 1), params);
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            request.getHeaders().forEach(p -> headers.put(p.getFirst().toLowerCase(), p.getSecond()));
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
        http.setProtocolNegotiationEnabled(false);
        state = new JsonObject();
        File[] seeds = folder.listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject().entrySet()
                    .forEach(e -> state.add(e.getKey(), e.getValue()));
        }
        picture = Files.readAllBytes(new File(folder, "placeholder.png").toPath());
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/img/")
                        ? new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(picture))
                        : serve(new Call(request));
            }
        });
        route("POST", "mt/entrance.do", this::entranceCall);
        // each area's endpoints
        LoginRoutes.register(this);
        LockerRoutes.register(this);
        DeviceRoutes.register(this);
        HomeRoutes.register(this);
        WalletRoutes.register(this);
        LaundryRoutes.register(this);
        H5Routes.register(this);
        AccountRoutes.register(this);
        SettingsRoutes.register(this);
        TaskRoutes.register(this);
        TabsRoutes.register(this);
        TicketRoutes.register(this);
    }

    /** Starts a server on a free loopback port, seeded from stubs/server/seed*.json. */
    public static CampusServer start() throws IOException {
        CampusServer server = new CampusServer(new File("stubs/server"));
        server.http.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    public int port() {
        return http.getPort();
    }

    /** The address the app's server setting takes. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        try {
            http.shutdown();
        } catch (IOException ignored) {
            // already down
        }
        DeviceRoutes.stop();
    }

    /** A route: the pattern must match the end of the request path (hosts and prefixes differ). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile("(?:^|/)" + pathRegex + "$"), handler));
    }

    /**
     * An entrance RPC service: POST .../mt/entrance.do with form sid + data, signed with
     * key = MD5(appSecret + sid + data); the handler reads call.param("data").
     */
    public void entrance(String sid, Handler handler) {
        entrance.put(sid, handler);
    }

    private Object entranceCall(Call call) throws Exception {
        String sid = call.param("sid");
        String data = call.param("data");
        String expected = md5(APP_SECRET + sid + data);
        if (!expected.equalsIgnoreCase(String.valueOf(call.param("key")))) {
            return fail(-1, "bad signature");
        }
        Handler h = entrance.get(sid);
        if (h == null) {
            return fail(404, "no such service: " + sid);
        }
        Map<String, Object> reply = new LinkedHashMap<>((Map<String, Object>) h.handle(call));
        reply.put("sid", sid);
        return reply;
    }

    public static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

    private MockResponse serve(Call call) {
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
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody((reply instanceof String ? (String) reply : GSON.toJson(reply)).replace("//campus-server/", "//" + address() + "/"));
    }
}
