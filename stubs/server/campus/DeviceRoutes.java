/*
 * Part of the campus server stand-in: the device backends (seed-devices.json). In-house laundry:
 * washers and positions, the program page, orders paid from the wallet or a free balance (the SDK
 * ways get a payStr and stay unpaid), starts through the server or queued for the Bluetooth relay,
 * appointments. Showers: controller config, devices, start (queued for the relay), the running
 * state, bookings decided when the controller first answers a result poll. Water dispensers (gx)
 * and blowers: page configs, devices, start, stop, recent devices. A paid washer order joins the
 * consumption orders; a shower's session or a dispenser's or blower's use, once ended, joins them
 * unpaid at the device's price. The relay's TCP side is TcpPeer.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceRoutes {
    private static TcpPeer peer;

    private DeviceRoutes() {
    }

    static void register(CampusServer s) {
        s.state.add("relayCommands", new JsonObject());

        // in-house laundry
        s.route("GET", "api/washer/devices", call -> withCustomer(s, call, c -> washerList(s, call, c)));
        s.route("GET", "api/washer/(\\d+)/(\\d+)/positions", call -> withCustomer(s, call, c -> positions(s, c, call.param("name"))));
        s.route("POST", "api/washer/(\\d+)/positions/([^/]+)", call -> withCustomer(s, call, c -> savePosition(s, c, call.group(2), true)));
        s.route("DELETE", "api/washer/(\\d+)/positions/([^/]+)", call -> withCustomer(s, call, c -> savePosition(s, c, call.group(2), false)));
        s.route("GET", "api/washer/functionPage/([^/]+)", call -> withCustomer(s, call, c -> functionPage(s, call.group(1))));
        s.route("POST", "api/washer/order", call -> withCustomer(s, call, c -> createOrder(s, c, body(call))));
        s.route("POST", "api/washer/order/([^/]+)/pay", call -> withCustomer(s, call, c -> pay(s, c, call.group(1), call.param("triggerMode"))));
        s.route("POST", "api/washer/begin/([^/]+)", call -> withCustomer(s, call, c -> begin(s, c, call.group(1), call.param("orderCode"))));
        s.route("GET", "api/washer/appointOrders", call -> withCustomer(s, call, c -> appointOrders(s, c)));

        // showers
        s.route("GET", "api/shower/controllerConfigs", call -> withCustomer(s, call, c -> showerConfig(s, c)));
        s.route("GET", "api/shower/devices/inuseByCurrentUser", call -> withCustomer(s, call, c -> {
            JsonObject shower = null;
            for (JsonElement e : s.state.getAsJsonArray("showers")) {
                if (id(c).equals(str(e.getAsJsonObject(), "inUseBy"))) {
                    shower = e.getAsJsonObject();
                }
            }
            return CampusServer.ok(shower == null ? null : showerData(s, c, shower));
        }));
        s.route("GET", "api/shower/devices/([^/]+)", call -> withCustomer(s, call, c -> {
            JsonObject shower = find(s, "showers", "code", call.group(1));
            return shower == null ? CampusServer.fail(-1, "设备不存在") : CampusServer.ok(showerData(s, c, shower));
        }));
        s.route("POST", "api/shower/devices/([^/]+)/beginning", call -> withCustomer(s, call, c -> startShower(s, c, call.group(1))));
        s.route("GET", "api/shower/appointment/devices", call -> withCustomer(s, call, c -> appointableShowers(s, c, call.param("location"))));
        s.route("GET", "api/shower/appointment/user/([^/]+)/appointable/([^/]+)", call -> withCustomer(s, call, c -> {
            JsonObject rule = s.state.getAsJsonObject("showerAppointRule").deepCopy();
            int failed = 0;
            for (JsonObject a : appointments(s, id(c))) {
                failed += a.get("status").getAsInt() == 5 ? 1 : 0;
            }
            rule.addProperty("userPunishment", failed);
            return CampusServer.ok(rule);
        }));
        s.route("POST", "api/shower/appointment/appointing", call -> withCustomer(s, call, c -> appoint(s, c, call.param("deviceCode"))));
        s.route("GET", "api/shower/appointment/appointResult/([^/]+)", call -> withCustomer(s, call, c -> appointResult(s, c, call.group(1))));
        s.route("GET", "api/shower/appointment/appointRecords", call -> withCustomer(s, call, c -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject a : appointments(s, id(c))) {
                JsonObject shower = find(s, "showers", "code", str(a, "deviceCode"));
                JsonObject row = new JsonObject();
                row.addProperty("deviceNo", str(a, "deviceCode"));
                row.addProperty("address", str(shower, "position"));
                row.addProperty("startDate", str(a, "startDate"));
                row.addProperty("endDate", str(a, "endDate"));
                row.addProperty("status", a.get("status").getAsInt());
                list.add(0, row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(list, call));
            return CampusServer.ok(data);
        }));

        // water dispensers and blowers
        s.route("GET", "api/(gx|blower)/pageConfigs", call -> withCustomer(s, call, c ->
                CampusServer.ok(s.state.getAsJsonObject("devicePageConfigs").get(call.group(1)))));
        s.route("GET", "api/(gx|blower)/devices/inuseByCurrentUser", call -> withCustomer(s, call, c -> {
            for (JsonObject d : appliances(s, call.group(1))) {
                if (running(s, d) && id(c).equals(str(d, "inUseBy"))) {
                    return CampusServer.ok(applianceData(s, c, d));
                }
            }
            return CampusServer.ok(null);
        }));
        s.route("GET", "api/(gx|blower)/devices/lastUsedByCurrentUser", call -> withCustomer(s, call, c -> {
            List<Object> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            JsonArray uses = s.state.getAsJsonArray("deviceUses");
            for (int i = uses.size() - 1; i >= 0; i--) {
                JsonObject u = uses.get(i).getAsJsonObject();
                JsonObject d = appliance(s, call.group(1), str(u, "key"));
                if (str(u, "kind").equals(call.group(1)) && id(c).equals(str(u, "customerId"))
                        && d != null && !seen.contains(str(u, "key"))) {
                    seen.add(str(u, "key"));
                    list.add(applianceData(s, c, d));
                }
            }
            return CampusServer.ok(list);
        }));
        s.route("GET", "api/(gx|blower)/devices/([^/]+)", call -> withCustomer(s, call, c -> {
            JsonObject d = appliance(s, call.group(1), call.group(2));
            return d == null ? CampusServer.fail(-1, "设备不存在") : CampusServer.ok(applianceData(s, c, d));
        }));
        s.route("POST", "api/(gx|blower)/devices/([^/]+)/beginning", call -> withCustomer(s, call, c -> {
            JsonObject d = appliance(s, call.group(1), call.group(2));
            if (d == null) {
                return CampusServer.fail(-1, "设备不存在");
            }
            if (!d.get("online").getAsBoolean()) {
                return CampusServer.fail(-1, "该设备还未上线");
            }
            if (running(s, d)) {
                return CampusServer.fail(-1, "该设备正在使用");
            }
            d.addProperty("inUseBy", id(c));
            d.addProperty("startedAt", System.currentTimeMillis());
            JsonObject use = new JsonObject();
            use.addProperty("kind", call.group(1));
            use.addProperty("key", call.group(2));
            use.addProperty("customerId", id(c));
            s.state.getAsJsonArray("deviceUses").add(use);
            return reply(1000, "开启成功");
        }));
        s.route("POST", "api/(gx|blower)/devices/([^/]+)/stopping", call -> withCustomer(s, call, c -> {
            JsonObject d = appliance(s, call.group(1), call.group(2));
            if (d == null || !running(s, d) || !id(c).equals(str(d, "inUseBy"))) {
                return CampusServer.fail(-1, "设备未在使用");
            }
            end(s, d);
            return reply(1000, "关闭成功");
        }));
    }

    /**
     * The TCP peer listens from the first device request on (a screen of these devices is open),
     * so servers of tests that never reach them leave the fixed ports alone.
     */
    static void startPeer(CampusServer s) {
        if (peer != null) {
            return;
        }
        peer = new TcpPeer(s);
        try {
            peer.start();
        } catch (java.io.IOException e) {
            s.note("tcp peer not started: " + e);
        }
    }

    static void stop() {
        if (peer != null) {
            peer.stop();
            peer = null;
        }
    }

    // ---- in-house laundry

    static Object washerList(CampusServer s, CampusServer.Call call, JsonObject c) {
        String status = call.param("status") == null ? "0" : call.param("status");
        String positionId = call.param("positionId") == null ? "" : call.param("positionId");
        List<Object> devices = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("washers")) {
            JsonObject w = e.getAsJsonObject();
            refreshWasher(w);
            boolean busy = !str(w, "status").equals("idle");
            if (w.get("areaId").getAsInt() != c.get("areaId").getAsInt() || busy != status.equals("1")
                    || (!positionId.isEmpty() && !positionId.equals(str(w, "positionId")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("deviceCode", str(w, "deviceCode"));
            row.addProperty("deviceName", str(w, "deviceName"));
            row.addProperty("position", str(w, "position"));
            row.addProperty("bluetoothMode", w.get("bluetoothMode").getAsInt());
            row.addProperty("isRunning", busy);
            row.addProperty("isBespoke", appointedOrder(s, str(w, "deviceCode")) != null ? 1 : 0);
            row.addProperty("remainingTime", busy ? (int) Math.max(0, (w.get("endsAt").getAsLong() - System.currentTimeMillis()) / 60000) : 0);
            devices.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deviceList", page(devices, call));
        data.put("appointOrder", null);
        for (JsonElement e : s.state.getAsJsonArray("washerOrders")) {
            JsonObject o = e.getAsJsonObject();
            expireAppointment(s, o);
            if (id(c).equals(str(o, "customerId")) && str(o, "status").equals("appointed")) {
                data.put("appointOrder", orderRow(s, o));
            }
        }
        return CampusServer.ok(data);
    }

    static Object positions(CampusServer s, JsonObject c, String name) {
        JsonArray saved = savedPositions(s, c);
        List<Object> all = new ArrayList<>();
        List<Object> used = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("washerPositions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("areaId").getAsInt() != c.get("areaId").getAsInt()
                    || (name != null && !name.isEmpty() && !str(p, "name").contains(name))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(p, "id"));
            row.addProperty("name", str(p, "name"));
            all.add(row);
            if (saved.contains(p.get("id"))) {
                used.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("positions", all);
        data.put("usedPositions", used);
        return CampusServer.ok(data);
    }

    static Object savePosition(CampusServer s, JsonObject c, String positionId, boolean save) {
        if (find(s, "washerPositions", "id", positionId) == null) {
            return CampusServer.fail(-1, "位置不存在");
        }
        JsonArray saved = savedPositions(s, c);
        JsonElement id = JsonParser.parseString("\"" + positionId + "\"");
        saved.remove(id);
        if (save) {
            saved.add(id);
        }
        return reply(1000, save ? "添加成功" : "删除成功");
    }

    static JsonArray savedPositions(CampusServer s, JsonObject c) {
        JsonObject all = s.state.getAsJsonObject("savedWasherPositions");
        if (!all.has(id(c))) {
            all.add(id(c), new JsonArray());
        }
        return all.getAsJsonArray(id(c));
    }

    static Object functionPage(CampusServer s, String code) {
        JsonObject w = find(s, "washers", "deviceCode", code);
        if (w == null) {
            return CampusServer.fail(-1, "设备不存在，请核对设备编号");
        }
        refreshWasher(w);
        if (!str(w, "status").equals("idle")) {
            return CampusServer.fail(-1, "设备正在使用中");
        }
        JsonObject programs = s.state.getAsJsonObject("washerPrograms");
        JsonObject ways = s.state.getAsJsonObject("washerPaymentWays");
        JsonObject data = new JsonObject();
        data.addProperty("deviceCode", code);
        data.addProperty("deviceName", str(w, "deviceName"));
        data.addProperty("postion", str(w, "position"));
        data.addProperty("bluetoothMode", w.get("bluetoothMode").getAsInt());
        data.addProperty("enabledAppoint", w.get("enabledAppoint").getAsBoolean() && appointedOrder(s, code) == null);
        data.add("requiredPrograms", programs.get("required").deepCopy());
        data.add("optionalPrograms", programs.get("optional").deepCopy());
        data.add("paymentWaysInner", ways.get("inner").deepCopy());
        data.add("paymentWaysOuter", ways.get("outer").deepCopy());
        return CampusServer.ok(data);
    }

    static Object createOrder(CampusServer s, JsonObject c, JsonObject b) {
        String code = str(b, "deviceCode");
        JsonObject w = find(s, "washers", "deviceCode", code);
        if (w == null) {
            return CampusServer.fail(-1, "设备不存在");
        }
        refreshWasher(w);
        JsonObject reserved = appointedOrder(s, code);
        if (!str(w, "status").equals("idle") || (reserved != null && !id(c).equals(str(reserved, "customerId")))) {
            return CampusServer.fail(-1, "设备正在使用中");
        }
        double amount = 0;
        int duration = 0;
        JsonArray services = new JsonArray();
        JsonObject programs = s.state.getAsJsonObject("washerPrograms");
        for (JsonElement idEl : b.has("modelServiceIds") ? b.getAsJsonArray("modelServiceIds") : new JsonArray()) {
            for (String group : new String[]{"required", "optional"}) {
                for (JsonElement p : programs.getAsJsonArray(group)) {
                    if (p.getAsJsonObject().get("id").getAsInt() == idEl.getAsInt()) {
                        amount += p.getAsJsonObject().get("price").getAsDouble();
                        duration += p.getAsJsonObject().get("duration").getAsInt();
                        services.add(p.deepCopy());
                    }
                }
            }
        }
        if (services.isEmpty()) {
            return CampusServer.fail(-1, "请选择洗衣功能");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderCode", "XY" + next(s));
        o.addProperty("orderNo", "N" + next(s));
        o.addProperty("customerId", id(c));
        o.addProperty("deviceCode", code);
        o.addProperty("amount", Math.round(amount * 100) / 100.0);
        o.addProperty("duration", duration);
        o.addProperty("payType", b.has("payType") ? b.get("payType").getAsInt() : 0);
        o.addProperty("orderType", b.has("orderType") ? b.get("orderType").getAsInt() : 1);
        o.addProperty("status", "unpaid");
        o.addProperty("createdAt", System.currentTimeMillis());
        o.add("services", services);
        s.state.getAsJsonArray("washerOrders").add(o);
        JsonObject data = new JsonObject();
        data.addProperty("orderCode", str(o, "orderCode"));
        data.addProperty("payTimeout", s.state.get("washerPayTimeout").getAsInt());
        data.addProperty("appointmentTimeout", s.state.get("washerAppointTimeout").getAsInt());
        return CampusServer.ok(data);
    }

    /** triggerMode: "0" the server starts the washer, "1"/"2" the relay does, "" a booking. */
    static Object pay(CampusServer s, JsonObject c, String orderCode, String triggerMode) {
        JsonObject o = find(s, "washerOrders", "orderCode", orderCode);
        if (o == null || !id(c).equals(str(o, "customerId"))) {
            return CampusServer.fail(-1, "订单不存在");
        }
        if (!str(o, "status").equals("unpaid")) {
            return CampusServer.fail(-1, "订单已支付");
        }
        if (System.currentTimeMillis() - o.get("createdAt").getAsLong() > s.state.get("washerPayTimeout").getAsInt() * 1000L) {
            o.addProperty("status", "closed");
            return CampusServer.fail(-1, "订单已超时，请重新下单");
        }
        int way = o.get("payType").getAsInt();
        double amount = o.get("amount").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("orderCode", orderCode);
        if (way == 6 || way == 7 || way == 8) {
            String purse = way == 6 ? "balance" : "freeBalance";
            double have = c.has(purse) ? c.get(purse).getAsDouble() : 0;
            if (have < amount) {
                return CampusServer.fail(-1, way == 6 ? "钱包余额不足" : "赠送余额不足");
            }
            c.addProperty(purse, Math.round((have - amount) * 100) / 100.0);
            o.addProperty("paidAt", System.currentTimeMillis());
            WalletRoutes.consume(s, c, 23, "蓝牙洗衣", str(o, "deviceCode"), str(find(s, "washers", "deviceCode", str(o, "deviceCode")), "position"),
                    java.math.BigDecimal.valueOf(amount), way == 6 ? "钱包余额" : "赠送余额");
            if (o.get("orderType").getAsInt() == 2) {
                o.addProperty("status", "appointed");
            } else {
                o.addProperty("status", "paid");
                startWasher(s, o, "0".equals(triggerMode));
            }
            return CampusServer.ok(data);
        }
        data.addProperty("payStr", encrypt(payParams(way, o), id(c)));
        return CampusServer.ok(data);
    }

    /** Starts a booked washer for its customer. */
    static Object begin(CampusServer s, JsonObject c, String deviceCode, String orderCode) {
        JsonObject o = find(s, "washerOrders", "orderCode", orderCode);
        if (o != null) {
            expireAppointment(s, o);
        }
        if (o == null || !id(c).equals(str(o, "customerId")) || !deviceCode.equals(str(o, "deviceCode"))
                || !str(o, "status").equals("appointed")) {
            return CampusServer.fail(-1, "预约订单不可用");
        }
        o.addProperty("status", "paid");
        JsonObject w = find(s, "washers", "deviceCode", deviceCode);
        startWasher(s, o, w.get("bluetoothMode").getAsInt() == 0);
        return reply(1000, "开启成功");
    }

    /** Directly (the server drives the washer), or through the relay: queued until the app confirms it. */
    static void startWasher(CampusServer s, JsonObject o, boolean direct) {
        JsonObject w = find(s, "washers", "deviceCode", str(o, "deviceCode"));
        if (direct) {
            washerRunning(w, o);
            return;
        }
        w.addProperty("status", "starting");
        queueCommand(s, str(o, "deviceCode"), str(o, "orderNo"), str(o, "orderCode"),
                "OPEN#" + str(o, "deviceCode") + "#T" + o.get("duration").getAsInt() + "#" + str(o, "orderCode") + ";");
    }

    static void washerRunning(JsonObject w, JsonObject o) {
        w.addProperty("status", "running");
        w.addProperty("endsAt", System.currentTimeMillis() + o.get("duration").getAsInt() * 60000L);
        o.addProperty("status", "started");
    }

    static void refreshWasher(JsonObject w) {
        if (str(w, "status").equals("running") && w.get("endsAt").getAsLong() < System.currentTimeMillis()) {
            w.addProperty("status", "idle");
        }
    }

    static JsonObject appointedOrder(CampusServer s, String deviceCode) {
        for (JsonElement e : s.state.getAsJsonArray("washerOrders")) {
            JsonObject o = e.getAsJsonObject();
            expireAppointment(s, o);
            if (deviceCode.equals(str(o, "deviceCode")) && str(o, "status").equals("appointed")) {
                return o;
            }
        }
        return null;
    }

    static void expireAppointment(CampusServer s, JsonObject o) {
        if (str(o, "status").equals("appointed") && System.currentTimeMillis() - o.get("paidAt").getAsLong()
                > s.state.get("washerAppointTimeout").getAsInt() * 60000L) {
            o.addProperty("status", "expired");
        }
    }

    static Object appointOrders(CampusServer s, JsonObject c) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("washerOrders")) {
            JsonObject o = e.getAsJsonObject();
            expireAppointment(s, o);
            if (id(c).equals(str(o, "customerId")) && o.get("orderType").getAsInt() == 2) {
                list.add(0, orderRow(s, o));
            }
        }
        return CampusServer.ok(list);
    }

    /** A booking as the list and the pop-up show it: status "NOTPAID", "0" usable, "1" used, "2" expired. */
    static JsonObject orderRow(CampusServer s, JsonObject o) {
        JsonObject w = find(s, "washers", "deviceCode", str(o, "deviceCode"));
        String status = str(o, "status");
        long from = o.has("paidAt") ? o.get("paidAt").getAsLong() : o.get("createdAt").getAsLong();
        JsonObject row = new JsonObject();
        row.addProperty("status", status.equals("unpaid") || status.equals("closed") ? "NOTPAID"
                : status.equals("appointed") ? "0" : status.equals("expired") ? "2" : "1");
        row.addProperty("deviceCode", str(o, "deviceCode"));
        row.addProperty("deviceName", str(w, "deviceName"));
        row.addProperty("position", str(w, "position"));
        row.addProperty("money", o.get("amount").getAsDouble());
        row.addProperty("startDate", date(from));
        row.addProperty("endDate", date(from + s.state.get("washerAppointTimeout").getAsInt() * 60000L));
        row.addProperty("bluetoothMode", w.get("bluetoothMode").getAsInt());
        row.addProperty("orderCode", str(o, "orderCode"));
        row.add("services", o.get("services").deepCopy());
        return row;
    }

    /** The pay parameters each payment SDK reads from the decrypted payStr. */
    static String payParams(int way, JsonObject o) {
        if (way == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + str(o, "orderCode"));
            wx.addProperty("noncestr", str(o, "orderNo"));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", "stand-in");
            JsonObject outer = new JsonObject();
            outer.addProperty("msg", wx.toString());
            return outer.toString();
        }
        if (way == 4) {
            JsonObject jd = new JsonObject();
            jd.addProperty("merchant", "110000000");
            jd.addProperty("orderId", str(o, "orderCode"));
            jd.addProperty("appId", "jd-stand-in");
            jd.addProperty("md5Key", "stand-in");
            return jd.toString();
        }
        return "app_id=2021000000000000&out_trade_no=" + str(o, "orderCode") + "&total_amount=" + o.get("amount").getAsDouble();
    }

    /** The app's payStr encoding (CryptoUtils): UTF-8 bytes XOR the key's bytes, then Base64. */
    static String encrypt(String plain, String key) {
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length && k.length > 0; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(data);
    }

    // ---- the relay (called by TcpPeer with the server's lock held)

    static void queueCommand(CampusServer s, String code, String orderNo, String orderCode, String payload) {
        JsonObject c = new JsonObject();
        c.addProperty("orderNo", orderNo);
        c.addProperty("orderCode", orderCode);
        c.addProperty("payload", payload);
        c.addProperty("sent", false);
        s.state.getAsJsonObject("relayCommands").add(code, c);
        if (peer != null) {
            peer.deliver(code);
        }
    }

    /** A payment report for this washer is answered "open now" while its order awaits payment. */
    static boolean awaitsPayment(CampusServer s, String code) {
        for (JsonElement e : s.state.getAsJsonArray("washerOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(str(o, "deviceCode")) && (str(o, "status").equals("unpaid") || str(o, "status").equals("appointed"))) {
                return true;
            }
        }
        return false;
    }

    /** The app wrote the queued command to the device: the washer runs, the shower's water flows. */
    static boolean commandDelivered(CampusServer s, String code, String payload) {
        JsonObject commands = s.state.getAsJsonObject("relayCommands");
        if (!commands.has(code) || !str(commands.getAsJsonObject(code), "payload").equals(payload)) {
            return false;
        }
        String orderCode = str(commands.getAsJsonObject(code), "orderCode");
        commands.remove(code);
        JsonObject o = find(s, "washerOrders", "orderCode", orderCode);
        if (o != null) {
            washerRunning(find(s, "washers", "deviceCode", code), o);
        } else {
            JsonObject shower = find(s, "showers", "code", code);
            if (shower != null) {
                shower.addProperty("flowing", true);
            }
        }
        return true;
    }

    /** The device ended its session ("<>"): a shower is free again. */
    static void sessionEnded(CampusServer s, String code) {
        JsonObject shower = find(s, "showers", "code", code);
        if (shower != null) {
            if (shower.has("flowing")) {
                WalletRoutes.consume(s, LoginRoutes.findById(s, str(shower, "inUseBy")), 10, "洗浴", code, str(shower, "position"), shower.get("price").getAsBigDecimal(), null);
            }
            shower.remove("inUseBy");
            shower.remove("flowing");
            s.state.getAsJsonObject("relayCommands").remove(code);
        }
    }

    // ---- showers

    static Object showerConfig(CampusServer s, JsonObject c) {
        JsonObject data = s.state.getAsJsonObject("showerConfig").deepCopy();
        JsonArray balances = new JsonArray();
        balances.add(balance(0, "钱包余额", c, "balance"));
        balances.add(balance(1, "赠送余额", c, "freeBalance"));
        data.add("balances", balances);
        return CampusServer.ok(data);
    }

    static JsonObject balance(int serviceId, String name, JsonObject c, String field) {
        JsonObject b = new JsonObject();
        b.addProperty("serviceId", serviceId);
        b.addProperty("serviceName", name);
        b.addProperty("amount", c.has(field) ? c.get(field).getAsDouble() : 0);
        return b;
    }

    static JsonObject showerData(CampusServer s, JsonObject c, JsonObject shower) {
        JsonObject data = new JsonObject();
        data.addProperty("code", str(shower, "code"));
        data.addProperty("position", str(shower, "position"));
        data.addProperty("operatorName", str(shower, "operatorName"));
        data.addProperty("isOnlyBluetooth", shower.get("isOnlyBluetooth").getAsInt());
        data.addProperty("operationMode", shower.get("operationMode").getAsInt());
        areaControl(s, c, shower, data);
        return data;
    }

    static Object startShower(CampusServer s, JsonObject c, String code) {
        JsonObject shower = find(s, "showers", "code", code);
        if (shower == null) {
            return CampusServer.fail(-1, "设备不存在");
        }
        if (!shower.get("online").getAsBoolean()) {
            return CampusServer.fail(-1, "设备不在线");
        }
        if (shower.has("inUseBy") && !id(c).equals(str(shower, "inUseBy"))) {
            return CampusServer.fail(-1, "设备正在使用");
        }
        JsonObject booked = activeAppointment(s, code);
        if (booked != null && !id(c).equals(str(booked, "userId"))) {
            return CampusServer.fail(-1, "设备已被预约");
        }
        if (booked != null) {
            booked.addProperty("status", 3);
        }
        shower.addProperty("inUseBy", id(c));
        int n = next(s);
        queueCommand(s, code, "N" + n, "SH" + n, "OPEN#" + code + "#" + id(c) + "#SH" + n + ";");
        return reply(1000, "开启成功");
    }

    static Object appointableShowers(CampusServer s, JsonObject c, String location) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("showers")) {
            JsonObject shower = e.getAsJsonObject();
            if (shower.get("areaId").getAsInt() != c.get("areaId").getAsInt()
                    || (location != null && !location.isEmpty() && !str(shower, "position").contains(location))) {
                continue;
            }
            boolean enabled = shower.get("appointable").getAsBoolean();
            JsonObject row = new JsonObject();
            row.addProperty("deviceCode", str(shower, "code"));
            row.addProperty("deviceName", str(shower, "name"));
            row.addProperty("title", str(shower, "code") + "(" + str(shower, "name") + ")");
            row.addProperty("address", str(shower, "position"));
            row.addProperty("status", shower.get("operationMode").getAsInt());
            row.addProperty("reserveDisabled", !enabled);
            row.addProperty("reservable", enabled && !shower.has("inUseBy") && activeAppointment(s, str(shower, "code")) == null);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return CampusServer.ok(data);
    }

    /** Booking statuses: 0 waiting for the controller, 1 booked, 3 used, 4 failed, 5 expired. */
    static Object appoint(CampusServer s, JsonObject c, String deviceCode) {
        JsonObject shower = find(s, "showers", "code", deviceCode);
        if (shower == null || !shower.get("appointable").getAsBoolean()) {
            return CampusServer.fail(-1, "该设备不可预约");
        }
        for (JsonObject a : appointments(s, id(c))) {
            int status = a.get("status").getAsInt();
            if (status == 0 || status == 1) {
                return CampusServer.fail(-1, "您已有进行中的预约");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("appointCode", "AP" + next(s));
        a.addProperty("deviceCode", deviceCode);
        a.addProperty("userId", id(c));
        a.addProperty("status", 0);
        a.addProperty("polls", 0);
        a.addProperty("startDate", "");
        a.addProperty("endDate", "");
        s.state.getAsJsonArray("showerAppointments").add(a);
        return CampusServer.ok(str(a, "appointCode"));
    }

    /** The controller answers at the second poll: booked when it is online and the shower free. */
    static Object appointResult(CampusServer s, JsonObject c, String appointCode) {
        JsonObject a = find(s, "showerAppointments", "appointCode", appointCode);
        if (a == null || !id(c).equals(str(a, "userId"))) {
            return CampusServer.fail(-1, "预约不存在");
        }
        if (a.get("status").getAsInt() == 0) {
            int polls = a.get("polls").getAsInt() + 1;
            a.addProperty("polls", polls);
            if (polls >= 2) {
                JsonObject shower = find(s, "showers", "code", str(a, "deviceCode"));
                JsonObject other = activeAppointment(s, str(a, "deviceCode"));
                boolean free = shower.get("online").getAsBoolean() && !shower.has("inUseBy") && other == null;
                a.addProperty("status", free ? 1 : 4);
                if (free) {
                    long now = System.currentTimeMillis();
                    a.addProperty("startDate", date(now));
                    a.addProperty("endDate", date(now + s.state.getAsJsonObject("showerAppointRule").get("duration").getAsInt() * 1000L));
                }
            }
        }
        return CampusServer.ok(a.get("status").getAsInt());
    }

    static JsonObject activeAppointment(CampusServer s, String deviceCode) {
        for (JsonElement e : s.state.getAsJsonArray("showerAppointments")) {
            JsonObject a = e.getAsJsonObject();
            if (deviceCode.equals(str(a, "deviceCode")) && a.get("status").getAsInt() == 1) {
                return a;
            }
        }
        return null;
    }

    static List<JsonObject> appointments(CampusServer s, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("showerAppointments")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- water dispensers and blowers

    static List<JsonObject> appliances(CampusServer s, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray(kind.equals("gx") ? "gxDevices" : "blowers")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A device by its key: its number, followed by its side for a blower outlet (B4011). */
    static JsonObject appliance(CampusServer s, String kind, String key) {
        for (JsonObject d : appliances(s, kind)) {
            if ((str(d, "deviceNo") + str(d, "side")).equals(key)) {
                return d;
            }
        }
        return null;
    }

    /** In use until stopped or until its run time is over. */
    static boolean running(CampusServer s, JsonObject d) {
        if (d.has("inUseBy") && System.currentTimeMillis() - d.get("startedAt").getAsLong() > d.get("runSeconds").getAsInt() * 1000L) {
            end(s, d);
        }
        return d.has("inUseBy");
    }

    /** A use ends: its order waits in the consumption orders for the customer to pay it. */
    static void end(CampusServer s, JsonObject d) {
        boolean gx = s.state.getAsJsonArray("gxDevices").contains(d);
        WalletRoutes.consume(s, LoginRoutes.findById(s, str(d, "inUseBy")), gx ? 9 : 12, gx ? "饮水机" : "吹风机",
                str(d, "deviceNo") + str(d, "side"), str(d, "position"), d.get("price").getAsBigDecimal(), null);
        d.remove("inUseBy");
    }

    static JsonObject applianceData(CampusServer s, JsonObject c, JsonObject d) {
        boolean inUse = running(s, d);
        JsonObject data = new JsonObject();
        data.addProperty("isOnline", d.get("online").getAsBoolean() ? 1 : 0);
        data.addProperty("isInUse", inUse ? 1 : 0);
        data.addProperty("isCurrentUser", inUse && id(c).equals(str(d, "inUseBy")) ? 1 : 0);
        data.addProperty("deviceNo", str(d, "deviceNo"));
        data.addProperty("side", str(d, "side"));
        data.addProperty("position", str(d, "position"));
        data.addProperty("operator", str(d, "operator"));
        areaControl(s, c, d, data);
        return data;
    }

    // ---- common

    /** A device of another area than the customer's comes with differentAreaControl. */
    static void areaControl(CampusServer s, JsonObject c, JsonObject device, JsonObject data) {
        int areaId = device.get("areaId").getAsInt();
        if (areaId == c.get("areaId").getAsInt()) {
            return;
        }
        String areaName = String.valueOf(areaId);
        for (JsonElement e : s.state.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("areaId").getAsInt() == areaId) {
                areaName = str(e.getAsJsonObject(), "areaName");
            }
        }
        JsonObject control = new JsonObject();
        control.addProperty("isBalance", 0);
        control.addProperty("isDifferentArea", 1);
        control.addProperty("promptContents", "该设备属于" + areaName + "，是否切换到该校区？");
        control.addProperty("areaId", areaId);
        data.add("differentAreaControl", control);
    }

    interface CustomerHandler {
        Object handle(JsonObject customer) throws Exception;
    }

    static Object withCustomer(CampusServer s, CampusServer.Call call, CustomerHandler h) throws Exception {
        startPeer(s);
        JsonObject c = null;
        String token = call.headers.getOrDefault("token", "");
        if (s.state.has("token:" + token)) {
            c = LoginRoutes.findById(s, s.state.get("token:" + token).getAsString());
        } else if (!call.customerId().isEmpty()) {
            c = LoginRoutes.findById(s, call.customerId());
        }
        return c == null ? CampusServer.fail(-2, "登录已过期") : h.handle(c);
    }

    /** The JSON the app sends as the raw body, or as the form parameter "data". */
    static JsonObject body(CampusServer.Call call) {
        JsonObject b = call.json();
        if (b.size() == 0 && call.param("data") != null) {
            b = JsonParser.parseString(call.param("data")).getAsJsonObject();
        }
        return b;
    }

    static List<Object> page(List<Object> all, CampusServer.Call call) {
        int size = parse(call.param("pageSize"), 20);
        int num = parse(call.param("pageNum"), 1);
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static JsonObject find(CampusServer s, String list, String field, String value) {
        for (JsonElement e : s.state.getAsJsonArray(list)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String id(JsonObject customer) {
        return customer.get("customerId").getAsString();
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static int next(CampusServer s) {
        int n = s.state.has("deviceSeq") ? s.state.get("deviceSeq").getAsInt() + 1 : 1001;
        s.state.addProperty("deviceSeq", n);
        return n;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }
}
