/*
 * Part of the campus server stand-in: the home feed (tab 0). The module list of the customer's
 * area, the notices (forced notice and its "don't show again" click, the unread notice, the list
 * and a notice's page, which marks it read), the first-recharge text of an area and operator, and
 * a block item's detail page.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "app/home/module/rank/v4", call -> withCustomer(s, call, c -> {
            JsonElement modules = s.state.getAsJsonObject("homeModules").get(c.get("areaId").getAsString());
            return CampusServer.ok(modules == null ? null : modules);
        }));
        // the first forced notice (noticeType "1") this customer has not ticked "don't show again" for
        s.route("GET", "app/home/module/force/notice", call -> withCustomer(s, call, c -> {
            for (JsonObject n : notices(s, c)) {
                if ("1".equals(n.get("noticeType").getAsString()) && !marked(s, "noticeDismissed", c, n)) {
                    return CampusServer.ok(n);
                }
            }
            return CampusServer.ok(null);
        }));
        s.route("GET", "app/home/module/click/notice", call -> withCustomer(s, call, c -> {
            JsonObject n = notice(s, c, call.param("noticeCode"));
            if (n == null) {
                return CampusServer.fail(-1, "公告不存在");
            }
            mark(s, "noticeDismissed", c, n);
            return CampusServer.ok(null);
        }));
        // the newest notice the customer has not opened yet
        s.route("GET", "app/home/module/unread/notice", call -> withCustomer(s, call, c -> {
            for (JsonObject n : notices(s, c)) {
                if (!marked(s, "noticeRead", c, n)) {
                    return CampusServer.ok(n);
                }
            }
            return CampusServer.ok(null);
        }));
        s.route("GET", "app/home/module/notice", call -> withCustomer(s, call, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : notices(s, c)) {
                JsonObject row = n.deepCopy();
                row.addProperty("whetherClicked", marked(s, "noticeRead", c, n));
                list.add(row);
            }
            return CampusServer.ok(list);
        }));
        s.route("GET", "app/home/module/notice/detail", call -> withCustomer(s, call, c -> {
            JsonObject n = notice(s, c, call.param("noticeCode"));
            if (n == null) {
                return CampusServer.fail(-1, "公告不存在");
            }
            mark(s, "noticeRead", c, n);
            return CampusServer.ok(n);
        }));
        s.route("GET", "app/api/base/first/getFirstRechargeConfContent", call -> {
            JsonElement text = s.state.getAsJsonObject("firstRechargeConf").get(call.param("areaId") + "/" + call.param("operateId"));
            return CampusServer.ok(text == null ? "" : text.getAsString());
        });
        s.route("GET", "app/home/module/item/detail", call -> withCustomer(s, call, c -> {
            JsonElement item = s.state.getAsJsonObject("homeItemDetails").get(String.valueOf(call.param("itemCode")));
            return item == null ? CampusServer.fail(-1, "内容不存在") : CampusServer.ok(item);
        }));
    }

    interface CustomerHandler {
        Object handle(JsonObject customer) throws Exception;
    }

    /** The logged-in customer (token, else clientSource), or the expired-session reply. */
    static Object withCustomer(CampusServer s, CampusServer.Call call, CustomerHandler h) throws Exception {
        JsonObject c = H5Routes.customer(s, call);
        return c == null ? CampusServer.fail(-2, "登录已过期") : h.handle(c);
    }

    /** The notices of the customer's area, newest first as seeded. */
    static List<JsonObject> notices(CampusServer s, JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("areaId").getAsInt() == customer.get("areaId").getAsInt()) {
                list.add(n);
            }
        }
        return list;
    }

    static JsonObject notice(CampusServer s, JsonObject customer, String code) {
        for (JsonObject n : notices(s, customer)) {
            if (n.get("noticeCode").getAsString().equals(code)) {
                return n;
            }
        }
        return null;
    }

    /** state[key][customerId] lists the notice codes marked for that customer. */
    static boolean marked(CampusServer s, String key, JsonObject customer, JsonObject notice) {
        JsonArray codes = s.state.getAsJsonObject(key).getAsJsonArray(customer.get("customerId").getAsString());
        return codes != null && codes.contains(notice.get("noticeCode"));
    }

    static void mark(CampusServer s, String key, JsonObject customer, JsonObject notice) {
        JsonObject all = s.state.getAsJsonObject(key);
        String id = customer.get("customerId").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        if (!marked(s, key, customer, notice)) {
            all.getAsJsonArray(id).add(notice.get("noticeCode"));
        }
    }
}
