/*
 * Part of the campus server stand-in: the smart lockers (智能柜), seeded from seed-lockers.json.
 * A cell is FREE, HELD (scanned for storing by a customer, until stored or released) or OCCUPIED by
 * a stored item. Storing: storeinfo holds the cell, create/grid/order stores the item once paid
 * (wallet or free balance; free cabinets need no payment; the SDK ways get an encoded payStr and
 * nothing is stored). An item is due its storage time after it was stored; past that it owes
 * delayRate for each started hour, minus what was paid (orderUserTimeout). An unlock code
 * (openLatticeQRCode) lives qrcodeInvalidTime minutes; the cabinet's reader (cabinetScan) opens the
 * cell with it once: a pick-up code frees the cell. Managers see the overdue items (listType 3) and
 * those overdue past violationHours (listType 4), release held cells and unlock occupied ones.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LockerRoutes {
    private static final long HOUR = 3600000L;

    private LockerRoutes() {
    }

    static void register(CampusServer s) {
        if (!s.state.has("lockers")) {
            return;
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : lockers(s).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("storedMinutesAgo")) {
                long stored = now - item.remove("storedMinutesAgo").getAsLong() * 60000;
                item.addProperty("storeDatetime", stored);
                item.addProperty("expireDatetime", stored + item.get("hours").getAsLong() * HOUR);
            }
        }
        for (JsonElement e : lockers(s).getAsJsonArray("cells")) {
            JsonObject cell = e.getAsJsonObject();
            if (cell.has("heldMinutesAgo")) {
                cell.addProperty("heldAt", now - cell.remove("heldMinutesAgo").getAsLong() * 60000);
            }
        }
        String p = "api/locker/app/";
        s.route("GET", p + "(\\d+)/grid/managerinfo", call -> WalletRoutes.mine(s, call, c -> managerInfo(s, c)));
        s.route("GET", p + "grid/qrcodeInvalidTime", call -> CampusServer.ok(str(lockers(s), "qrcodeInvalidTime")));
        s.route("GET", p + "(\\d+)/grid/storeinfo", call -> WalletRoutes.mine(s, call, c -> storeInfo(s, c, call.group(1), call.param("qrCode"))));
        s.route("POST", p + "create/grid/order", call -> WalletRoutes.mine(s, call, c -> store(s, c, body(call))));
        s.route("GET", p + "grid/releaseLattices", call -> WalletRoutes.mine(s, call, c -> release(s, c, call.param("qrCode"))));
        s.route("GET", p + "(\\d+)/grid/openLatticeQRCode", call -> WalletRoutes.mine(s, call, c -> openCode(s, c, call)));
        s.route("GET", p + "list/(\\d+)/(\\d+)/store", call -> WalletRoutes.mine(s, call, c -> list(s, c, call)));
        s.route("GET", p + "(\\d+)/grid/selectGridUserGet", call -> WalletRoutes.mine(s, call, c -> pickUp(s, c, call)));
        s.route("GET", p + "(\\d+)/grid/selectGridGet", call -> WalletRoutes.mine(s, call, c -> adminCell(s, c, call)));
        s.route("POST", p + "create/grid/orderUserTimeout", call -> WalletRoutes.mine(s, call, c -> payOvertime(s, c, call)));
    }

    static JsonObject lockers(CampusServer s) {
        return s.state.getAsJsonObject("lockers");
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject body(CampusServer.Call call) {
        JsonObject json = call.json();
        if (json.size() == 0 && call.param("data") != null) {
            json = com.google.gson.JsonParser.parseString(call.param("data")).getAsJsonObject();
        }
        return json;
    }

    static JsonObject find(CampusServer s, String list, String key, String value) {
        for (JsonElement e : lockers(s).getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject cabinetOf(CampusServer s, JsonObject cell) {
        return find(s, "cabinets", "code", str(cell, "cabinet"));
    }

    static JsonObject itemIn(CampusServer s, JsonObject cell) {
        return str(cell, "state").equals("OCCUPIED") ? find(s, "items", "id", str(cell, "item")) : null;
    }

    /** The manager record of a customer (by phone), or null. */
    static JsonObject manager(CampusServer s, JsonObject customer) {
        return find(s, "managers", "tel", str(customer, "loginAccount"));
    }

    static boolean manages(CampusServer s, JsonObject customer, JsonObject cabinet) {
        JsonObject m = manager(s, customer);
        return m != null && cabinet.getAsJsonArray("managers").contains(m.get("id"));
    }

    /** Overtime owed now: delayRate per started hour past the due time, minus what was paid. */
    static BigDecimal owed(CampusServer s, JsonObject item, long now) {
        long late = now - item.get("expireDatetime").getAsLong();
        if (late <= 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        JsonObject cabinet = cabinetOf(s, find(s, "cells", "id", str(item, "cell")));
        BigDecimal fee = new BigDecimal(str(cabinet, "delayRate")).multiply(BigDecimal.valueOf((late + HOUR - 1) / HOUR));
        return fee.subtract(new BigDecimal(str(item, "overtimePaid"))).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    static Object managerInfo(CampusServer s, JsonObject customer) {
        JsonObject m = manager(s, customer);
        Map<String, Object> reply = CampusServer.ok(null);
        if (m != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", m.get("id").getAsInt());
            data.put("name", str(m, "name"));
            data.put("userName", str(m, "userName"));
            reply.put("data", data);
            reply.put("roles", m.get("roles"));
        }
        return reply;
    }

    /** Scanning a cell to store: a free cell (or one this customer holds) is held for them. */
    static Object storeInfo(CampusServer s, JsonObject customer, String campus, String qrCode) {
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(qrCode));
        JsonObject cabinet = cell == null ? null : cabinetOf(s, cell);
        if (cabinet == null || !str(cabinet, "campusId").equals(campus)) {
            return CampusServer.fail(-1, "无效的格子二维码");
        }
        String me = str(customer, "customerId");
        if (str(cell, "state").equals("OCCUPIED") || (str(cell, "state").equals("HELD") && !str(cell, "holder").equals(me))) {
            return CampusServer.fail(-1, "该格子已被占用，请换一个格子");
        }
        cell.addProperty("state", "HELD");
        cell.addProperty("holder", me);
        cell.addProperty("heldAt", System.currentTimeMillis());
        List<Object> statuses = new ArrayList<>();
        for (JsonElement e : cabinet.getAsJsonArray("statuses")) {
            JsonObject st = e.getAsJsonObject();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("stepIndex", st.get("stepIndex").getAsInt());
            o.put("ratio", str(st, "price"));
            o.put("current", st.get("hours").getAsInt() + "小时");
            o.put("finished", false);
            statuses.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", str(cabinet, "location"));
        data.put("boxNo", str(cell, "no") + "号" + str(cell, "spec"));
        data.put("remark", cabinet.getAsJsonArray("payModels").toString());
        data.put("statuses", statuses);
        data.put("goods", lockers(s).get("payWaysInner"));
        data.put("boxItems", lockers(s).get("payWaysOuter"));
        return CampusServer.ok(data);
    }

    /** Frees a held cell: its holder or a manager of the cabinet may. */
    static Object release(CampusServer s, JsonObject customer, String qrCode) {
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(qrCode));
        if (cell == null || !str(cell, "state").equals("HELD")) {
            return CampusServer.fail(-1, "格子无需释放");
        }
        if (!str(cell, "holder").equals(str(customer, "customerId")) && !manages(s, customer, cabinetOf(s, cell))) {
            return CampusServer.fail(-1, "无权释放该格子");
        }
        cell.addProperty("state", "FREE");
        cell.remove("holder");
        cell.remove("heldAt");
        return LaundryRoutes.done("释放成功");
    }

    /** Pays from the wallet (1) or the free balance (5); an error message, or null when paid. */
    static String charge(JsonObject customer, int way, BigDecimal amount) {
        String field = way == 1 ? "balance" : "freeBalance";
        BigDecimal have = new BigDecimal(customer.get(field).getAsString());
        if (have.compareTo(amount) < 0) {
            return way == 1 ? "钱包余额不足" : "免费余额不足";
        }
        customer.addProperty(field, have.subtract(amount).setScale(2, RoundingMode.HALF_UP).doubleValue());
        return null;
    }

    /** The SDK ways' pay data, nested as the app reads it: data.payStr = {"payStr": encoded}. */
    static Map<String, Object> sdkPay(int way, String orderNo, BigDecimal amount, String customerId) {
        String payload;
        if (way == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APPID");
            wx.addProperty("prepayid", "wx" + orderNo);
            JsonObject outer = new JsonObject();
            outer.addProperty("msg", wx.toString());
            payload = outer.toString();
        } else if (way == 3) {
            payload = "app_id=YOUR_ALIPAY_APPID&out_trade_no=" + orderNo + "&total_amount=" + amount;
        } else if (way == 4) {
            JsonObject jd = new JsonObject();
            jd.addProperty("merchant", "YOUR_JD_MERCHANT");
            jd.addProperty("orderId", orderNo);
            jd.addProperty("appId", "YOUR_JD_APPID");
            jd.addProperty("md5Key", "YOUR_JD_MD5KEY");
            payload = jd.toString();
        } else {
            return null;
        }
        JsonObject inner = new JsonObject();
        inner.addProperty("payStr", WalletRoutes.encode(payload, customerId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", orderNo);
        data.put("payStr", inner.toString());
        return data;
    }

    static String nextOrderNo(CampusServer s) {
        int n = lockers(s).get("nextOrderNo").getAsInt();
        lockers(s).addProperty("nextOrderNo", n + 1);
        return String.format("GZ%04d", 1000 + n);
    }

    /** Stores an item in the cell the customer holds, for the chosen time, once paid. */
    static Object store(CampusServer s, JsonObject customer, JsonObject body) {
        JsonObject cell = find(s, "cells", "qrCode", str(body, "latticeQrcode"));
        String me = str(customer, "customerId");
        if (cell == null || !str(cell, "state").equals("HELD") || !str(cell, "holder").equals(me)) {
            return CampusServer.fail(-1, cell != null && str(cell, "state").equals("OCCUPIED") ? "该格子已被占用，请换一个格子" : "请重新扫码");
        }
        JsonObject cabinet = cabinetOf(s, cell);
        JsonObject model = null;
        for (JsonElement e : cabinet.getAsJsonArray("payModels")) {
            if (str(e.getAsJsonObject(), "PayModelName").equals(str(body, "payModelName"))) {
                model = e.getAsJsonObject();
            }
        }
        if (model == null) {
            return CampusServer.fail(-1, "请选择付款方式");
        }
        String tel = str(body, "takeCustomerTel");
        if (!tel.matches("1\\d{10}")) {
            return CampusServer.fail(-1, "请输入11位正确的手机号码");
        }
        boolean free = str(model, "code").equals("0");
        BigDecimal price = BigDecimal.ZERO.setScale(2);
        int hours;
        int storeTimeId = 0;
        if (free) {
            hours = cabinet.get("freeHours").getAsInt();
        } else {
            JsonObject chosen = null;
            int id = body.has("storeTime") ? body.getAsJsonObject("storeTime").get("id").getAsInt() : -1;
            for (JsonElement e : cabinet.getAsJsonArray("statuses")) {
                if (e.getAsJsonObject().get("stepIndex").getAsInt() == id) {
                    chosen = e.getAsJsonObject();
                }
            }
            if (chosen == null) {
                return CampusServer.fail(-1, "请选择存放时间");
            }
            hours = chosen.get("hours").getAsInt();
            price = new BigDecimal(str(chosen, "price"));
            storeTimeId = id;
        }
        int way = body.has("paymentWayId") ? body.get("paymentWayId").getAsInt() : 0;
        String orderNo = nextOrderNo(s);
        if (!free && price.signum() > 0) {
            if (way == 2 || way == 3 || way == 4) {
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", orderNo);
                order.addProperty("kind", "STORE");
                order.addProperty("cell", str(cell, "id"));
                order.addProperty("customerId", me);
                order.addProperty("amount", price.toPlainString());
                order.addProperty("paymentWayId", way);
                order.addProperty("status", "NOTPAID");
                lockers(s).getAsJsonArray("orders").add(order);
                return CampusServer.ok(sdkPay(way, orderNo, price, me));
            }
            if (way != 1 && way != 5) {
                return CampusServer.fail(-1, "请选择支付方式");
            }
            String refused = charge(customer, way, price);
            if (refused != null) {
                return CampusServer.fail(-1, refused);
            }
            WalletRoutes.consume(s, customer, 8, "智能柜", str(cell, "qrCode"), str(cabinet, "location"), price, way == 1 ? "余额支付" : "免费余额");
        }
        long now = System.currentTimeMillis();
        int id = lockers(s).get("nextItemId").getAsInt();
        lockers(s).addProperty("nextItemId", id + 1);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("cell", str(cell, "id"));
        item.addProperty("orderNo", orderNo);
        item.addProperty("storeCustomerId", me);
        item.addProperty("storeCustomerName", str(customer, "customerName"));
        item.addProperty("storeCustomerTel", str(customer, "loginAccount"));
        item.addProperty("takeCustomerTel", tel);
        item.addProperty("payModelName", str(model, "PayModelName"));
        item.addProperty("paymentWayId", way);
        item.addProperty("paymentWayName", str(body, "paymentWayName"));
        item.addProperty("storeTimeId", storeTimeId);
        item.addProperty("price", price.toPlainString());
        item.addProperty("hours", hours);
        item.addProperty("storeDatetime", now);
        item.addProperty("expireDatetime", now + hours * HOUR);
        item.addProperty("storeTakeType", body.has("storeTakeType") ? body.get("storeTakeType").getAsInt() : 0);
        item.addProperty("status", "STORED");
        item.addProperty("overtimePaid", "0.00");
        lockers(s).getAsJsonArray("items").add(item);
        cell.addProperty("state", "OCCUPIED");
        cell.addProperty("item", id);
        cell.remove("holder");
        cell.remove("heldAt");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", orderNo);
        data.put("orderId", id);
        return CampusServer.ok(data);
    }

    /** What the open-code screens and the item lists show of an item. */
    static Map<String, Object> describe(CampusServer s, JsonObject item) {
        JsonObject cell = find(s, "cells", "id", str(item, "cell"));
        JsonObject cabinet = cabinetOf(s, cell);
        long expire = item.get("expireDatetime").getAsLong();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", item.get("id").getAsInt());
        d.put("storeDatetime", item.get("storeDatetime").getAsLong());
        d.put("expireDatetime", expire);
        d.put("timeoutDatetime", expire + cabinet.get("violationHours").getAsLong() * HOUR);
        d.put("location", str(cabinet, "location") + str(cell, "no") + "号格");
        d.put("spec", str(cell, "spec"));
        d.put("payModelName", str(item, "payModelName"));
        d.put("takeCustomerTel", str(item, "takeCustomerTel"));
        d.put("serviceHotTel", str(cabinet, "serviceHotTel"));
        d.put("hotTel", str(lockers(s), "hotTel"));
        d.put("delayRate", new BigDecimal(str(cabinet, "delayRate")).doubleValue());
        d.put("timeoutReceiveAddress", str(cabinet, "timeoutTakeAddress"));
        d.put("timeoutTakeAddress", str(cabinet, "timeoutTakeAddress"));
        return d;
    }

    /** An unlock code for the cell: 0 = put the stored item in (its storer), 1 = take it out. */
    static Object openCode(CampusServer s, JsonObject customer, CampusServer.Call call) {
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(call.param("qrCode")));
        JsonObject item = cell == null ? null : itemIn(s, cell);
        if (item == null) {
            return CampusServer.fail(-1, "格子内没有物品");
        }
        boolean take = "1".equals(call.param("openType"));
        boolean byManager = !"0".equals(String.valueOf(call.param("backType")));
        if (byManager) {
            JsonObject m = manager(s, customer);
            if (m == null || !manages(s, customer, cabinetOf(s, cell)) || !str(m, "id").equals(call.param("managerId"))) {
                return CampusServer.fail(-1, "您不是该柜的管理员");
            }
        } else if (!take && !str(item, "storeCustomerId").equals(str(customer, "customerId"))) {
            return CampusServer.fail(-1, "无权打开该格子");
        } else if (take && !str(item, "takeCustomerTel").equals(str(customer, "loginAccount"))) {
            return CampusServer.fail(-1, "无权取出该物品");
        } else if (take && owed(s, item, System.currentTimeMillis()).signum() > 0) {
            return CampusServer.fail(-1, "物品已超时，请先支付超时费用");
        }
        String code = "OPEN-" + str(cell, "qrCode") + "-" + UUID.randomUUID().toString().substring(0, 8);
        long now = System.currentTimeMillis();
        for (JsonElement e : lockers(s).getAsJsonArray("codes")) {
            if (str(e.getAsJsonObject(), "cell").equals(str(cell, "id"))) {
                e.getAsJsonObject().addProperty("used", true);
            }
        }
        JsonObject issued = new JsonObject();
        issued.addProperty("code", code);
        issued.addProperty("cell", str(cell, "id"));
        issued.addProperty("item", item.get("id").getAsInt());
        issued.addProperty("take", take);
        issued.addProperty("byManager", byManager);
        issued.addProperty("issuedAt", now);
        issued.addProperty("expiresAt", now + lockers(s).get("qrcodeInvalidTime").getAsLong() * 60000);
        issued.addProperty("used", false);
        lockers(s).getAsJsonArray("codes").add(issued);
        Map<String, Object> data = describe(s, item);
        data.put("openQRCode", code);
        return CampusServer.ok(data);
    }

    /**
     * The cabinet's reader, its clock at the given time: an unlock code opens its cell once, within
     * its lifetime. A pick-up code frees the cell. Returns what the cabinet shows.
     */
    public static String cabinetScan(CampusServer s, String code, long now) {
        synchronized (s) {
            JsonObject issued = find(s, "codes", "code", String.valueOf(code));
            if (issued == null || issued.get("used").getAsBoolean()) {
                return "无效的开锁码";
            }
            if (now > issued.get("expiresAt").getAsLong()) {
                return "开锁码已失效";
            }
            issued.addProperty("used", true);
            JsonObject cell = find(s, "cells", "id", str(issued, "cell"));
            if (issued.get("take").getAsBoolean()) {
                JsonObject item = find(s, "items", "id", str(issued, "item"));
                item.addProperty("status", issued.get("byManager").getAsBoolean() ? "MANAGER_TAKEN" : "TAKEN");
                item.addProperty("takeDatetime", now);
                cell.addProperty("state", "FREE");
                cell.remove("item");
            }
            s.note("cabinet opened cell " + str(cell, "qrCode"));
            return "已开锁";
        }
    }

    static Map<String, Object> row(CampusServer s, JsonObject item, long now) {
        JsonObject cell = find(s, "cells", "id", str(item, "cell"));
        JsonObject cabinet = cabinetOf(s, cell);
        Map<String, Object> d = describe(s, item);
        d.put("campusId", Integer.parseInt(str(cabinet, "campusId")));
        d.put("payStatus", "PAID");
        d.put("payOrderNo", str(item, "orderNo"));
        d.put("paymentWayId", item.get("paymentWayId").getAsInt());
        d.put("paymentWayName", str(item, "paymentWayName"));
        d.put("latticeId", str(cell, "id"));
        d.put("storeCustomerId", str(item, "storeCustomerId"));
        d.put("storeCustomerName", str(item, "storeCustomerName"));
        d.put("storeCustomerTel", str(item, "storeCustomerTel"));
        d.put("storeTakeType", item.get("storeTakeType").getAsInt());
        d.put("amount", new BigDecimal(str(item, "price")).doubleValue());
        d.put("expirePrice", owed(s, item, now).doubleValue());
        d.put("isExpire", now > item.get("expireDatetime").getAsLong());
        d.put("isTimeOut", now > (long) d.get("timeoutDatetime"));
        Map<String, Object> storeTime = new LinkedHashMap<>();
        storeTime.put("id", item.get("storeTimeId").getAsInt());
        storeTime.put("price", str(item, "price"));
        storeTime.put("time", item.get("hours").getAsInt() + "小时");
        Map<String, Object> lattice = new LinkedHashMap<>();
        lattice.put("storeTime", storeTime);
        lattice.put("cabinetCode", str(cabinet, "code"));
        lattice.put("location", d.get("location"));
        lattice.put("hardCode", str(cell, "no"));
        lattice.put("spec", str(cell, "spec"));
        d.put("latticeInfo", lattice);
        return d;
    }

    /** listType 1: items to pick up, 2: items stored, 3: overdue, 4: overdue past violationHours. */
    static Object list(CampusServer s, JsonObject customer, CampusServer.Call call) {
        if (!call.group(2).equals(str(customer, "customerId"))) {
            return CampusServer.fail(-1, "无权查看");
        }
        String campus = call.group(1);
        int type = Integer.parseInt(String.valueOf(call.param("listType")));
        int pageNum = call.param("pageNum") == null ? 1 : Integer.parseInt(call.param("pageNum"));
        int pageSize = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        if (type >= 3 && manager(s, customer) == null) {
            return CampusServer.fail(-1, "您不是管理员");
        }
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : lockers(s).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject cabinet = cabinetOf(s, find(s, "cells", "id", str(item, "cell")));
            if (!str(item, "status").equals("STORED") || !str(cabinet, "campusId").equals(campus)) {
                continue;
            }
            long expire = item.get("expireDatetime").getAsLong();
            boolean violation = now > expire + cabinet.get("violationHours").getAsLong() * HOUR;
            boolean match;
            switch (type) {
                case 1:
                    match = str(item, "takeCustomerTel").equals(str(customer, "loginAccount"));
                    break;
                case 2:
                    match = str(item, "storeCustomerId").equals(str(customer, "customerId"));
                    break;
                case 3:
                    match = manages(s, customer, cabinet) && now > expire && !violation;
                    break;
                default:
                    match = manages(s, customer, cabinet) && violation;
                    break;
            }
            if (match) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("storeDatetime").getAsLong(), a.get("storeDatetime").getAsLong()));
        List<Object> content = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            content.add(row(s, found.get(i), now));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        data.put("totalElements", found.size());
        data.put("totalPages", (found.size() + pageSize - 1) / pageSize);
        data.put("number", pageNum - 1);
        data.put("size", pageSize);
        data.put("numberOfElements", content.size());
        data.put("first", pageNum == 1);
        data.put("last", pageNum * pageSize >= found.size());
        return CampusServer.ok(data);
    }

    /** The item of the scanned cell, when it is the one the list row names. */
    static Object scannedItem(CampusServer s, CampusServer.Call call) {
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(call.param("qrCode")));
        if (cell == null) {
            return CampusServer.fail(-1, "无效的格子二维码");
        }
        JsonObject item = itemIn(s, cell);
        if (call.param("curLatticeId") != null && (item == null || !str(cell, "id").equals(call.param("curLatticeId"))
                || !str(item, "orderNo").equals(call.param("payOrderNo")))) {
            return CampusServer.fail(-1, "扫描的格子与订单不符");
        }
        return item;
    }

    /** Scanning the cell to pick up: isDelay with the overtime order when a fee is owed. */
    static Object pickUp(CampusServer s, JsonObject customer, CampusServer.Call call) {
        Object found = scannedItem(s, call);
        if (!(found instanceof JsonObject)) {
            return found == null ? CampusServer.fail(-1, "格子内没有物品") : found;
        }
        JsonObject item = (JsonObject) found;
        if (!str(item, "takeCustomerTel").equals(str(customer, "loginAccount"))) {
            return CampusServer.fail(-1, "无权取出该物品");
        }
        long now = System.currentTimeMillis();
        BigDecimal owed = owed(s, item, now);
        Map<String, Object> d = describe(s, item);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isDelay", owed.signum() > 0);
        data.put("orderId", str(item, "id"));
        data.put("orderNo", str(item, "orderNo"));
        data.put("amount", owed.toPlainString());
        data.put("address", d.get("location"));
        data.put("contactName", str(item, "takeCustomerTel"));
        data.put("startTime", item.get("expireDatetime").getAsLong());
        data.put("endTime", now);
        data.put("status", str(item, "payModelName"));
        JsonArray items = new JsonArray();
        for (JsonElement e : lockers(s).getAsJsonArray("payWaysInner")) {
            JsonObject w = new JsonObject();
            w.addProperty("quantity", e.getAsJsonObject().get("quantity").getAsInt());
            w.addProperty("code2", str(e.getAsJsonObject(), "code4"));
            items.add(w);
        }
        JsonArray specs = new JsonArray();
        for (JsonElement e : lockers(s).getAsJsonArray("payWaysOuter")) {
            JsonObject w = new JsonObject();
            w.addProperty("quantity", e.getAsJsonObject().get("quantity").getAsInt());
            w.addProperty("code3", str(e.getAsJsonObject(), "code5"));
            specs.add(w);
        }
        data.put("items", items);
        data.put("specs", specs);
        return CampusServer.ok(data);
    }

    /** Pays the overtime owed now for the item (orderId) in the cell. */
    static Object payOvertime(CampusServer s, JsonObject customer, CampusServer.Call call) {
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(call.param("qrCode")));
        JsonObject item = cell == null ? null : itemIn(s, cell);
        if (item == null || !str(item, "id").equals(call.param("orderId")) || !str(item, "takeCustomerTel").equals(str(customer, "loginAccount"))) {
            return CampusServer.fail(-1, "订单不存在");
        }
        BigDecimal owed = owed(s, item, System.currentTimeMillis());
        if (owed.signum() == 0) {
            return CampusServer.fail(-1, "无需支付超时费用");
        }
        int way = Integer.parseInt(String.valueOf(call.param("paymentWayId")));
        String orderNo = nextOrderNo(s);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("kind", "OVERTIME");
        order.addProperty("item", item.get("id").getAsInt());
        order.addProperty("customerId", str(customer, "customerId"));
        order.addProperty("amount", owed.toPlainString());
        order.addProperty("paymentWayId", way);
        if (way == 1 || way == 5) {
            String refused = charge(customer, way, owed);
            if (refused != null) {
                return CampusServer.fail(-1, refused);
            }
            item.addProperty("overtimePaid", new BigDecimal(str(item, "overtimePaid")).add(owed).toPlainString());
            WalletRoutes.consume(s, customer, 8, "智能柜", str(cell, "qrCode"), str(cabinetOf(s, cell), "location"), owed, way == 1 ? "余额支付" : "免费余额");
            order.addProperty("status", "PAID");
            lockers(s).getAsJsonArray("orders").add(order);
            return CampusServer.ok(Map.of("orderNo", orderNo));
        }
        Map<String, Object> data = sdkPay(way, orderNo, owed, str(customer, "customerId"));
        if (data == null) {
            return CampusServer.fail(-1, "不支持的支付方式");
        }
        order.addProperty("status", "NOTPAID");
        lockers(s).getAsJsonArray("orders").add(order);
        return CampusServer.ok(data);
    }

    /** A manager's scan of a cell: its stored item, or who holds it. */
    static Object adminCell(CampusServer s, JsonObject customer, CampusServer.Call call) {
        JsonObject m = manager(s, customer);
        if (m == null || !str(m, "tel").equals(call.param("managerTel"))) {
            return CampusServer.fail(-1, "您不是管理员");
        }
        Object found = scannedItem(s, call);
        if (found instanceof Map) {
            return found;
        }
        JsonObject cell = find(s, "cells", "qrCode", String.valueOf(call.param("qrCode")));
        JsonObject cabinet = cabinetOf(s, cell);
        if (!manages(s, customer, cabinet)) {
            return CampusServer.fail(-1, "您不是该柜的管理员");
        }
        Map<String, Object> d;
        if (found != null) {
            d = describe(s, (JsonObject) found);
        } else if (str(cell, "state").equals("HELD")) {
            JsonObject holder = LoginRoutes.findById(s, str(cell, "holder"));
            d = new LinkedHashMap<>();
            d.put("id", "");
            d.put("storeDatetime", cell.get("heldAt").getAsLong());
            d.put("expireDatetime", cell.get("heldAt").getAsLong());
            d.put("location", str(cabinet, "location") + str(cell, "no") + "号格");
            d.put("spec", str(cell, "spec"));
            d.put("payModelName", "未存放");
            d.put("takeCustomerTel", holder == null ? str(cell, "holder") : str(holder, "loginAccount"));
            d.put("serviceHotTel", str(cabinet, "serviceHotTel"));
            d.put("timeoutTakeAddress", str(cabinet, "timeoutTakeAddress"));
        } else {
            return CampusServer.fail(-1, "该格子空闲，无需处理");
        }
        d.put("managerTel", str(m, "tel"));
        d.put("managerName", str(m, "name"));
        return CampusServer.ok(d);
    }
}
