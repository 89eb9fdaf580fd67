/*
 * Part of the campus server stand-in: the settings switches (device login state, balance payment
 * with the wallet account it checks first, push), the push info text, deleting the account,
 * feedback (post with the service's automatic reply, paged list) and the operators of an area, and
 * what the screens reached only through the manifest ask for: the protocol page address, page
 * templates, a splash ad's detail, a report.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static campus.AccountRoutes.obj;
import static campus.AccountRoutes.str;
import static campus.AccountRoutes.withCustomer;

public final class SettingsRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SettingsRoutes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "campus/hardware/info/forcustomer/loginState", call -> withCustomer(s, call, account -> {
            if (str(account, "hardwareAccount").isEmpty()) {
                return CampusServer.fail(-1, "未开通设备账号");
            }
            return CampusServer.ok(flag(account, "hardwareLoginState", 1));
        }));
        s.route("POST", "campus/hardware/change/state", call -> withCustomer(s, call, account -> {
            String state = str(call.param("loginState"));
            if (!state.equals("0") && !state.equals("1")) {
                return CampusServer.fail(-1, "参数错误");
            }
            account.addProperty("hardwareLoginState", Integer.parseInt(state));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerId", account.get("customerId").getAsInt());
            data.put("loginState", Integer.parseInt(state));
            return CampusServer.ok(data);
        }));
        s.route("GET", "app/customer/balance/state", call -> withCustomer(s, call, account -> CampusServer.ok(flag(account, "balancePay", 0))));
        s.route("PUT", "app/customer/swich/balance/(\\d+)/([01])", call -> withCustomer(s, call, account -> {
            if (!call.group(1).equals(str(account, "customerId"))) {
                return CampusServer.fail(-1, "无权操作该账号");
            }
            account.addProperty("balancePay", Integer.parseInt(call.group(2)));
            return CampusServer.ok(null);
        }));
        // the accounts the balance switch checks before turning on: serviceId 0 is the wallet
        s.route("GET", "account/current", call -> withCustomer(s, call, account -> {
            JsonArray list = new JsonArray();
            JsonObject wallet = new JsonObject();
            wallet.addProperty("serviceId", "0");
            wallet.addProperty("money", account.has("balance") ? account.get("balance").getAsDouble() : 0);
            list.add(wallet);
            return CampusServer.ok(list);
        }));
        s.route("GET", "campus/customerInfo/jpush/isOpen/?", call -> withCustomer(s, call, account -> CampusServer.ok(flag(account, "pushOpen", 1))));
        // the app sends no state: each call turns push the other way
        s.route("PUT", "campus/customerInfo/jpush/isOpen/?", call -> withCustomer(s, call, account -> {
            account.addProperty("pushOpen", 1 - flag(account, "pushOpen", 1));
            return CampusServer.ok(flag(account, "pushOpen", 1));
        }));
        s.route("GET", "campus/customerInfo/jpush/info/?", call -> withCustomer(s, call, account -> {
            Map<String, Object> reply = CampusServer.ok(null);
            reply.put("des", s.state.has("pushInfo") ? s.state.get("pushInfo").getAsString() : null);
            return reply;
        }));
        s.route("POST", "app/customer/log/off", call -> withCustomer(s, call, account -> {
            String id = str(account, "customerId");
            s.state.getAsJsonArray("accounts").remove(account);
            s.state.entrySet().removeIf(e -> e.getKey().startsWith("token:") && e.getValue().getAsString().equals(id));
            obj(s, "wechatBindings").entrySet().removeIf(e -> e.getValue().getAsString().equals(id));
            s.note("account " + id + " deleted");
            Map<String, Object> reply = CampusServer.ok(null);
            reply.put("msg", "账号已注销");
            return reply;
        }));
        // feedback
        s.route("POST", "app/customerFeedback/customerFeedback", call -> withCustomer(s, call, account -> {
            String content = str(call.json(), "content").trim();
            if (content.isEmpty() || content.length() > 50) {
                return CampusServer.fail(-1, "反馈内容为1到50个字");
            }
            int id = s.state.get("nextFeedbackId").getAsInt();
            s.state.addProperty("nextFeedbackId", id + 1);
            JsonObject f = new JsonObject();
            f.addProperty("id", id);
            f.addProperty("customerId", str(account, "customerId"));
            f.addProperty("content", content);
            f.addProperty("createDate", LocalDateTime.now().format(TIME));
            JsonArray replies = new JsonArray();
            String auto = s.state.has("feedbackAutoReply") ? s.state.get("feedbackAutoReply").getAsString() : "";
            if (!auto.isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("replayContent", auto);
                r.addProperty("replayAt", LocalDateTime.now().format(TIME));
                r.addProperty("feedbackId", id);
                replies.add(r);
            }
            f.add("replayList", replies);
            s.state.getAsJsonArray("feedbacks").add(f);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("replayContent", auto.isEmpty() ? null : auto);
            return CampusServer.ok(data);
        }));
        s.route("GET", "app/customerFeedback/customerFeedback", call -> withCustomer(s, call, account -> feedbackPage(s, call, str(account, "customerId"))));
        s.route("GET", "areaOperateService/operates/for/area", call -> {
            JsonElement list = obj(s, "areaOperators").get(str(call.param("areaId")));
            return CampusServer.ok(list == null ? new JsonArray() : list);
        });
        // the screens reached through the manifest
        s.entrance("MT_MOB_00036", call -> CampusServer.ok(s.state.get("protocolUrl").getAsString()));
        s.entrance("MT_MOB_00112", call -> {
            JsonElement temps = obj(s, "pageTemps").get(str(AccountRoutes.data(call), "tempCode"));
            return temps == null ? CampusServer.fail(-1, "页面不存在") : CampusServer.ok(temps);
        });
        s.route("GET", "tencent/advertisement/detail", call -> {
            JsonElement ad = obj(s, "advertisements").get(str(call.param("id")));
            return ad == null ? CampusServer.fail(-1, "广告不存在") : CampusServer.ok(ad);
        });
        s.route("PUT", "tipOff/forTipOffInfo", call -> {
            JsonObject report = call.json();
            if (str(report, "informationId").isEmpty() || str(report, "type").isEmpty()) {
                return CampusServer.fail(-1, "请选择举报类型");
            }
            s.state.getAsJsonArray("tipOffs").add(report);
            s.note("report on " + str(report, "informationId") + ": " + str(report, "type"));
            return CampusServer.ok(null);
        });
    }

    private static int flag(JsonObject account, String key, int absent) {
        return account.has(key) ? account.get(key).getAsInt() : absent;
    }

    /**
     * A page of the customer's feedback, oldest first: with lastId the pageSize entries before it,
     * otherwise page pageNum counted from the newest.
     */
    static Object feedbackPage(CampusServer s, CampusServer.Call call, String customerId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("feedbacks")) {
            if (str(e.getAsJsonObject(), "customerId").equals(customerId)) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()));
        int size = Math.max(1, parse(call.param("pageSize"), 10));
        int end;
        String lastId = str(call.param("lastId"));
        if (!lastId.isEmpty()) {
            end = 0;
            while (end < mine.size() && mine.get(end).get("id").getAsInt() < parse(lastId, 0)) {
                end++;
            }
        } else {
            end = mine.size() - (Math.max(1, parse(call.param("pageNum"), 1)) - 1) * size;
        }
        end = Math.max(0, end);
        List<JsonObject> page = new ArrayList<>(mine.subList(Math.max(0, end - size), end));
        return CampusServer.ok(page);
    }

    private static int parse(String s, int absent) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException notANumber) {
            return absent;
        }
    }
}
