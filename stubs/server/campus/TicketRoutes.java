/*
 * Part of the campus server stand-in: the service-ticket devices (dryers and the like) through the
 * entrance RPC. Buying a ticket takes its price from the wallet ("aimi" coin, rateType 0) or from the
 * service's beans (rateType = serviceId) and issues a ticket the user lists, opens and deletes.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TicketRoutes {
    private TicketRoutes() {
    }

    static void register(CampusServer s) {
        s.entrance("MT_MOB_00021", call -> list(s, data(call)));
        s.entrance("MT_MOB_00022", call -> {
            JsonObject d = data(call);
            JsonArray mine = s.state.getAsJsonObject("commonDevices").getAsJsonArray(str(d, "userId"));
            boolean removed = mine != null && mine.remove(d.get("equipmentId"));
            return removed ? CampusServer.ok(null) : CampusServer.fail(-1, "设备不存在");
        });
        s.entrance("MT_MOB_00023", call -> {
            JsonObject d = data(call);
            JsonArray tickets = s.state.getAsJsonArray("tickets");
            for (JsonElement t : tickets) {
                if (str(t.getAsJsonObject(), "strNo").equals(str(d, "strNo"))) {
                    tickets.remove(t);
                    return CampusServer.ok(null);
                }
            }
            return CampusServer.fail(-1, "票券不存在");
        });
        s.entrance("MT_MOB_00024", call -> balances(s, str(data(call), "userId")));
        s.entrance("MT_MOB_00028", call -> {
            JsonObject d = data(call);
            List<Object> found = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("ticketDevices")) {
                JsonObject dev = e.getAsJsonObject();
                if (str(dev, "serviceId").equals(str(d, "serviceId")) || str(d, "serviceId").isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("equipmentId", str(dev, "equipmentId"));
                    m.put("equipmentName", str(dev, "equipmentName"));
                    m.put("location", str(dev, "location"));
                    m.put("strNo", str(dev, "equipmentNo"));
                    found.add(m);
                }
            }
            return CampusServer.ok(found);
        });
        s.entrance("MT_MOB_00029", call -> {
            JsonObject dev = device(s, str(data(call), "strNo"));
            if (dev == null) {
                return CampusServer.fail(-1, "设备不存在");
            }
            JsonArray rates = new JsonArray();
            for (JsonElement r : dev.getAsJsonArray("rates")) {
                JsonObject rate = r.getAsJsonObject().deepCopy();
                rate.addProperty("equipmentId", str(dev, "equipmentId"));
                rate.addProperty("serviceId", str(dev, "serviceId"));
                rates.add(rate);
            }
            return CampusServer.ok(rates);
        });
        s.entrance("MT_MOB_00032", call -> buy(s, data(call)));
        s.entrance("MT_MOB_00033", call -> CampusServer.ok(s.state.get("serviceBanner")));
    }

    static Object list(CampusServer s, JsonObject d) {
        String user = str(d, "userId");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("titleimg", str(s.state.getAsJsonObject("serviceBanner"), "image"));
        JsonArray tickets = new JsonArray();
        for (JsonElement t : s.state.getAsJsonArray("tickets")) {
            if (str(t.getAsJsonObject(), "userId").equals(user)) {
                tickets.add(t);
            }
        }
        reply.put("userCouponList", tickets);
        JsonArray common = new JsonArray();
        JsonArray mine = s.state.getAsJsonObject("commonDevices").getAsJsonArray(user);
        if (mine != null) {
            for (JsonElement id : mine) {
                for (JsonElement e : s.state.getAsJsonArray("ticketDevices")) {
                    JsonObject dev = e.getAsJsonObject();
                    if (str(dev, "equipmentId").equals(id.getAsString())) {
                        JsonObject c = new JsonObject();
                        c.addProperty("equipmentId", str(dev, "equipmentId"));
                        c.addProperty("equipmentNo", str(dev, "equipmentNo"));
                        c.addProperty("equipmentName", str(dev, "equipmentName"));
                        c.addProperty("equipmentLocation", str(dev, "location"));
                        common.add(c);
                    }
                }
            }
        }
        reply.put("equipmentList", common);
        return CampusServer.ok(reply);
    }

    static Object balances(CampusServer s, String user) {
        JsonObject account = LoginRoutes.findById(s, user);
        if (account == null) {
            return CampusServer.fail(-2, "登录已过期");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("aimiMoney", account.get("balance").getAsBigDecimal().setScale(2).toPlainString());
        List<Object> peas = new ArrayList<>();
        JsonObject mine = s.state.getAsJsonObject("peas").getAsJsonObject(user);
        if (mine != null) {
            mine.entrySet().forEach(e -> {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("serviceId", e.getKey());
                p.put("peasName", "Service " + e.getKey() + " beans");
                p.put("peasNumber", e.getValue().getAsString());
                peas.add(p);
            });
        }
        reply.put("servicePeasList", peas);
        return CampusServer.ok(reply);
    }

    static Object buy(CampusServer s, JsonObject d) {
        String user = str(d, "userId");
        JsonObject account = LoginRoutes.findById(s, user);
        JsonObject dev = null;
        JsonObject rate = null;
        for (JsonElement e : s.state.getAsJsonArray("ticketDevices")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("rates")) {
                if (str(r.getAsJsonObject(), "rateId").equals(str(d, "rateId"))) {
                    dev = e.getAsJsonObject();
                    rate = r.getAsJsonObject();
                }
            }
        }
        if (account == null || rate == null) {
            return CampusServer.fail(-1, "费率不存在");
        }
        BigDecimal price = new BigDecimal(str(rate, "consumePrice"));
        String rateType = str(d, "rateType");
        if ("0".equals(rateType) || rateType.isEmpty()) {
            BigDecimal balance = account.get("balance").getAsBigDecimal();
            if (balance.compareTo(price) < 0) {
                return CampusServer.fail(-1, "余额不足");
            }
            account.addProperty("balance", balance.subtract(price));
        } else {
            JsonObject mine = s.state.getAsJsonObject("peas").getAsJsonObject(user);
            BigDecimal beans = mine == null || !mine.has(rateType) ? BigDecimal.ZERO : mine.get(rateType).getAsBigDecimal();
            if (beans.compareTo(price) < 0) {
                return CampusServer.fail(-1, "余额不足");
            }
            mine.addProperty(rateType, beans.subtract(price).toPlainString());
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("userId", user);
        ticket.addProperty("strNo", "T" + (s.state.getAsJsonArray("tickets").size() + 1) + "-" + str(dev, "equipmentNo"));
        ticket.addProperty("equipmentNo", str(dev, "equipmentNo"));
        ticket.addProperty("location", str(dev, "location"));
        ticket.addProperty("rate", str(rate, "consumeVal"));
        ticket.addProperty("unit", str(rate, "consumeUnit"));
        ticket.addProperty("addtime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        ticket.addProperty("exporetime", java.time.LocalDateTime.now().plusDays(1).withNano(0).toString().replace('T', ' '));
        ticket.addProperty("codeurl", "https://tickets.example/ticket?no=" + str(ticket, "strNo"));
        s.state.getAsJsonArray("tickets").add(ticket);
        s.note("ticket " + str(ticket, "strNo") + " sold to " + user + " for " + price);
        return CampusServer.ok(ticket);
    }

    static JsonObject device(CampusServer s, String no) {
        for (JsonElement e : s.state.getAsJsonArray("ticketDevices")) {
            JsonObject dev = e.getAsJsonObject();
            if (str(dev, "equipmentNo").equals(no) || str(dev, "equipmentId").equals(no)) {
                return dev;
            }
        }
        return null;
    }

    static JsonObject data(CampusServer.Call call) {
        String d = call.param("data");
        return d == null ? new JsonObject() : JsonParser.parseString(d).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
