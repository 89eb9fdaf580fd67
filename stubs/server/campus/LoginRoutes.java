/*
 * Part of the campus server stand-in: the start and login endpoints (popup config, area switches,
 * login config, password login, logout). Tokens are issued per login and name their customer.
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "app/home/module/popup", call -> CampusServer.ok(s.state.get("popup")));
        s.route("GET", "area/switchs", call -> areaSwitches(s, call.param("areaId")));
        s.route("GET", "app/customer/login/initdata", call -> CampusServer.ok(s.state.get("loginConfig")));
        s.route("POST", "app/customer/login", call -> login(s, call));
        s.route("GET", "app/customer/login/out", call -> {
            s.state.remove("token:" + call.param("token"));
            return CampusServer.ok(null);
        });
    }

    /** The area's feature switches, at the top level of the reply as the app reads them. */
    static Object areaSwitches(CampusServer s, String areaId) {
        Map<String, Object> reply = new LinkedHashMap<>();
        boolean known = false;
        for (JsonElement a : s.state.getAsJsonArray("areas")) {
            known |= a.getAsJsonObject().get("areaId").getAsString().equals(areaId);
        }
        if (!known) {
            return CampusServer.fail(-1, "unknown area " + areaId);
        }
        reply.put("code", 1000);
        reply.put("msg", "success");
        java.util.List<Object> list = new java.util.ArrayList<>();
        int id = 1;
        for (JsonElement e : s.state.getAsJsonArray("switches")) {
            JsonObject sw = e.getAsJsonObject().deepCopy();
            sw.addProperty("areaId", Integer.parseInt(areaId));
            sw.addProperty("id", id++);
            list.add(sw);
        }
        reply.put("areaSwitchs", list);
        return reply;
    }

    /** Password login: {loginAccount, password}; a silent refresh sends {loginTime} with a token. */
    static Object login(CampusServer s, CampusServer.Call call) {
        JsonObject body = call.json();
        JsonObject account = null;
        if (body.has("loginAccount")) {
            account = findAccount(s, body.get("loginAccount").getAsString());
            if (account == null || !body.has("password")
                    || !account.get("password").getAsString().equals(body.get("password").getAsString())) {
                return CampusServer.fail(-1, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            s.state.addProperty("token:" + token, account.get("customerId").getAsString());
            account.addProperty("token", token);
        } else {
            String token = call.headers.getOrDefault("token", "");
            if (!s.state.has("token:" + token)) {
                return CampusServer.fail(-2, "登录已过期");
            }
            account = findById(s, s.state.get("token:" + token).getAsString());
            account.addProperty("token", token);
        }
        JsonObject user = account.deepCopy();
        user.remove("password");
        return CampusServer.ok(user);
    }

    static JsonObject findAccount(CampusServer s, String loginAccount) {
        for (JsonElement e : s.state.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("loginAccount").getAsString().equals(loginAccount)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject findById(CampusServer s, String customerId) {
        for (JsonElement e : s.state.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(customerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
