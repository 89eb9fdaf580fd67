/*
 * Part of the campus server stand-in: the wallet. Balances (the account's "balance" is the aimi
 * balance, its "beans" the bean accounts by serviceId), the recharge packages and recharge orders,
 * coupons and points ("credits", creditRate points make one yuan), operators, refunds, the prepaid
 * card, the wallet's monthly details (entrance MT_MOB_00040-42), and paying the consumption orders
 * of "consumeOrders" (status "unpaid" / "paid"): the deduction of a coupon and points, then the
 * wallet or a payment service. A payment service's pay data (payStr) is encoded for the customer:
 * the UTF-8 bytes XORed with the customer id's bytes, in Base64 (the app's CryptoUtils). Payment
 * services never pay here: an order they should pay stays unpaid. The device areas add their
 * orders to "consumeOrders" (consume), a prepaid card its paid recharge order.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(CampusServer s) {
        // the pay-success page's ad space joins the other ad spaces
        if (s.state.has("adsense") && s.state.has("walletAdsense")) {
            for (Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("walletAdsense").entrySet()) {
                s.state.getAsJsonObject("adsense").add(e.getKey(), e.getValue());
            }
        }
        s.route("GET", "recharge/conf/getRechargeConfAndPayConfig/aimi/shop", call -> mine(s, call, c -> rechargeConf(s, c)));
        s.route("GET", "account/current/all", call -> mine(s, call, c -> balances(s, c)));
        s.route("GET", "campus/aimishop/queryCustomerReceivedCoupon", call -> CampusServer.ok(s.state.get("aimishopCoupon")));
        s.route("GET", "campus/api/creditDeposits", call -> CampusServer.ok(s.state.getAsJsonObject("creditDeposits").get(String.valueOf(call.param("areaId")))));
        s.route("GET", "areaOperateService/operates", call -> mine(s, call, c -> operators(s, c)));
        s.route("GET", "areaOperateService/introduction", call -> {
            JsonElement intro = s.state.getAsJsonObject("operatorIntroductions").get(String.valueOf(call.param("operateId")));
            return intro == null ? CampusServer.fail(-1, "服务商不存在") : CampusServer.ok(intro);
        });
        s.route("GET", "app/api/operationModeConf", call -> {
            JsonElement mode = s.state.getAsJsonObject("operationModes").get(String.valueOf(call.param("areaId")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mode", mode == null ? null : mode.getAsString());
            return CampusServer.ok(data);
        });
        // refunds
        s.route("GET", "refund/apply/check/wx/bind", call -> mine(s, call, c -> refundCheck(s, c)));
        s.route("GET", "refund/apply/do/apply", call -> mine(s, call, c -> refundApply(s, c, call.param("realName"))));
        s.route("GET", "refund/apply/wx/bind", call -> mine(s, call, c -> CampusServer.ok(null)));
        s.route("GET", "app/explain/recharge/refund", call -> CampusServer.ok(s.state.get("refundExplain")));
        // coupons
        s.route("GET", "wanhui/realization/coupons", call -> mine(s, call, c -> couponPage(s, c, call, co ->
                String.valueOf(co.get("status").getAsInt()).equals(call.param("status")))));
        s.route("GET", "campus/api/recharge/deduction/aimi/coupons/enable", call -> mine(s, call, c -> {
            JsonObject conf = rechargeDetail(s, call.param("rechargeConfId"));
            BigDecimal money = conf == null ? BigDecimal.ZERO : conf.get("rechargeMoney").getAsBigDecimal();
            return couponPage(s, c, call, co -> usable(co, "0", money));
        }));
        s.route("GET", "campus/api/recharge/deduction/consume/coupons/enable", call -> mine(s, call, c -> {
            JsonObject order = consumeOrder(s, c, call.param("orderId"));
            return order == null ? CampusServer.fail(-1, "订单不存在") : couponPage(s, c, call, co -> usable(co,
                    order.get("serviceId").getAsString(), order.get("payableMoney").getAsBigDecimal()));
        }));
        // recharge
        s.route("POST", "rechargeOrder/rechargeOrder/sure/v4", call -> mine(s, call, c -> createRecharge(s, c, call.json())));
        s.route("GET", "api/customer/recharge", call -> mine(s, call, c -> {
            JsonObject body = new JsonObject();
            body.addProperty("id", call.param("rechargeId"));
            body.addProperty("rechargeType", call.param("payWay"));
            Object reply = createRecharge(s, c, body);
            if (!(reply instanceof Map) || !Integer.valueOf(1000).equals(((Map<?, ?>) reply).get("code"))) {
                return reply;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payStr", ((Map<?, ?>) reply).get("payStr"));
            data.put("orderNum", ((Map<?, ?>) reply).get("orderNum"));
            return CampusServer.ok(data);
        }));
        s.route("GET", "common/pay/getCallThridPayInfo", call -> mine(s, call, c -> cmbPayInfo(s, c)));
        s.route("GET", "rechargeOrder/payed", call -> mine(s, call, c -> {
            JsonObject order = rechargeOrder(s, c, call.param("orderNum"));
            return order == null ? CampusServer.fail(-1, "订单不存在") : CampusServer.ok("paid".equals(order.get("status").getAsString()));
        }));
        s.route("POST", "campus/app/pay/sucess", call -> mine(s, call, c -> {
            // the app reports a finished pay; what the order's state is stays the server's own
            s.note("pay success reported: " + call.param("orderNum") + " type " + call.param("orderType"));
            return CampusServer.ok(null);
        }));
        s.route("GET", "api/app/rechargeOrder/pageAllListRecharge", call -> mine(s, call, c -> rechargeList(s, c, call)));
        s.route("POST", "rechargeOrder/card/recharge/order", call -> mine(s, call, c -> cardOrder(s, c, call.json())));
        s.route("POST", "rechargeOrder/recharge/card/recharge", call -> mine(s, call, c -> cardRecharge(s, c, call.json())));
        // consumption orders
        s.route("GET", "consumeOrder/pageAllList", call -> mine(s, call, c -> consumeList(s, c, call)));
        s.route("GET", "consumeOrder/getDetailNew", call -> mine(s, call, c -> consumeDetail(s, c, call.param("id"))));
        s.route("GET", "consumeOrder/getOrderDetailAndPay/v4", call -> mine(s, call, c -> orderToPay(s, c, call)));
        s.route("GET", "consumeOrder/getDeductionInfo/v4", call -> mine(s, call, c -> deductionInfo(s, c, call)));
        s.route("GET", "consumeOrder/confirmPay/v6", call -> mine(s, call, c -> confirmPay(s, c, call)));
        s.route("GET", "consumeOrder/queryPayState", call -> mine(s, call, c -> payState(s, c, call.param("outTradeNo"))));
        // the wallet's monthly details
        s.entrance("MT_MOB_00040", call -> CampusServer.ok(months()));
        s.entrance("MT_MOB_00041", call -> flows(s, call, "aimi"));
        s.entrance("MT_MOB_00042", call -> flows(s, call, "free"));
    }

    interface WithCustomer {
        Object handle(JsonObject customer) throws Exception;
    }

    /** Runs the handler for the request's customer; no customer is an expired session. */
    static Object mine(CampusServer s, CampusServer.Call call, WithCustomer handler) throws Exception {
        JsonObject customer = H5Routes.customer(s, call);
        if (customer == null) {
            return CampusServer.fail(-2, "登录已过期");
        }
        return handler.handle(customer);
    }

    // ---- the encoding of pay data ----

    /** The customer's encoding of a pay string: UTF-8 XOR the key's bytes, then Base64. */
    public static String encode(String plain, String key) {
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length && k.length > 0; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /** Reads back what encode wrote. */
    public static String decode(String encoded, String key) {
        byte[] data = Base64.getDecoder().decode(encoded);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length && k.length > 0; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * What a payment service needs for an amount, by pay type: WeChat (2, 10) {"msg": wx pay JSON},
     * Alipay (3) an order string, JD (4) merchant / orderId / appId / md5Key, CMB (5) the order.
     */
    static String payData(String payType, String tradeNo, BigDecimal amount) {
        JsonObject o = new JsonObject();
        switch (payType) {
            case "2":
            case "10": {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-campus-demo");
                wx.addProperty("partnerid", "1900000109");
                wx.addProperty("prepayid", "wx_prepay_" + tradeNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", CampusServer.md5(tradeNo).substring(0, 16));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("total_fee", amount.movePointRight(2).intValue());
                o.addProperty("msg", wx.toString());
                return o.toString();
            }
            case "3":
                return "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&total_amount=" + money(amount);
            case "4":
                o.addProperty("merchant", "110000001");
                o.addProperty("orderId", tradeNo);
                o.addProperty("appId", "jdpay-campus");
                o.addProperty("md5Key", "YOUR_JD_MD5_KEY");
                o.addProperty("amount", money(amount));
                return o.toString();
            default:
                o.addProperty("orderNo", tradeNo);
                o.addProperty("amount", money(amount));
                return o.toString();
        }
    }

    // ---- balances, points, coupons ----

    static String id(JsonObject customer) {
        return customer.get("customerId").getAsString();
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A deduction as the app shows it: "0" when there is none, else the amount with two decimals. */
    static String deduction(BigDecimal v) {
        return v.signum() == 0 ? "0" : money(v);
    }

    static BigDecimal balance(JsonObject customer) {
        return customer.get("balance").getAsBigDecimal();
    }

    static BigDecimal beans(JsonObject customer, String serviceId) {
        JsonObject beans = customer.has("beans") ? customer.getAsJsonObject("beans") : null;
        return beans == null || !beans.has(serviceId) ? BigDecimal.ZERO : beans.get(serviceId).getAsBigDecimal();
    }

    static void addBeans(JsonObject customer, String serviceId, BigDecimal amount) {
        if (!customer.has("beans")) {
            customer.add("beans", new JsonObject());
        }
        customer.getAsJsonObject("beans").addProperty(serviceId, money(beans(customer, serviceId).add(amount)));
    }

    static int points(CampusServer s, JsonObject customer) {
        JsonElement p = s.state.getAsJsonObject("credits").get(id(customer));
        return p == null ? 0 : p.getAsInt();
    }

    /** The money the customer's points can pay of an amount: points / creditRate, at most the amount. */
    static BigDecimal pointsMoney(CampusServer s, JsonObject customer, BigDecimal amount) {
        BigDecimal worth = BigDecimal.valueOf(points(s, customer))
                .divide(BigDecimal.valueOf(s.state.get("creditRate").getAsInt()), 2, RoundingMode.DOWN);
        return worth.min(amount.max(BigDecimal.ZERO));
    }

    static int pointsFor(CampusServer s, BigDecimal money) {
        return money.multiply(BigDecimal.valueOf(s.state.get("creditRate").getAsInt())).intValue();
    }

    static List<JsonObject> coupons(CampusServer s, JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(id(customer))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** An available coupon of the service ("0" = buying aimi) whose threshold the amount reaches. */
    static boolean usable(JsonObject coupon, String serviceId, BigDecimal amount) {
        return coupon.get("status").getAsInt() == 0 && coupon.get("serviceId").getAsString().equals(serviceId)
                && coupon.get("limitMoney").getAsBigDecimal().compareTo(amount) <= 0;
    }

    static JsonObject coupon(CampusServer s, JsonObject customer, String couponId) {
        for (JsonObject c : coupons(s, customer)) {
            if (c.get("id").getAsString().equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    interface CouponFilter {
        boolean keep(JsonObject coupon);
    }

    /** One page (pageNum from 1, pageSize) of the customer's coupons that the filter keeps. */
    static Object couponPage(CampusServer s, JsonObject customer, CampusServer.Call call, CouponFilter filter) {
        int size = Integer.parseInt(call.param("pageSize"));
        int page = Integer.parseInt(call.param("pageNum"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : coupons(s, customer)) {
            if (filter.keep(c)) {
                all.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return CampusServer.ok(out);
    }

    /**
     * The coupon and points deduction offered for an amount: the coupon of the service worth the
     * most that the amount reaches (recommended, so already deducted), and the points, used by
     * default, on what the coupon leaves. integration.amount is what the points can pay at most.
     */
    static JsonObject offer(CampusServer s, JsonObject customer, String serviceId, BigDecimal amount) {
        JsonObject best = null;
        for (JsonObject c : coupons(s, customer)) {
            if (usable(c, serviceId, amount) && (best == null
                    || c.get("money").getAsBigDecimal().compareTo(best.get("money").getAsBigDecimal()) > 0)) {
                best = c;
            }
        }
        boolean any = false;
        for (JsonObject c : coupons(s, customer)) {
            any |= c.get("status").getAsInt() == 0 && c.get("serviceId").getAsString().equals(serviceId);
        }
        BigDecimal couponMoney = best == null ? BigDecimal.ZERO : best.get("money").getAsBigDecimal().min(amount);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", best == null ? "" : best.get("id").getAsString());
        coupon.addProperty("deductionMoney", deduction(couponMoney));
        coupon.addProperty("isDeducted", best == null ? "0" : "1");
        coupon.addProperty("isShow", any ? "1" : "0");
        BigDecimal credit = pointsMoney(s, customer, amount.subtract(couponMoney));
        JsonObject integration = new JsonObject();
        integration.addProperty("amount", money(pointsMoney(s, customer, amount)));
        integration.addProperty("deductionAmount", String.valueOf(pointsFor(s, credit)));
        integration.addProperty("deductionMoney", deduction(credit));
        integration.addProperty("description", "共" + points(s, customer) + "积分，" + s.state.get("creditRate").getAsInt() + "积分抵1元");
        integration.addProperty("isDeducted", credit.signum() > 0 ? "1" : "0");
        integration.addProperty("isShow", points(s, customer) > 0 ? "1" : "0");
        JsonObject d = new JsonObject();
        d.add("coupon", coupon);
        d.add("integration", integration);
        return d;
    }

    /** What is left to pay of an amount with the chosen coupon and points, and both deductions. */
    static BigDecimal[] deduct(CampusServer s, JsonObject customer, String serviceId, BigDecimal amount,
                               String couponId, boolean usePoints) {
        BigDecimal couponMoney = BigDecimal.ZERO;
        JsonObject c = couponId == null ? null : coupon(s, customer, couponId);
        if (c != null && usable(c, serviceId, amount)) {
            couponMoney = c.get("money").getAsBigDecimal().min(amount);
        }
        BigDecimal credit = usePoints ? pointsMoney(s, customer, amount.subtract(couponMoney)) : BigDecimal.ZERO;
        return new BigDecimal[]{amount.subtract(couponMoney).subtract(credit), couponMoney, credit};
    }

    /** Marks the coupon used and takes the points a deduction spent. */
    static void spend(CampusServer s, JsonObject customer, String couponId, BigDecimal couponMoney, BigDecimal credit) {
        if (couponMoney.signum() > 0) {
            coupon(s, customer, couponId).addProperty("status", 1);
        }
        if (credit.signum() > 0) {
            s.state.getAsJsonObject("credits").addProperty(id(customer), points(s, customer) - pointsFor(s, credit));
        }
    }

    static void flow(CampusServer s, JsonObject customer, String kind, String amount, String name) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject f = new JsonObject();
        f.addProperty("customerId", id(customer));
        f.addProperty("kind", kind);
        f.addProperty("amount", amount);
        f.addProperty("flowName", name);
        f.addProperty("flowTime", now);
        f.addProperty("month", now.substring(0, 7));
        s.state.getAsJsonArray("walletFlows").add(f);
    }

    // ---- wallet screen ----

    static Object balances(CampusServer s, JsonObject customer) {
        JsonArray accounts = new JsonArray();
        accounts.add(H5Routes.account("0", balance(customer).doubleValue()));
        if (customer.has("beans")) {
            for (Map.Entry<String, JsonElement> e : customer.getAsJsonObject("beans").entrySet()) {
                accounts.add(H5Routes.account(e.getKey(), e.getValue().getAsDouble()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("showName", s.state.get("creditShowName").getAsString());
        data.put("creditMoney", pointsMoney(s, customer, new BigDecimal(Integer.MAX_VALUE)).doubleValue());
        data.put("accountNewVos", accounts);
        return CampusServer.ok(data);
    }

    static JsonObject rechargeDetail(CampusServer s, String confId) {
        for (JsonElement e : s.state.getAsJsonObject("rechargeConf").getAsJsonArray("listRechargeConfDetail")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(confId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Object rechargeConf(CampusServer s, JsonObject customer) {
        JsonObject conf = s.state.getAsJsonObject("rechargeConf");
        JsonObject data = new JsonObject();
        data.add("rechargeActivity", conf.get("rechargeActivity"));
        data.addProperty("isFirstRecharge", customer.has("isFirstRecharge") ? customer.get("isFirstRecharge").getAsInt() : 0);
        data.add("listPayList", conf.get("listPayList"));
        JsonArray details = new JsonArray();
        for (JsonElement e : conf.getAsJsonArray("listRechargeConfDetail")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("isCouponDeduction", "1");
            d.addProperty("isIntegrationDeduction", "1");
            d.addProperty("hasAimishopRechargeActivity", d.get("giveMoney").getAsInt() > 0 ? 1 : 0);
            d.addProperty("aimishopRechargeActivityRemark", d.get("giveMoney").getAsInt() > 0
                    ? "送" + d.get("giveName").getAsString() + d.get("giveMoney").getAsInt() + "个" : "");
            d.add("deductionData", offer(s, customer, "0", d.get("rechargeMoney").getAsBigDecimal()));
            details.add(d);
        }
        data.add("listRechargeConfDetail", details);
        return CampusServer.ok(data);
    }

    static Object operators(CampusServer s, JsonObject customer) {
        JsonArray out = new JsonArray();
        JsonObject byArea = s.state.has("areaOperators") ? s.state.getAsJsonObject("areaOperators") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : byArea.entrySet()) {
            for (JsonElement op : e.getValue().getAsJsonArray()) {
                JsonObject o = op.getAsJsonObject().deepCopy();
                o.addProperty("selected", o.get("areaId").getAsInt() == customer.get("areaId").getAsInt() ? 1 : 0);
                out.add(o);
            }
        }
        return CampusServer.ok(out);
    }

    static Object refundCheck(CampusServer s, JsonObject customer) {
        JsonObject r = new JsonObject();
        r.addProperty("appId", "wx-campus-demo");
        r.addProperty("isBind", false);
        r.addProperty("showOrder", false);
        r.addProperty("inputMsg", customer.has("customerName") ? customer.get("customerName").getAsString() : "");
        for (JsonElement e : s.state.getAsJsonArray("consumeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("customerId").getAsString().equals(id(customer)) && "unpaid".equals(o.get("status").getAsString())) {
                r.addProperty("unPayOrderId", o.get("orderId").getAsString());
                r.addProperty("needPointOut", true);
                r.addProperty("pointOutTitle", "存在未支付订单");
                r.addProperty("pointOutContent", "请先支付" + o.get("serviceName").getAsString() + "订单后再申请退款");
                return CampusServer.ok(r);
            }
        }
        r.addProperty("needPointOut", true);
        r.addProperty("pointOutTitle", "退款说明");
        r.addProperty("pointOutContent", "可退余额" + money(balance(customer)) + "元，退款将在3个工作日内退回");
        return CampusServer.ok(r);
    }

    static Object refundApply(CampusServer s, JsonObject customer, String realName) {
        if (realName == null || realName.isEmpty()) {
            return CampusServer.fail(-1, "请输入真实姓名");
        }
        JsonObject req = new JsonObject();
        req.addProperty("customerId", id(customer));
        req.addProperty("realName", realName);
        req.addProperty("amount", money(balance(customer)));
        s.state.getAsJsonArray("refundRequests").add(req);
        JsonObject r = new JsonObject();
        r.addProperty("isBind", false);
        r.addProperty("showOrder", false);
        r.addProperty("needPointOut", true);
        r.addProperty("pointOutTitle", "退款申请已提交");
        r.addProperty("pointOutContent", "申请退款" + money(balance(customer)) + "元，请留意到账通知");
        return CampusServer.ok(r);
    }

    // ---- recharge ----

    static JsonObject rechargeOrder(CampusServer s, JsonObject customer, String orderNum) {
        for (JsonElement e : s.state.getAsJsonArray("rechargeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderNum").getAsString().equals(orderNum) && o.get("customerId").getAsString().equals(id(customer))) {
                return o;
            }
        }
        return null;
    }

    /** A recharge is paid: the aimi and the gift reach the accounts, the deduction is spent. */
    static void rechargePaid(CampusServer s, JsonObject customer, JsonObject order) {
        order.addProperty("status", "paid");
        customer.addProperty("balance", balance(customer).add(order.get("rechargeMoney").getAsBigDecimal()));
        customer.addProperty("isFirstRecharge", 0);
        flow(s, customer, "aimi", "+" + order.get("rechargeMoney").getAsString(), "购买艾米");
        BigDecimal give = order.get("giveMoney").getAsBigDecimal();
        if (give.signum() > 0) {
            addBeans(customer, order.get("giveId").getAsString(), give);
            flow(s, customer, "free", "+" + money(give), "充值赠送");
        }
        spend(s, customer, order.get("couponId").getAsString(), order.get("couponMoney").getAsBigDecimal(),
                order.get("creditMoney").getAsBigDecimal());
    }

    /**
     * A recharge order for a package: {id, rechargeType, ductionCouponId, isDuctionIntegration}.
     * What the coupon and points leave is paid through the chosen service (canCall "1", payStr
     * encoded); when nothing is left the recharge is done at once (canCall "0").
     */
    static Object createRecharge(CampusServer s, JsonObject customer, JsonObject body) {
        JsonObject conf = body.has("id") ? rechargeDetail(s, body.get("id").getAsString()) : null;
        if (conf == null) {
            return CampusServer.fail(-1, "充值套餐不存在");
        }
        String payType = body.has("rechargeType") && !body.get("rechargeType").isJsonNull() ? body.get("rechargeType").getAsString() : "";
        String couponId = body.has("ductionCouponId") && !body.get("ductionCouponId").isJsonNull() ? body.get("ductionCouponId").getAsString() : "";
        boolean usePoints = body.has("isDuctionIntegration") && "1".equals(body.get("isDuctionIntegration").getAsString());
        BigDecimal price = conf.get("rechargeMoney").getAsBigDecimal();
        BigDecimal[] d = deduct(s, customer, "0", price, couponId, usePoints);
        JsonArray orders = s.state.getAsJsonArray("rechargeOrders");
        String orderNum = "CZ" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%05d", orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", orderNum);
        order.addProperty("customerId", id(customer));
        order.addProperty("confId", conf.get("id").getAsInt());
        order.addProperty("rechargeMoney", money(price));
        order.addProperty("payMoney", money(d[0]));
        order.addProperty("giveMoney", conf.get("giveMoney").getAsString());
        order.addProperty("giveId", conf.get("giveId").getAsInt());
        order.addProperty("couponId", couponId);
        order.addProperty("couponMoney", money(d[1]));
        order.addProperty("creditMoney", money(d[2]));
        order.addProperty("rechargeType", payType);
        order.addProperty("remark", "购买" + price.stripTrailingZeros().toPlainString() + "米");
        order.addProperty("status", "unpaid");
        order.addProperty("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        orders.add(order);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1000);
        reply.put("msg", "success");
        reply.put("type", "");
        reply.put("orderNum", orderNum);
        if (d[0].signum() == 0) {
            rechargePaid(s, customer, order);
            reply.put("canCall", "0");
            reply.put("payStr", "");
        } else {
            reply.put("canCall", "1");
            reply.put("payStr", encode(payData(payType, orderNum, d[0]), id(customer)));
        }
        return reply;
    }

    /** CMB's request data for the customer's latest unpaid recharge (not encoded). */
    static Object cmbPayInfo(CampusServer s, JsonObject customer) {
        JsonObject last = null;
        for (JsonElement e : s.state.getAsJsonArray("rechargeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("customerId").getAsString().equals(id(customer)) && "unpaid".equals(o.get("status").getAsString())) {
                last = o;
            }
        }
        if (last == null) {
            return CampusServer.fail(-1, "没有待支付的订单");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payStr", payData("5", last.get("orderNum").getAsString(), last.get("payMoney").getAsBigDecimal()));
        return CampusServer.ok(data);
    }

    /** The customer's recharge orders, newest first, after lastOrderId, grouped by month. */
    static Object rechargeList(CampusServer s, JsonObject customer, CampusServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        JsonArray all = s.state.getAsJsonArray("rechargeOrders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("customerId").getAsString().equals(id(customer))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", i + 1);
                row.addProperty("orderNum", o.get("orderNum").getAsString());
                row.addProperty("rechargeRemark", o.get("remark").getAsString());
                row.addProperty("createAt", o.get("createAt").getAsString());
                row.addProperty("actualAmount", o.get("payMoney").getAsDouble());
                row.addProperty("operType", "paid".equals(o.get("status").getAsString()) ? "2" : "1");
                row.addProperty("orderState", "paid".equals(o.get("status").getAsString()) ? "2" : "1");
                mine.add(row);
            }
        }
        return CampusServer.ok(groups(page(mine, call), row -> month(row.get("createAt").getAsString())));
    }

    static Object cardOrder(CampusServer s, JsonObject customer, JsonObject body) {
        String qr = body.has("cardQr") ? body.get("cardQr").getAsString() : "";
        for (JsonElement e : s.state.getAsJsonArray("rechargeCards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("cardQr").getAsString().equals(qr)) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 1000);
                reply.put("msg", "success");
                reply.put("cradNo", card.get("cardNo").getAsString());
                reply.put("rechargeOrderNum", "CZK" + card.get("cardNo").getAsString());
                reply.put("cardMoney", card.get("money").getAsString());
                boolean used = card.get("used").getAsBoolean();
                reply.put("businessCode", used ? -1 : 1000);
                reply.put("businessMsg", used ? "该充值卡已使用" : "确认充值");
                return reply;
            }
        }
        return CampusServer.fail(-1, "无效的充值卡");
    }

    static Object cardRecharge(CampusServer s, JsonObject customer, JsonObject body) {
        String cardNo = body.has("cardNo") ? body.get("cardNo").getAsString() : "";
        for (JsonElement e : s.state.getAsJsonArray("rechargeCards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("cardNo").getAsString().equals(cardNo)) {
                if (card.get("used").getAsBoolean()) {
                    return CampusServer.fail(-1, "该充值卡已使用");
                }
                card.addProperty("used", true);
                customer.addProperty("balance", balance(customer).add(card.get("money").getAsBigDecimal()));
                flow(s, customer, "aimi", "+" + card.get("money").getAsString(), "充值卡充值");
                JsonObject order = new JsonObject();
                order.addProperty("orderNum", "CZK" + cardNo);
                order.addProperty("customerId", id(customer));
                order.addProperty("rechargeMoney", card.get("money").getAsString());
                order.addProperty("payMoney", card.get("money").getAsString());
                order.addProperty("rechargeType", "11");
                order.addProperty("remark", "充值卡充值");
                order.addProperty("status", "paid");
                order.addProperty("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                s.state.getAsJsonArray("rechargeOrders").add(order);
                return CampusServer.ok(null);
            }
        }
        return CampusServer.fail(-1, "无效的充值卡");
    }

    // ---- consumption orders ----

    static JsonObject consumeOrder(CampusServer s, JsonObject customer, String orderId) {
        for (JsonElement e : s.state.getAsJsonArray("consumeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderId").getAsString().equals(String.valueOf(orderId)) && o.get("customerId").getAsString().equals(id(customer))) {
                return o;
            }
        }
        return null;
    }

    /**
     * An order of a device area joins the consumption orders: paid when payTypeName names how the
     * area took the money, else (null) left for the customer to pay here.
     */
    static void consume(CampusServer s, JsonObject customer, int serviceId, String serviceName, String device,
                        String position, BigDecimal amount, String payTypeName) {
        JsonArray all = s.state.getAsJsonArray("consumeOrders");
        JsonObject o = new JsonObject();
        o.addProperty("orderId", String.valueOf(9001 + all.size()));
        o.addProperty("customerId", id(customer));
        o.addProperty("orderNumber", "XF" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%05d", all.size() + 1));
        o.addProperty("createAt", System.currentTimeMillis());
        o.addProperty("serviceName", serviceName);
        o.addProperty("serviceId", serviceId);
        o.addProperty("equipmentNum", device);
        o.addProperty("equipmentPosition", position);
        o.addProperty("orderMoney", amount);
        o.addProperty("payableMoney", amount);
        o.addProperty("areaId", customer.get("areaId").getAsInt());
        o.addProperty("areaName", customer.get("areaName").getAsString());
        o.addProperty("status", payTypeName == null ? "unpaid" : "paid");
        o.addProperty("payTypeName", payTypeName);
        o.addProperty("payMoney", money(amount));
        all.add(o);
    }

    static String month(String time) {
        return time.substring(0, 4) + "年" + time.substring(5, 7) + "月";
    }

    static String time(JsonObject order) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(order.get("createAt").getAsLong()));
    }

    /** The rows after the one with id lastOrderId ("" = from the start), at most pageSize of them. */
    static List<JsonObject> page(List<JsonObject> rows, CampusServer.Call call) {
        String last = call.param("lastOrderId");
        int size = Integer.parseInt(call.param("pageSize"));
        int from = 0;
        if (last != null && !last.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).get("id").getAsString().equals(last)) {
                    from = i + 1;
                }
            }
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    interface GroupKey {
        String of(JsonObject row);
    }

    /** Rows in groups {groupName, data: rows} in the order the groups first appear. */
    static JsonArray groups(List<JsonObject> rows, GroupKey key) {
        Map<String, JsonArray> byName = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            byName.computeIfAbsent(key.of(row), k -> new JsonArray()).add(row);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byName.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("groupName", e.getKey());
            g.add("data", e.getValue());
            out.add(g);
        }
        return out;
    }

    /** The customer's consumption orders, newest first, after lastOrderId, grouped by month. */
    static Object consumeList(CampusServer s, JsonObject customer, CampusServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        JsonArray all = s.state.getAsJsonArray("consumeOrders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get("customerId").getAsString().equals(id(customer))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("orderId").getAsInt());
                row.addProperty("orderNumber", o.get("orderNumber").getAsString());
                row.addProperty("serviceName", o.get("serviceName").getAsString());
                row.addProperty("serviceId", o.get("serviceId").getAsInt());
                row.addProperty("createAt", time(o));
                row.addProperty("payableMoney", o.get("payableMoney").getAsDouble());
                row.addProperty("orderState", "unpaid".equals(o.get("status").getAsString()) ? "1" : "2");
                row.addProperty("areaName", o.get("areaName").getAsString());
                row.addProperty("equipmentNum", o.get("equipmentNum").getAsString());
                mine.add(row);
            }
        }
        return CampusServer.ok(groups(page(mine, call), row -> month(row.get("createAt").getAsString())));
    }

    static JsonObject line(String name, String value, String color) {
        JsonObject l = new JsonObject();
        l.addProperty("name", name);
        l.addProperty("value", value);
        l.addProperty("color", color);
        return l;
    }

    static Object consumeDetail(CampusServer s, JsonObject customer, String orderId) {
        JsonObject o = consumeOrder(s, customer, orderId);
        if (o == null) {
            return CampusServer.fail(-1, "订单不存在");
        }
        boolean paid = "paid".equals(o.get("status").getAsString());
        JsonArray base = new JsonArray();
        base.add(line("订单编号", o.get("orderNumber").getAsString(), ""));
        base.add(line("下单时间", time(o), ""));
        base.add(line("服务类型", o.get("serviceName").getAsString(), ""));
        base.add(line("设备编号", o.get("equipmentNum").getAsString(), ""));
        base.add(line("设备位置", o.get("equipmentPosition").getAsString(), ""));
        base.add(line("订单状态", paid ? "已支付" : "待支付", paid ? "" : "#FF4E4E"));
        JsonArray consume = new JsonArray();
        consume.add(line("订单金额", "￥" + money(o.get("payableMoney").getAsBigDecimal()), ""));
        if (paid) {
            if (o.has("couponMoney") && o.get("couponMoney").getAsBigDecimal().signum() > 0) {
                consume.add(line("优惠券", "-￥" + o.get("couponMoney").getAsString(), "#FF4E4E"));
            }
            if (o.has("creditMoney") && o.get("creditMoney").getAsBigDecimal().signum() > 0) {
                consume.add(line("积分抵扣", "-￥" + o.get("creditMoney").getAsString(), "#FF4E4E"));
            }
            consume.add(line("实付金额", "￥" + o.get("payMoney").getAsString(), ""));
            consume.add(line("支付方式", o.get("payTypeName").getAsString(), ""));
        }
        Map<String, Object> reply = H5Routes.envelope(1000, "success");
        reply.put("title", (paid ? "-" : "") + money(o.get("payableMoney").getAsBigDecimal()));
        reply.put("baseData", base);
        reply.put("consumeData", consume);
        return reply;
    }

    /** The order with its pay ways (H5Routes.orderDetail) and the deduction its coupon and points offer. */
    @SuppressWarnings("unchecked")
    static Object orderToPay(CampusServer s, JsonObject customer, CampusServer.Call call) {
        Object reply = H5Routes.orderDetail(s, call);
        JsonObject o = consumeOrder(s, customer, call.param("id"));
        if (o != null && reply instanceof Map && Integer.valueOf(1000).equals(((Map<String, Object>) reply).get("code"))) {
            ((Map<String, Object>) reply).put("deductionData",
                    offer(s, customer, o.get("serviceId").getAsString(), o.get("payableMoney").getAsBigDecimal()));
        }
        return reply;
    }

    /**
     * The order's price with the chosen coupon (ductionCouponId) and points (isDuctionIntegration
     * "1"), remembered for confirmPay, and the rows the confirm page shows.
     */
    static Object deductionInfo(CampusServer s, JsonObject customer, CampusServer.Call call) {
        JsonObject o = consumeOrder(s, customer, call.param("orderId"));
        if (o == null) {
            return CampusServer.fail(-1, "订单不存在");
        }
        BigDecimal payable = o.get("payableMoney").getAsBigDecimal();
        String couponId = call.param("ductionCouponId");
        BigDecimal[] d = deduct(s, customer, o.get("serviceId").getAsString(), payable, couponId,
                "1".equals(call.param("isDuctionIntegration")));
        o.addProperty("pendingCouponId", couponId == null ? "" : couponId);
        o.addProperty("pendingPayMoney", money(d[0]));
        o.addProperty("pendingCouponMoney", money(d[1]));
        o.addProperty("pendingCreditMoney", money(d[2]));
        JsonArray items = new JsonArray();
        items.add(item("订单金额", "￥" + money(payable), null, null));
        if (d[1].signum() > 0) {
            items.add(item("优惠券", "-￥" + money(d[1]), "red", null));
        }
        if (d[2].signum() > 0) {
            items.add(item("积分抵扣", "-￥" + money(d[2]), "red", "使用" + pointsFor(s, d[2]) + "积分"));
        }
        items.add(item("实付金额", "￥" + money(d[0]), null, null));
        JsonObject data = new JsonObject();
        data.addProperty("payMoney", money(d[0]));
        data.addProperty("couponDeductionMoney", deduction(d[1]));
        data.addProperty("integrationDeductionMoney", deduction(d[2]));
        data.add("items", items);
        data.add("paySucessAdvertPageConf", s.state.get("paySuccessAdvert"));
        return CampusServer.ok(data);
    }

    static JsonObject item(String name, String value, String color, String description) {
        JsonObject i = new JsonObject();
        i.addProperty("name", name);
        i.addProperty("value", value);
        i.addProperty("valueColor", color);
        i.addProperty("description", description);
        return i;
    }

    /**
     * Pays the order with what deductionInfo left to pay: the wallet (6), service beans (7) or
     * general beans (8) pay at once when they hold enough; a payment service (2, 3, 4, 5) gets an
     * encoded payStr and the order stays unpaid until that service pays.
     */
    static Object confirmPay(CampusServer s, JsonObject customer, CampusServer.Call call) {
        JsonObject o = consumeOrder(s, customer, call.param("orderId"));
        if (o == null) {
            return CampusServer.fail(-1, "订单不存在");
        }
        if (!"unpaid".equals(o.get("status").getAsString())) {
            return CampusServer.fail(-1, "订单已支付");
        }
        String payType = String.valueOf(call.param("payType"));
        BigDecimal pay = o.has("pendingPayMoney") ? o.get("pendingPayMoney").getAsBigDecimal() : o.get("payableMoney").getAsBigDecimal();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNum", o.get("orderNumber").getAsString());
        data.put("type", "");
        if (payType.equals("6") || payType.equals("7") || payType.equals("8") || pay.signum() == 0) {
            String beanService = payType.equals("7") ? o.get("serviceId").getAsString() : "1";
            BigDecimal held = payType.equals("6") || pay.signum() == 0 ? balance(customer) : beans(customer, beanService);
            if (held.compareTo(pay) < 0) {
                return CampusServer.fail(-1, "余额不足");
            }
            if (payType.equals("6") || pay.signum() == 0) {
                customer.addProperty("balance", balance(customer).subtract(pay));
                flow(s, customer, "aimi", "-" + money(pay), o.get("serviceName").getAsString());
            } else {
                addBeans(customer, beanService, pay.negate());
                flow(s, customer, "free", "-" + money(pay), o.get("serviceName").getAsString());
            }
            orderPaid(s, customer, o, payType, pay);
            data.put("canCall", 0);
            data.put("payStr", null);
            return CampusServer.ok(data);
        }
        String tradeNo = "T" + o.get("orderNumber").getAsString();
        o.addProperty("outTradeNo", tradeNo);
        data.put("canCall", 1);
        data.put("outTradeNo", tradeNo);
        data.put("payStr", encode(payData(payType, tradeNo, pay), id(customer)));
        return CampusServer.ok(data);
    }

    static void orderPaid(CampusServer s, JsonObject customer, JsonObject o, String payType, BigDecimal pay) {
        String[] names = {"", "", "微信支付", "支付宝支付", "京东支付", "一网通支付", "余额支付", "专用豆支付", "通用豆支付"};
        o.addProperty("status", "paid");
        o.addProperty("payType", payType);
        o.addProperty("payTypeName", names[Integer.parseInt(payType)]);
        o.addProperty("payMoney", money(pay));
        o.addProperty("couponMoney", o.has("pendingCouponMoney") ? o.get("pendingCouponMoney").getAsString() : "0.00");
        o.addProperty("creditMoney", o.has("pendingCreditMoney") ? o.get("pendingCreditMoney").getAsString() : "0.00");
        if (o.has("pendingCouponId")) {
            spend(s, customer, o.get("pendingCouponId").getAsString(), o.get("couponMoney").getAsBigDecimal(),
                    o.get("creditMoney").getAsBigDecimal());
        }
    }

    static Object payState(CampusServer s, JsonObject customer, String outTradeNo) {
        for (JsonElement e : s.state.getAsJsonArray("consumeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("outTradeNo") && o.get("outTradeNo").getAsString().equals(outTradeNo)) {
                boolean paid = "paid".equals(o.get("status").getAsString());
                Map<String, Object> reply = H5Routes.envelope(1000, "success");
                reply.put("rspCode", paid ? "SUC0000" : "NOPAY");
                reply.put("rspMsg", paid ? "支付成功" : "订单未支付");
                return reply;
            }
        }
        return CampusServer.fail(-1, "订单不存在");
    }

    // ---- monthly details (entrance) ----

    /** The months the details are kept for: this month and the two before, newest first. */
    static JsonArray months() {
        JsonArray out = new JsonArray();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            String m = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(cal.getTime());
            JsonObject t = new JsonObject();
            t.addProperty("id", m);
            t.addProperty("title", month(m + "-"));
            out.add(t);
            cal.add(java.util.Calendar.MONTH, -1);
        }
        return out;
    }

    /**
     * The flows of one account kind (aimi / free beans) in the month of the data parameter's id, of
     * the customer its userId names (these calls carry no session headers), newest first.
     */
    static Object flows(CampusServer s, CampusServer.Call call, String kind) {
        String month = "";
        JsonObject customer = null;
        try {
            JsonObject data = JsonParser.parseString(call.param("data")).getAsJsonObject();
            month = data.get("id").getAsString();
            customer = LoginRoutes.findById(s, data.get("userId").getAsString());
        } catch (RuntimeException none) {
            // no month or no user: nothing to show
        }
        if (customer == null) {
            return CampusServer.fail(-1, "参数错误");
        }
        JsonArray rows = new JsonArray();
        JsonArray all = s.state.getAsJsonArray("walletFlows");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject f = all.get(i).getAsJsonObject();
            if (f.get("customerId").getAsString().equals(id(customer)) && f.get("kind").getAsString().equals(kind)
                    && f.get("month").getAsString().equals(month)) {
                JsonObject r = new JsonObject();
                r.addProperty("amount", f.get("amount").getAsString());
                r.addProperty("flowName", f.get("flowName").getAsString());
                r.addProperty("flowTime", f.get("flowTime").getAsString());
                rows.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", month);
        data.add("datalist", rows);
        return CampusServer.ok(data);
    }
}
