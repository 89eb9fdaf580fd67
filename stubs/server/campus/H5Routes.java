/*
 * Part of the campus server stand-in: what the H5 pages' native side calls. The self-service
 * panel's unpaid-order poll and the order with its pay ways (orders in "consumeOrders"), the
 * panel's notices, a fresh personal bar code and the product looked up by a scanned QR code (clmis
 * entrance, sid S_G_000021). Changing the area and the SMS code are AccountRoutes'; WalletRoutes
 * answers the order detail through orderDetail here, adding the coupon and points deduction.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class H5Routes {
    private H5Routes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "consumeOrder/getUnpaidOrder", call -> unpaidOrder(s, call));
        s.route("GET", "consumeOrder/getOrderDetailAndPay/v4", call -> orderDetail(s, call));
        s.route("GET", "consumeOrder/getGivenInfos", call -> {
            JsonElement infos = s.state.getAsJsonObject("givenInfos").get(String.valueOf(call.param("areaId")));
            Map<String, Object> reply = envelope(1000, "success");
            reply.put("givenInfos", infos == null ? new JsonArray() : infos);
            return reply;
        });
        s.route("GET", "app/customer/flush/idbar", call -> {
            JsonObject customer = customer(s, call);
            if (customer == null) {
                return CampusServer.fail(-2, "登录已过期");
            }
            // a new code each time; the app replaces its last two characters by the device's id
            int n = customer.has("idBarSeq") ? customer.get("idBarSeq").getAsInt() + 1 : 1;
            customer.addProperty("idBarSeq", n);
            String code = customer.get("customerId").getAsString() + String.format("%04d", n) + "00";
            customer.addProperty("idBar", code);
            return CampusServer.ok(code);
        });
        s.route("POST", "clmis/mt/entrance", call -> clmis(s, call));
    }

    /** The customer of the request: by its token, or else by the clientSource header. */
    static JsonObject customer(CampusServer s, CampusServer.Call call) {
        String token = call.headers.getOrDefault("token", "");
        if (s.state.has("token:" + token)) {
            return LoginRoutes.findById(s, s.state.get("token:" + token).getAsString());
        }
        return call.customerId().isEmpty() ? null : LoginRoutes.findById(s, call.customerId());
    }

    static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /**
     * The customer's oldest unpaid order, at the top level of the reply as the app reads it. An
     * order of another area than the customer's comes with differentAreaControl: isBalance 1 when
     * the customer holds money in that area (the app then switches by itself), else a prompt.
     */
    static Object unpaidOrder(CampusServer s, CampusServer.Call call) {
        JsonObject customer = customer(s, call);
        if (customer == null) {
            return CampusServer.fail(-2, "登录已过期");
        }
        Map<String, Object> reply = envelope(1000, "success");
        reply.put("orderId", null);
        for (JsonElement e : s.state.getAsJsonArray("consumeOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("customerId").getAsString().equals(customer.get("customerId").getAsString())
                    && order.get("status").getAsString().equals("unpaid")) {
                reply.put("orderId", order.get("orderId").getAsString());
                reply.put("title", "您有一笔" + order.get("serviceName").getAsString() + "订单待支付");
                int areaId = order.get("areaId").getAsInt();
                if (areaId != customer.get("areaId").getAsInt()) {
                    JsonObject control = new JsonObject();
                    boolean funded = customer.has("areaBalances") && customer.getAsJsonObject("areaBalances").has(String.valueOf(areaId));
                    control.addProperty("isBalance", funded ? 1 : 0);
                    control.addProperty("isDifferentArea", 1);
                    control.addProperty("promptContents", "该订单属于" + order.get("areaName").getAsString() + "，是否切换到该校区支付？");
                    control.addProperty("areaId", areaId);
                    reply.put("differentAreaControl", control);
                }
                break;
            }
        }
        return reply;
    }

    /**
     * An order with the ways it can be paid: the wallet balance (type 6, account serviceId 0), the
     * bean accounts (7 and 8) when the customer has them, WeChat (2) and Alipay (3). The app fills
     * each balance way's amount from the accounts.
     */
    static Object orderDetail(CampusServer s, CampusServer.Call call) {
        JsonObject customer = customer(s, call);
        if (customer == null) {
            return CampusServer.fail(-2, "登录已过期");
        }
        JsonObject order = null;
        for (JsonElement e : s.state.getAsJsonArray("consumeOrders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(call.param("id"))
                    && e.getAsJsonObject().get("customerId").getAsString().equals(customer.get("customerId").getAsString())) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null) {
            return CampusServer.fail(-1, "订单不存在");
        }
        if (!order.get("status").getAsString().equals("unpaid")) {
            return CampusServer.fail(-1, "订单已支付");
        }
        Map<String, Object> reply = envelope(1000, "success");
        reply.put("defaultPayType", "6");
        reply.put("orderInfo", order);
        JsonArray ways = new JsonArray();
        ways.add(way("6", "余额支付", null));
        if (customer.has("beans")) {
            ways.add(way("7", "专用豆支付", null));
            ways.add(way("8", "通用豆支付", null));
        }
        ways.add(way("2", "微信支付", null));
        ways.add(way("3", "支付宝支付", null));
        ways.add(way("5", "一网通支付", null));
        JsonObject payInfos = new JsonObject();
        payInfos.addProperty("paymentConfId", 1);
        payInfos.add("paymentAndActiveInfos", ways);
        reply.put("payInfos", payInfos);
        JsonArray accounts = new JsonArray();
        accounts.add(account("0", customer.get("balance").getAsDouble()));
        if (customer.has("beans")) {
            for (Map.Entry<String, JsonElement> bean : customer.getAsJsonObject("beans").entrySet()) {
                accounts.add(account(bean.getKey(), bean.getValue().getAsDouble()));
            }
        }
        reply.put("accountsBeans", accounts);
        reply.put("deductionData", JsonParser.parseString(
                "{\"coupon\":{\"deductionMoney\":\"0\",\"id\":\"\",\"isDeducted\":\"0\",\"isShow\":\"0\"},"
                        + "\"integration\":{\"amount\":\"0\",\"deductionAmount\":\"0\",\"deductionMoney\":\"0\",\"description\":\"\",\"isDeducted\":\"0\",\"isShow\":\"0\"}}"));
        return reply;
    }

    static JsonObject way(String type, String name, String activeComment) {
        JsonObject way = new JsonObject();
        way.addProperty("payType", type);
        way.addProperty("payTypeName", name);
        way.addProperty("amount", 0);
        way.addProperty("activeComment", activeComment);
        return way;
    }

    static JsonObject account(String serviceId, double money) {
        JsonObject account = new JsonObject();
        account.addProperty("serviceId", serviceId);
        account.addProperty("money", money);
        return account;
    }

    /** The clmis entrance: sid S_G_000021 finds a product by the qrCode of the data parameter. */
    static Object clmis(CampusServer s, CampusServer.Call call) {
        if (!"S_G_000021".equals(call.param("sid"))) {
            return CampusServer.fail(-1, "unknown sid " + call.param("sid"));
        }
        String data = call.param("data") != null ? call.param("data") : call.body;
        String qrCode;
        try {
            qrCode = JsonParser.parseString(data).getAsJsonObject().get("qrCode").getAsString();
        } catch (RuntimeException bad) {
            return CampusServer.fail(-1, "参数错误");
        }
        for (JsonElement e : s.state.getAsJsonArray("gzProducts")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("qrCode").getAsString().equals(qrCode) && product.get("onShelf").getAsBoolean()) {
                JsonObject goods = product.deepCopy();
                goods.remove("qrCode");
                goods.remove("onShelf");
                return CampusServer.ok(goods);
            }
        }
        return CampusServer.ok(null);
    }
}
