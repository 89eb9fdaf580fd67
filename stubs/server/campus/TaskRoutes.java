/*
 * Part of the campus server stand-in: points tasks (ad slots of the task pages, the incentive-video
 * choice, task completion crediting coins, daily sign-in, the coin ranking, withdrawing coins as
 * cash with the request's signature checked), the ad spaces (adsense) other pages show, and the app's
 * own in-page ad slots (Advert4AppList) with their exposure reports.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "campus/api/tasks/advert", call -> {
            JsonObject adverts = s.state.getAsJsonObject("taskAdverts");
            JsonElement slots = adverts.get(String.valueOf(call.param("pageId")));
            return CampusServer.ok(slots == null ? new JsonArray() : slots);
        });
        s.route("GET", "campus/api/incentiveVideo/least", call -> {
            JsonElement type = s.state.getAsJsonObject("incentiveVideo").get(String.valueOf(call.param("advertType")));
            return CampusServer.ok(type == null ? "" : type.getAsString());
        });
        s.route("GET", "campus/api/tasks/signIn", call -> signInState(s, customer(s, call)));
        s.route("POST", "campus/api/tasks/signIn", call -> signIn(s, customer(s, call)));
        s.route("GET", "campus/api/tasks/rank", call -> rank(s));
        s.route("POST", "api/tasks/(\\w+)", call -> completeTask(s, customer(s, call), call.group(1)));
        s.route("POST", "customer/balance/draw/cash", call -> drawCash(s, customer(s, call), call.json()));
        s.route("GET", "app/home/module/page/adsense", call -> {
            JsonElement block = s.state.getAsJsonObject("adsense").get(String.valueOf(call.param("adsenseCode")));
            return CampusServer.ok(block);
        });
        s.route("POST", "advert/app/Advert4AppList", call -> appAdverts(s, call.json()));
        s.route("GET", "advert/app/exposure", call -> {
            JsonObject e = new JsonObject();
            e.addProperty("adId", String.valueOf(call.param("adId")));
            e.addProperty("customerId", customer(s, call));
            s.state.getAsJsonArray("advertExposures").add(e);
            s.note("ad " + e.get("adId").getAsString() + " shown to " + e.get("customerId").getAsString());
            return CampusServer.ok(null);
        });
    }

    /** The app's own ad slots: body {id: slot, campusId}; the slot's ads for every campus or for this one. */
    static Object appAdverts(CampusServer s, JsonObject body) {
        String slot = body.has("id") ? body.get("id").getAsString() : "";
        String campus = body.has("campusId") ? body.get("campusId").getAsString() : "";
        JsonArray ads = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("appAdverts")) {
            JsonObject ad = e.getAsJsonObject();
            if (slot.equals(ad.get("slot").getAsString())
                    && (!ad.has("campusId") || campus.equals(ad.get("campusId").getAsString()))) {
                ads.add(ad);
            }
        }
        return CampusServer.ok(ads);
    }

    /** The logged-in customer: the token's owner, else the clientSource header's customerId. */
    static String customer(CampusServer s, CampusServer.Call call) {
        String token = call.headers.getOrDefault("token", "");
        if (s.state.has("token:" + token)) {
            return s.state.get("token:" + token).getAsString();
        }
        return call.customerId();
    }

    static long coins(CampusServer s, String customerId) {
        JsonElement c = s.state.getAsJsonObject("taskCoins").get(customerId);
        return c == null ? 0 : c.getAsLong();
    }

    static void addCoins(CampusServer s, String customerId, long amount) {
        s.state.getAsJsonObject("taskCoins").addProperty(customerId, coins(s, customerId) + amount);
    }

    /** A task done: credits its coins, at most dailyLimit times a day per customer. */
    static Object completeTask(CampusServer s, String customerId, String taskId) {
        if (customerId.isEmpty()) {
            return CampusServer.fail(-2, "登录已过期");
        }
        JsonObject task = s.state.getAsJsonObject("tasks").getAsJsonObject(taskId);
        if (task == null) {
            return CampusServer.fail(-1, "任务不存在");
        }
        String key = customerId + ":" + taskId + ":" + LocalDate.now();
        JsonObject done = s.state.getAsJsonObject("taskDone");
        int times = done.has(key) ? done.get(key).getAsInt() : 0;
        if (times >= task.get("dailyLimit").getAsInt()) {
            return CampusServer.fail(-1, "今日任务次数已用完");
        }
        done.addProperty(key, times + 1);
        long amount = task.get("coinAmount").getAsLong();
        addCoins(s, customerId, amount);
        s.note("task " + taskId + " done by " + customerId + ": +" + amount + " coins, now " + coins(s, customerId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("promptMsg", "恭喜获得" + amount + "金币");
        data.put("coinAmount", String.valueOf(amount));
        data.put("additionalTaskCode", task.get("additionalTaskCode").getAsString());
        data.put("isAdditionalVideo", task.get("isAdditionalVideo").getAsString());
        data.put("isPrompt", task.get("isPrompt").getAsString());
        return CampusServer.ok(data);
    }

    static JsonObject signInRecord(CampusServer s, String customerId) {
        JsonObject all = s.state.getAsJsonObject("signInDays");
        if (!all.has(customerId)) {
            JsonObject r = new JsonObject();
            r.addProperty("days", 0);
            r.addProperty("lastDate", "");
            all.add(customerId, r);
        }
        return all.getAsJsonObject(customerId);
    }

    static Object signInState(CampusServer s, String customerId) {
        if (customerId.isEmpty()) {
            return CampusServer.fail(-2, "登录已过期");
        }
        JsonObject r = signInRecord(s, customerId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signed", LocalDate.now().toString().equals(r.get("lastDate").getAsString()));
        data.put("days", r.get("days").getAsInt());
        data.put("rewardCoins", s.state.getAsJsonObject("signIn").get("rewardCoins").getAsLong());
        return CampusServer.ok(data);
    }

    static Object signIn(CampusServer s, String customerId) {
        if (customerId.isEmpty()) {
            return CampusServer.fail(-2, "登录已过期");
        }
        JsonObject r = signInRecord(s, customerId);
        String today = LocalDate.now().toString();
        if (today.equals(r.get("lastDate").getAsString())) {
            return CampusServer.fail(-1, "今日已签到");
        }
        boolean consecutive = LocalDate.now().minusDays(1).toString().equals(r.get("lastDate").getAsString());
        r.addProperty("days", consecutive ? r.get("days").getAsInt() + 1 : 1);
        r.addProperty("lastDate", today);
        long amount = s.state.getAsJsonObject("signIn").get("rewardCoins").getAsLong();
        addCoins(s, customerId, amount);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("promptMsg", "签到成功，获得" + amount + "金币");
        data.put("coinAmount", String.valueOf(amount));
        return CampusServer.ok(data);
    }

    /** Everyone's coins, most first: the seeded accounts and the other seeded players. */
    static Object rank(CampusServer s) {
        List<Object[]> rows = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            rows.add(new Object[]{a.get("customerName").getAsString(), coins(s, a.get("customerId").getAsString())});
        }
        for (JsonElement e : s.state.getAsJsonArray("rankOthers")) {
            JsonObject o = e.getAsJsonObject();
            rows.add(new Object[]{o.get("nickName").getAsString(), o.get("coins").getAsLong()});
        }
        rows.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ranking", i + 1);
            row.put("nickName", rows.get(i)[0]);
            row.put("coinAmount", String.valueOf(rows.get(i)[1]));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rankingList", list);
        return CampusServer.ok(data);
    }

    /**
     * Withdraws coins as cash: body {clientIp, money, sign} with
     * sign = MD5(customerId + "clientIp" + clientIp + "money" + money); money yuan cost
     * money * coinsPerYuan coins.
     */
    static Object drawCash(CampusServer s, String customerId, JsonObject body) {
        if (customerId.isEmpty()) {
            return CampusServer.fail(-2, "登录已过期");
        }
        String clientIp = body.has("clientIp") ? body.get("clientIp").getAsString() : "";
        String money = body.has("money") ? body.get("money").getAsString() : "";
        String sign = body.has("sign") ? body.get("sign").getAsString() : "";
        if (!CampusServer.md5(customerId + "clientIp" + clientIp + "money" + money).equalsIgnoreCase(sign)) {
            return CampusServer.fail(-1, "签名错误");
        }
        BigDecimal yuan;
        try {
            yuan = new BigDecimal(money);
        } catch (NumberFormatException e) {
            return CampusServer.fail(-1, "提现金额错误");
        }
        if (yuan.signum() <= 0) {
            return CampusServer.fail(-1, "提现金额错误");
        }
        long cost = yuan.multiply(BigDecimal.valueOf(s.state.get("coinsPerYuan").getAsLong())).longValueExact();
        if (cost > coins(s, customerId)) {
            return CampusServer.fail(-1, "金币不足");
        }
        addCoins(s, customerId, -cost);
        JsonObject w = new JsonObject();
        w.addProperty("customerId", customerId);
        w.addProperty("money", money);
        s.state.getAsJsonArray("withdrawals").add(w);
        s.note("withdrawal by " + customerId + ": " + money + " yuan, " + cost + " coins");
        return CampusServer.ok(null);
    }
}
