/*
 * Part of the campus server stand-in: the home screen's other tabs. The news feed (categories and
 * pages of a category, with its tracking pings), the Taobao deals (favorites, goods search with
 * sorting and the free-shipping filter, an item's promotion link), the feedback marker of the Mine
 * tab, and the version check (an update is offered when the seeded version is newer than the app's).
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TabsRoutes {
    private TabsRoutes() {
    }

    static void register(CampusServer s) {
        // the news service answers bare JSON, without the envelope
        s.route("GET", "bd/news/cat_list", call -> {
            JsonArray cats = new JsonArray();
            for (JsonElement c : s.state.getAsJsonArray("newsCategories")) {
                JsonObject cat = new JsonObject();
                cat.addProperty("title", c.getAsString());
                cats.add(cat);
            }
            return cats;
        });
        s.route("GET", "bd/news/list", call -> newsPage(s, call));
        s.route("GET", "news/track/(imp|clk)", call -> {
            s.state.getAsJsonArray("newsTracking").add(call.group(1) + ":" + call.param("id"));
            return "";
        });
        s.route("GET", "alimama/tbk/uatm/favorites/item", call -> {
            List<JsonObject> fav = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("favorite").getAsBoolean()) {
                    fav.add(e.getAsJsonObject());
                }
            }
            JsonObject results = new JsonObject();
            results.add("uatm_tbk_item", page(fav, num(call.param("pageNo"), 1), 20));
            JsonObject response = new JsonObject();
            response.add("results", results);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tbk_uatm_favorites_item_get_response", response);
            return CampusServer.ok(data);
        });
        s.route("GET", "alimama/tbk/dg/material/optional", call -> search(s, call));
        s.route("POST", "alimama/tbk/dg/material/optional/forItemId2", call -> {
            JsonObject item = goods(s, str(call.json(), "itemId"));
            if (item == null) {
                return CampusServer.fail(-1, "商品不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("click_url", str(item, "click_url"));
            data.put("coupon_click_url", str(item, "coupon_click_url"));
            return CampusServer.ok(data);
        });
        s.route("GET", "customerFeedback/need/notice", call -> {
            JsonElement unread = s.state.getAsJsonObject("feedbackNotice").get(call.param("customerId"));
            return CampusServer.ok(unread != null && unread.getAsBoolean());
        });
        s.route("GET", "app/version/manage/declare/renewal", call -> {
            JsonObject latest = s.state.getAsJsonObject("appVersion");
            if (compareVersions(str(latest, "versionNum"), call.param("version")) <= 0) {
                return CampusServer.ok(null);
            }
            return CampusServer.ok(latest);
        });
        s.route("GET", "download/(.+\\.apk)", call -> {
            s.note("apk download " + call.group(1));
            return "APK " + str(s.state.getAsJsonObject("appVersion"), "versionNum");
        });
    }

    /** One page (page, 5 rows) of the category's news; an unknown category gets "{}". */
    static Object newsPage(CampusServer s, CampusServer.Call call) {
        String category = call.param("category");
        List<JsonObject> rows = new ArrayList<>();
        boolean known = false;
        for (JsonElement c : s.state.getAsJsonArray("newsCategories")) {
            known |= c.getAsString().equals(category);
        }
        if (!known) {
            return "{}";
        }
        for (JsonElement e : s.state.getAsJsonArray("news")) {
            if (str(e.getAsJsonObject(), "cat").equals(category)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return page(rows, num(call.param("page"), 1), 5);
    }

    /**
     * Goods whose title or category contains q (all goods for an empty q); priceSort / totalSalesSort
     * "1" ascending, "2" descending; needFreeShipment "1" keeps free-shipping goods only.
     */
    static Object search(CampusServer s, CampusServer.Call call) {
        String q = call.params.getOrDefault("q", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            boolean matches = q.isEmpty() || str(g, "title").contains(q) || str(g, "category").equals(q);
            if (matches && (!"1".equals(call.param("needFreeShipment")) || g.get("free_shipment").getAsBoolean())) {
                found.add(g);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "zk_final_price")));
        Comparator<JsonObject> bySales = Comparator.comparingInt(g -> g.get("volume").getAsInt());
        sort(found, byPrice, call.param("priceSort"));
        sort(found, bySales, call.param("totalSalesSort"));
        JsonObject resultList = new JsonObject();
        resultList.add("map_data", page(found, num(call.param("pageNo"), 1), num(call.param("pageSize"), 20)));
        JsonObject response = new JsonObject();
        response.add("result_list", resultList);
        response.addProperty("total_results", found.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tbk_dg_material_optional_response", response);
        return CampusServer.ok(data);
    }

    static void sort(List<JsonObject> list, Comparator<JsonObject> by, String order) {
        if ("1".equals(order)) {
            list.sort(by);
        } else if ("2".equals(order)) {
            list.sort(by.reversed());
        }
    }

    static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static JsonObject goods(CampusServer s, String id) {
        for (JsonElement e : s.state.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "num_iid").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Dotted versions compared part by part as numbers: 4.3.110 < 4.4.0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException notNumber) {
            return otherwise;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
