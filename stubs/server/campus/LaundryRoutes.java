/*
 * Part of the campus server stand-in: the outside provider's laundry (/third/laundry/...), seeded
 * from seed-laundry.json. Washers are idle, running until an end time, or offline; the idle list
 * ("offline" in the app's path) holds idle washers, the ending-soon list ("online") the running ones,
 * soonest end first. An order is created unpaid, paid from the wallet or the free balance (joining
 * the consumption orders; the SDK ways get an encoded payStr and stay unpaid), and "use" starts its
 * washer for the programs' time.
 * A paid reservation stays UNUSED until used, or EXPIRED after the appointment timeout.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LaundryRoutes {
    private LaundryRoutes() {
    }

    static void register(CampusServer s) {
        long now = System.currentTimeMillis();
        for (JsonElement e : laundry(s).getAsJsonArray("washers")) {
            JsonObject w = e.getAsJsonObject();
            if (w.has("endsInMinutes")) {
                w.addProperty("endTime", now + w.get("endsInMinutes").getAsLong() * 60000);
            }
        }
        String p = "third/laundry/";
        s.route("GET", p + "list/(\\d+)/(\\d+)/washers/(offline|online)", call -> washers(s, call));
        s.route("GET", p + "list/(\\d+)/locations", call -> CampusServer.ok(locations(s, call.group(1), call.param("customerId"))));
        s.route("GET", p + "bind/(\\d+)/(\\d+)/locations", call -> bind(s, call.group(1), call.group(2), call.param("location")));
        s.route("GET", p + "del/(\\d+)/(\\d+)/locations", call -> {
            JsonArray mine = saved(s, call.group(2));
            for (JsonElement l : mine) {
                if (l.getAsString().equals(call.param("location"))) {
                    mine.remove(l);
                    return done("删除成功");
                }
            }
            return CampusServer.fail(-1, "该位置不是常用位置");
        });
        s.route("GET", p + "select/(\\d+)/washer/([^/]+)", call -> select(s, call.group(1), call.group(2)));
        s.route("POST", p + "create/washer/order", call -> createOrder(s, call.json()));
        s.route("POST", p + "create/washer/orderPay", call -> pay(s, call.json()));
        s.route("GET", p + "use/(\\d+)/(\\d+)/washer/(\\d+)", call -> use(s, call.group(2), call.group(3), call.param("orderId")));
        s.route("GET", p + "list/(\\d+)/(\\d+)/washersorder/([A-Z]+)", call -> orders(s, call));
    }

    /** A success that only carries its message. */
    static Map<String, Object> done(String msg) {
        Map<String, Object> reply = CampusServer.ok(null);
        reply.put("msg", msg);
        return reply;
    }

    static JsonObject laundry(CampusServer s) {
        return s.state.getAsJsonObject("laundry");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A washer's state now: RUNNING only until its end time is reached and reported, see use(). */
    static boolean busy(JsonObject w) {
        return str(w, "state").equals("RUNNING") && w.get("endTime").getAsLong() > System.currentTimeMillis();
    }

    static Object washers(CampusServer s, CampusServer.Call call) {
        String campus = call.group(1);
        boolean running = call.group(3).equals("online");
        String location = call.param("location") == null ? "" : call.param("location");
        int pageNum = Integer.parseInt(call.param("pageNum") == null ? "1" : call.param("pageNum"));
        int pageSize = call.param("pageSize") == null ? 20 : Integer.parseInt(call.param("pageSize"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : laundry(s).getAsJsonArray("washers")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "campusId").equals(campus) && str(w, "state").equals(running ? "RUNNING" : "IDLE")
                    && (location.isEmpty() || str(w, "location").equals(location))) {
                found.add(w);
            }
        }
        found.sort(running ? Comparator.comparingLong(w -> w.get("endTime").getAsLong()) : Comparator.comparing(w -> str(w, "no")));
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            JsonObject w = found.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fd_id", w.get("id").getAsInt());
            row.put("fd_strNo", str(w, "no"));
            row.put("equipmentName", str(w, "name"));
            row.put("fd_location", str(w, "location"));
            row.put("fd_state", str(w, "state"));
            row.put("fd_is_running", running);
            row.put("endTime", running ? w.get("endTime").getAsLong() : 0);
            row.put("fd_remaining_time", running ? (w.get("endTime").getAsLong() - now) / 60000 : 0);
            row.put("isBespoke", reservationOf(s, w.get("id").getAsInt()) != null ? 1 : 0);
            rows.add(row);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("currentPage", pageNum);
        page.put("numPerPage", pageSize);
        page.put("totalRows", found.size());
        page.put("resultList", rows);
        JsonArray contacts = new JsonArray();
        for (JsonElement c : laundry(s).getAsJsonArray("contacts")) {
            contacts.add(c.toString());
        }
        Map<String, Object> repair = new LinkedHashMap<>();
        repair.put("campus_id", Integer.parseInt(campus));
        repair.put("contacts", contacts.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("preOrderInfo", latestReservation(s, call.group(2)));
        data.put("repairConta", List.of(repair));
        return CampusServer.ok(data);
    }

    static Map<String, Object> locations(CampusServer s, String campus, String user) {
        Set<String> all = new LinkedHashSet<>();
        for (JsonElement e : laundry(s).getAsJsonArray("washers")) {
            if (str(e.getAsJsonObject(), "campusId").equals(campus)) {
                all.add(str(e.getAsJsonObject(), "location"));
            }
        }
        List<Object> equipment = new ArrayList<>();
        for (String l : all) {
            equipment.add(Map.of("fd_location", l));
        }
        List<Object> used = new ArrayList<>();
        for (JsonElement l : saved(s, user == null ? "" : user)) {
            used.add(Map.of("location", l.getAsString()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("equipmentLocation", equipment);
        data.put("usedLocation", used);
        return data;
    }

    static JsonArray saved(CampusServer s, String user) {
        JsonObject all = laundry(s).getAsJsonObject("savedLocations");
        if (!all.has(user)) {
            all.add(user, new JsonArray());
        }
        return all.getAsJsonArray(user);
    }

    static Object bind(CampusServer s, String campus, String user, String location) {
        List<?> known = (List<?>) locations(s, campus, user).get("equipmentLocation");
        if (!known.contains(Map.of("fd_location", String.valueOf(location)))) {
            return CampusServer.fail(-1, "位置不存在");
        }
        JsonArray mine = saved(s, user);
        for (JsonElement l : mine) {
            if (l.getAsString().equals(location)) {
                return CampusServer.fail(-1, "该位置已是常用位置");
            }
        }
        mine.add(location);
        return done("添加成功");
    }

    static JsonObject washer(CampusServer s, String key, String value) {
        for (JsonElement e : laundry(s).getAsJsonArray("washers")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Why a washer can't take an order now, or null. */
    static String refusal(JsonObject w) {
        if (w == null) {
            return "设备不存在";
        }
        if (str(w, "state").equals("OFFLINE")) {
            return "设备离线，请选择其他设备";
        }
        return busy(w) ? "设备使用中，请选择其他设备" : null;
    }

    static Object select(CampusServer s, String campus, String no) {
        JsonObject w = washer(s, "no", no);
        if (w != null && !str(w, "campusId").equals(campus)) {
            w = null;
        }
        String refused = refusal(w);
        if (refused != null) {
            return CampusServer.fail(-1, refused);
        }
        JsonObject l = laundry(s);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("equipmentId", w.get("id").getAsInt());
        data.put("equipmentName", str(w, "name"));
        data.put("location", str(w, "location"));
        data.put("no", str(w, "no"));
        data.put("requiredPrograms", l.get("requiredPrograms"));
        data.put("optionalPrograms", l.get("optionalPrograms"));
        data.put("paymentWaysInner", l.get("paymentWaysInner"));
        data.put("paymentWaysOuter", l.get("paymentWaysOuter"));
        JsonObject appointment = l.getAsJsonObject("appointment");
        data.put("washerAppointmentConfig", appointment.get("enabled").getAsBoolean() ? appointment : null);
        return CampusServer.ok(data);
    }

    static JsonObject program(CampusServer s, int programId) {
        for (String list : new String[]{"requiredPrograms", "optionalPrograms"}) {
            for (JsonElement e : laundry(s).getAsJsonArray(list)) {
                if (e.getAsJsonObject().get("programId").getAsInt() == programId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** {userId, equipmentId, payType, immediateUse, programs[{id}]}: the amount is the server's. */
    static Object createOrder(CampusServer s, JsonObject body) {
        JsonObject w = washer(s, "id", str(body, "equipmentId"));
        String refused = refusal(w);
        if (refused != null) {
            return CampusServer.fail(-1, refused);
        }
        boolean immediate = body.get("immediateUse").getAsBoolean();
        JsonObject appointment = laundry(s).getAsJsonObject("appointment");
        if (!immediate && !appointment.get("enabled").getAsBoolean()) {
            return CampusServer.fail(-1, "该设备不支持预约");
        }
        BigDecimal amount = BigDecimal.ZERO;
        int minutes = 0;
        JsonArray programs = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("programs")) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject p = chosen.has("id") ? program(s, chosen.get("id").getAsInt()) : null;
            if (p == null) {
                return CampusServer.fail(-1, "洗衣功能不存在");
            }
            if (!p.get("free").getAsBoolean()) {
                amount = amount.add(new BigDecimal(p.get("price").getAsString()));
            }
            minutes += p.get("runningTime").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("programId").getAsInt());
            item.addProperty("alias", str(p, "alias"));
            item.addProperty("price", str(p, "price"));
            item.addProperty("free", p.get("free").getAsBoolean());
            programs.add(item);
        }
        if (programs.size() == 0) {
            return CampusServer.fail(-1, "请选择洗衣功能");
        }
        JsonObject snapshot = new JsonObject();
        snapshot.addProperty("no", str(w, "no"));
        snapshot.addProperty("equipmentName", str(w, "name"));
        snapshot.addProperty("location", str(w, "location"));
        snapshot.addProperty("programs", programs.toString());
        long now = System.currentTimeMillis();
        int id = laundry(s).get("nextOrderId").getAsInt();
        laundry(s).addProperty("nextOrderId", id + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("campus_id", str(w, "campusId"));
        order.addProperty("customer_id", str(body, "userId"));
        order.addProperty("equipment_id", w.get("id").getAsInt());
        order.addProperty("amount", amount.doubleValue());
        order.addProperty("payment_way_id", body.has("payType") ? body.get("payType").getAsInt() : 0);
        order.addProperty("immediateUse", immediate);
        order.addProperty("order_type", immediate ? 1 : 2);
        order.addProperty("minutes", minutes);
        order.addProperty("status", "NOTPAID");
        order.addProperty("snapshot", snapshot.toString());
        order.addProperty("created_at", now);
        order.addProperty("expire_at", now + appointment.get("appointmentTimeout").getAsLong() * 60000);
        order.addProperty("washer_start_date", immediate ? 0 : now + appointment.get("appointmentTimeout").getAsLong() * 60000);
        order.addProperty("washer_end_date", 0);
        laundry(s).getAsJsonArray("orders").add(order);
        return CampusServer.ok(Map.of("id", id));
    }

    static JsonObject order(CampusServer s, String id) {
        for (JsonElement e : laundry(s).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(id)) {
                if (str(o, "status").equals("UNUSED") && !o.get("immediateUse").getAsBoolean()
                        && o.get("expire_at").getAsLong() < System.currentTimeMillis()) {
                    o.addProperty("status", "EXPIRED");
                }
                return o;
            }
        }
        return null;
    }

    /** {id, userId}: the wallet (1) and the free balance (5) pay here; 2/3/4 get a payStr. */
    static Object pay(CampusServer s, JsonObject body) {
        JsonObject o = order(s, str(body, "id"));
        String user = str(body, "userId");
        if (o == null || !str(o, "customer_id").equals(user)) {
            return CampusServer.fail(-1, "订单不存在");
        }
        if (!str(o, "status").equals("NOTPAID")) {
            return CampusServer.fail(-1, "订单已支付");
        }
        int way = o.get("payment_way_id").getAsInt();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", str(o, "id"));
        if (way == 1 || way == 5) {
            JsonObject account = LoginRoutes.findById(s, user);
            String field = way == 1 ? "balance" : "freeBalance";
            BigDecimal have = new BigDecimal(account.get(field).getAsString());
            BigDecimal amount = new BigDecimal(o.get("amount").getAsString());
            if (have.compareTo(amount) < 0) {
                return CampusServer.fail(-1, way == 1 ? "钱包余额不足" : "免费余额不足");
            }
            account.addProperty(field, have.subtract(amount).setScale(2, RoundingMode.HALF_UP).doubleValue());
            o.addProperty("status", "UNUSED");
            JsonObject w = washer(s, "id", str(o, "equipment_id"));
            WalletRoutes.consume(s, account, 7, "自助洗衣", str(w, "no"), str(w, "location"), amount, way == 1 ? "钱包支付" : "免费余额");
            return CampusServer.ok(data);
        }
        String payload;
        if (way == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APPID");
            wx.addProperty("prepayid", "wx" + str(o, "id"));
            JsonObject outer = new JsonObject();
            outer.addProperty("msg", wx.toString());
            payload = outer.toString();
        } else if (way == 3) {
            payload = "app_id=YOUR_ALIPAY_APPID&out_trade_no=" + str(o, "id") + "&total_amount=" + str(o, "amount");
        } else if (way == 4) {
            JsonObject jd = new JsonObject();
            jd.addProperty("merchant", "YOUR_JD_MERCHANT");
            jd.addProperty("orderId", str(o, "id"));
            jd.addProperty("appId", "YOUR_JD_APPID");
            jd.addProperty("md5Key", "YOUR_JD_MD5KEY");
            payload = jd.toString();
        } else {
            return CampusServer.fail(-1, "不支持的支付方式");
        }
        data.put("payStr", encode(payload, user));
        return CampusServer.ok(data);
    }

    /** The app's payStr encoding (CryptoUtils): UTF-8 XOR the user id, then Base64. */
    static String encode(String plain, String key) {
        byte[] d = plain.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < d.length && k.length > 0; i++) {
            d[i] = (byte) (d[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(d);
    }

    /** Starts the order's washer: it runs for the order's programs from now. */
    static Object use(CampusServer s, String user, String equipmentId, String orderId) {
        JsonObject o = order(s, String.valueOf(orderId));
        if (o == null || !str(o, "customer_id").equals(user) || !str(o, "equipment_id").equals(equipmentId)) {
            return CampusServer.fail(-1, "订单不存在");
        }
        switch (str(o, "status")) {
            case "NOTPAID":
                return CampusServer.fail(-1, "订单未支付");
            case "USED":
                return CampusServer.fail(-1, "订单已使用");
            case "EXPIRED":
                return CampusServer.fail(-1, "预约已过期，请重新预约");
            default:
                break;
        }
        JsonObject w = washer(s, "id", equipmentId);
        String refused = refusal(w);
        if (refused != null) {
            return CampusServer.fail(-1, refused);
        }
        long now = System.currentTimeMillis();
        long end = now + o.get("minutes").getAsLong() * 60000;
        w.addProperty("state", "RUNNING");
        w.addProperty("endTime", end);
        o.addProperty("status", "USED");
        o.addProperty("washer_start_date", now);
        o.addProperty("washer_end_date", end);
        return done("设备启动成功");
    }

    static JsonObject reservationOf(CampusServer s, int equipmentId) {
        for (JsonElement e : laundry(s).getAsJsonArray("orders")) {
            JsonObject o = order(s, str(e.getAsJsonObject(), "id"));
            if (o.get("equipment_id").getAsInt() == equipmentId && !o.get("immediateUse").getAsBoolean() && str(o, "status").equals("UNUSED")) {
                return o;
            }
        }
        return null;
    }

    /** The user's newest paid reservation not yet used, shown over the washer list. */
    static JsonObject latestReservation(CampusServer s, String user) {
        JsonObject latest = null;
        for (JsonElement e : laundry(s).getAsJsonArray("orders")) {
            JsonObject o = order(s, str(e.getAsJsonObject(), "id"));
            if (str(o, "customer_id").equals(user) && !o.get("immediateUse").getAsBoolean() && str(o, "status").equals("UNUSED")) {
                latest = o;
            }
        }
        return latest;
    }

    static Object orders(CampusServer s, CampusServer.Call call) {
        String user = call.group(2);
        String status = call.group(3);
        int pageNum = Integer.parseInt(call.param("pageNum") == null ? "1" : call.param("pageNum"));
        int pageSize = call.param("pageSize") == null ? 20 : Integer.parseInt(call.param("pageSize"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : laundry(s).getAsJsonArray("orders")) {
            JsonObject o = order(s, str(e.getAsJsonObject(), "id"));
            if (str(o, "customer_id").equals(user) && str(o, "status").equals(status)) {
                mine.add(0, o);
            }
        }
        List<Object> rows = new ArrayList<>(mine.subList(Math.min(mine.size(), (pageNum - 1) * pageSize), Math.min(mine.size(), pageNum * pageSize)));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("currentPage", pageNum);
        page.put("totalRows", mine.size());
        page.put("resultList", rows);
        return CampusServer.ok(Map.of("page", page));
    }
}
