/*
 * Part of the campus server stand-in: the account endpoints. The school list, picture captchas and
 * SMS codes (the code "sent" to a phone is printed in the server log, as the phone would show it),
 * registration, forgotten and changed passwords, the phone change, the profile and its avatar, the
 * campus switch, WeChat sign-in (WeChat's token endpoint answers only for codes a test put into
 * "wechatCodes"), and the older copies' entrance services. Accounts, codes and profiles live in the
 * state; a request names its customer by the token header (the entrance RPC by its token param).
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class AccountRoutes {
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(CampusServer s) {
        s.route("GET", "area/queryNewAreaList", call -> CampusServer.ok(schoolList(s)));
        // picture codes
        s.route("GET", "app/customer/captcha/get", call -> captcha(s));
        s.route("POST", "common/getCode", call -> CampusServer.ok(pictureCode(s, call.param("loginName"), 4)));
        s.route("GET", "app/homepage/campus/getDynamicCode", call -> CampusServer.ok(pictureCode(s, call.param("account"), 4)));
        // SMS codes
        s.route("GET", "app/customer/phone/message/v3", call -> {
            String code = obj(s, "captchas").has(str(call.param("key"))) ? obj(s, "captchas").remove(str(call.param("key"))).getAsString() : null;
            if (code == null || !code.equalsIgnoreCase(str(call.param("captchaCode")))) {
                return CampusServer.fail(-1, "图形验证码错误");
            }
            return sendSms(s, call.param("cellphone"), call.param("businessNum"));
        });
        s.route("GET", "app/customer/phone/message", call -> sendSms(s, call.param("cellphone"), call.param("businessNum")));
        s.entrance("MT_MOB_00001", call -> {
            JsonObject d = data(call);
            JsonElement expected = obj(s, "pictureCodes").remove(str(d, "account"));
            if (expected == null || !expected.getAsString().equalsIgnoreCase(str(d, "dynamicCode"))) {
                return CampusServer.fail(-1, "动态码错误");
            }
            return sendSms(s, str(d, "account"), str(d, "phoneFlag"));
        });
        // register, forgotten password
        s.route("POST", "app/customer/register", call -> register(s, call.json()));
        s.route("GET", "app/customerInfo/operation/mode", call -> {
            JsonObject account = LoginRoutes.findAccount(s, str(call.param("customerPhone")));
            return CampusServer.ok(account != null && account.has("pollingCustomer") && account.get("pollingCustomer").getAsBoolean());
        });
        s.route("POST", "app/customer/forget/pwd", call -> {
            JsonObject b = call.json();
            return resetPassword(s, str(b, "loginAccount"), str(b, "password"), str(b, "verification"));
        });
        // signed-in changes
        s.route("POST", "app/customer/old/pwd", call -> withCustomer(s, call, account -> {
            JsonObject b = call.json();
            if (!str(b, "oldPassword").equals(str(account, "password"))) {
                return CampusServer.fail(-1, "原密码错误");
            }
            account.addProperty("password", str(b, "password"));
            return CampusServer.ok(null);
        }));
        s.route("POST", "app/customer/hardware/pwd", call -> withCustomer(s, call, account -> {
            JsonObject b = call.json();
            if (!str(b, "oldPassword").equals(str(account, "password"))) {
                return CampusServer.fail(-1, "登录密码错误");
            }
            account.addProperty("hardwarePwd", str(b, "password"));
            return CampusServer.ok(null);
        }));
        s.route("POST", "app/customer/phone/account/?", call -> withCustomer(s, call, account -> {
            JsonObject b = call.json();
            return changePhone(s, account, str(b, "password"), str(b, "phoneAccount"), str(b, "verification"));
        }));
        s.route("POST", "app/customer/perfection/customer", call -> withCustomer(s, call, account -> {
            JsonObject b = call.json();
            for (String[] f : new String[][]{{"customerName", "customerName"}, {"customerSex", "customerSex"},
                    {"birthDay", "birthDay"}, {"entranceDate", "entranceDate"}, {"studentNo", "studentNo"}}) {
                if (b.has(f[0]) && !b.get(f[0]).isJsonNull()) {
                    account.addProperty(f[1], b.get(f[0]).getAsString());
                }
            }
            return CampusServer.ok(user(account));
        }));
        s.route("POST", "app/customer/headpic/upload", call -> withCustomer(s, call, account -> {
            Map<String, String> parts = multipart(call);
            if (!parts.containsKey("file")) {
                return CampusServer.fail(-1, "请选择图片");
            }
            int n = account.has("headPicCount") ? account.get("headPicCount").getAsInt() + 1 : 1;
            account.addProperty("headPicCount", n);
            String url = "https://static.service.example/headpic/" + str(account, "customerId") + "_" + n + "_" + parts.get("file");
            account.addProperty("customerHead", url);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("headPic", url);
            return CampusServer.ok(data);
        }));
        s.route("GET", "use/area/change/area", call -> withCustomer(s, call, account -> {
            JsonObject area = area(s, str(call.param("areaId")));
            if (area == null) {
                return CampusServer.fail(-1, "学校不存在");
            }
            account.addProperty("areaId", area.get("areaId").getAsInt());
            account.addProperty("areaName", str(area, "areaName"));
            return CampusServer.ok(null);
        }));
        // WeChat sign-in
        s.route("GET", "sns/oauth2/access_token", call -> {
            JsonElement openId = obj(s, "wechatCodes").remove(str(call.param("code")));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (openId == null) {
                reply.put("errcode", 40029);
                reply.put("errmsg", "invalid code");
            } else {
                reply.put("access_token", UUID.randomUUID().toString());
                reply.put("expires_in", 7200);
                reply.put("openid", openId.getAsString());
                reply.put("scope", "snsapi_userinfo");
            }
            return reply;
        });
        s.route("GET", "campus/wechat/authlogin", call -> {
            JsonElement customerId = obj(s, "wechatBindings").get(str(call.param("thridUUId")));
            JsonObject account = customerId == null ? null : LoginRoutes.findById(s, customerId.getAsString());
            return CampusServer.ok(account == null ? null : signIn(s, account));
        });
        s.route("GET", "wechat/authlogin/ref/user", call -> {
            String phone = str(call.param("customerPhone"));
            if (!takeSmsCode(s, phone, str(call.param("smsCode")))) {
                return CampusServer.fail(-1, "验证码错误");
            }
            JsonObject account = LoginRoutes.findAccount(s, phone);
            if (account == null) {
                return CampusServer.ok(null);
            }
            obj(s, "wechatBindings").addProperty(str(call.param("thridUUId")), str(account, "customerId"));
            account.addProperty("isWXAuthLogin", true);
            return CampusServer.ok(signIn(s, account));
        });
        s.route("GET", "campus/wechat/authlogin/unbind", call -> withCustomer(s, call, account -> {
            String id = str(account, "customerId");
            obj(s, "wechatBindings").entrySet().removeIf(e -> e.getValue().getAsString().equals(id));
            account.addProperty("isWXAuthLogin", false);
            return CampusServer.ok(null);
        }));
        // the older copies' entrance services
        s.entrance("MT_MOB_00026", call -> update(s, call, data(call)));
        s.entrance("MT_MOB_00027", call -> withEntranceCustomer(s, call, account -> CampusServer.ok(profile(s, account))));
        s.entrance("MT_MOB_00025", call -> withEntranceCustomer(s, call, account -> {
            JsonObject d = data(call);
            for (String[] f : new String[][]{{"username", "customerName"}, {"gender", "customerSex"},
                    {"birthday", "birthDay"}, {"enterSchoolDate", "entranceDate"}, {"studentNo", "studentNo"}}) {
                if (d.has(f[0]) && !d.get(f[0]).isJsonNull()) {
                    account.addProperty(f[1], d.get(f[0]).getAsString());
                }
            }
            return CampusServer.ok(null);
        }));
    }

    // ---- schools

    /** Areas grouped by the initial letter of their name: {"N": [{id, areaName, initial}], ...}. */
    static Map<String, Object> schoolList(CampusServer s) {
        Map<String, Object> groups = new TreeMap<>();
        for (JsonElement e : s.state.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            String name = str(a, "areaName");
            char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            String initial = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", a.get("areaId").getAsInt());
            item.put("areaName", name);
            item.put("initial", initial);
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) groups.computeIfAbsent(initial, k -> new java.util.ArrayList<>());
            list.add(item);
        }
        return groups;
    }

    static JsonObject area(CampusServer s, String areaId) {
        for (JsonElement e : s.state.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("areaId").getAsString().equals(areaId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- picture codes and SMS codes

    private static String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /** A picture captcha: remembers id -> code and answers the code drawn as a PNG data URI. */
    static Object captcha(CampusServer s) throws IOException {
        String code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789", 4);
        String id = UUID.randomUUID().toString();
        obj(s, "captchas").addProperty(id, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("imgBase64", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(code)));
        return CampusServer.ok(data);
    }

    /** The code text a dialog draws itself (IdentifyingDialog, IdentifyingDialog2), remembered per account. */
    static String pictureCode(CampusServer s, String account, int length) {
        String code = randomCode("0123456789", length);
        obj(s, "pictureCodes").addProperty(str(account), code);
        return code;
    }

    static byte[] png(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEE, 0xEE, 0xEE));
        g.fillRect(0, 0, 120, 48);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
            for (int i = 0; i < code.length(); i++) {
                g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
                g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 36 + RANDOM.nextInt(6) - 3);
            }
        } catch (Error noFonts) {
            // a machine without fonts: the picture has only the noise
        }
        g.setStroke(new BasicStroke(2));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(48), RANDOM.nextInt(120), RANDOM.nextInt(48));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Sends an SMS code for a business: 1 and 2 register (the phone must be new), 3 forgotten
     * password (the phone must have an account), 4 new phone (must be unused), 5 WeChat binding.
     */
    static Object sendSms(CampusServer s, String phone, String business) {
        phone = str(phone);
        if (!phone.matches("1\\d{10}")) {
            return CampusServer.fail(-1, "手机号格式错误");
        }
        boolean taken = LoginRoutes.findAccount(s, phone) != null;
        switch (str(business)) {
            case "1":
            case "2":
                if (taken) {
                    return CampusServer.fail(-1, "该手机号已注册");
                }
                break;
            case "3":
                if (!taken) {
                    return CampusServer.fail(-1, "该手机号未注册");
                }
                break;
            case "4":
                if (taken) {
                    return CampusServer.fail(-1, "该手机号已被使用");
                }
                break;
            default:
                break;
        }
        String code = randomCode("0123456789", 6);
        obj(s, "smsCodes").addProperty(phone, code);
        s.note("SMS to " + phone + ": 【共享校园】您的验证码是 " + code);
        return CampusServer.ok(null);
    }

    /** True when code is the last one sent to phone; a matching code is used up. */
    static boolean takeSmsCode(CampusServer s, String phone, String code) {
        JsonObject codes = obj(s, "smsCodes");
        if (codes.has(phone) && codes.get(phone).getAsString().equals(code)) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- accounts

    static Object register(CampusServer s, JsonObject b) {
        String phone = str(b, "customerPhone");
        if (str(b, "customerName").trim().isEmpty() || !phone.matches("1\\d{10}") || str(b, "password").length() < 6) {
            return CampusServer.fail(-1, "注册信息不完整");
        }
        if (LoginRoutes.findAccount(s, phone) != null) {
            return CampusServer.fail(-1, "该手机号已注册");
        }
        JsonObject area = area(s, str(b, "areaId"));
        if (area == null) {
            return CampusServer.fail(-1, "请选择学校");
        }
        if (!takeSmsCode(s, phone, str(b, "verificationCode"))) {
            return CampusServer.fail(-1, "验证码错误");
        }
        int id = s.state.get("nextCustomerId").getAsInt();
        s.state.addProperty("nextCustomerId", id + 1);
        JsonObject account = new JsonObject();
        account.addProperty("customerId", id);
        account.addProperty("loginAccount", phone);
        account.addProperty("password", str(b, "password"));
        account.addProperty("customerName", str(b, "customerName"));
        account.addProperty("customerPhone", phone);
        account.addProperty("customerSex", "1".equals(str(b, "customerSex")) ? "female" : "male");
        account.addProperty("customerType", "1");
        account.addProperty("areaId", area.get("areaId").getAsInt());
        account.addProperty("areaName", str(area, "areaName"));
        account.addProperty("operateId", s.state.getAsJsonObject("campus").get("operateId").getAsInt());
        account.addProperty("hardwareAccount", String.valueOf(800000 + id % 100000));
        account.addProperty("hardwarePwd", phone.substring(7));
        account.addProperty("hardwareState", "1");
        account.addProperty("isFirstRecharge", 0);
        account.addProperty("idBar", id + "-IDBAR");
        account.addProperty("balance", 0);
        account.addProperty("freeBalance", 0);
        s.state.getAsJsonArray("accounts").add(account);
        if (!str(b, "thridUUId").isEmpty()) {
            obj(s, "wechatBindings").addProperty(str(b, "thridUUId"), String.valueOf(id));
            account.addProperty("isWXAuthLogin", true);
        }
        return CampusServer.ok(null);
    }

    static Object resetPassword(CampusServer s, String phone, String password, String code) {
        JsonObject account = LoginRoutes.findAccount(s, phone);
        if (account == null) {
            return CampusServer.fail(-1, "该手机号未注册");
        }
        if (password.length() < 6) {
            return CampusServer.fail(-1, "密码至少6位");
        }
        if (!takeSmsCode(s, phone, code)) {
            return CampusServer.fail(-1, "验证码错误");
        }
        account.addProperty("password", password);
        return CampusServer.ok(null);
    }

    static Object changePhone(CampusServer s, JsonObject account, String password, String newPhone, String code) {
        if (!password.equals(str(account, "password"))) {
            return CampusServer.fail(-1, "密码错误");
        }
        if (LoginRoutes.findAccount(s, newPhone) != null) {
            return CampusServer.fail(-1, "该手机号已被使用");
        }
        if (!takeSmsCode(s, newPhone, code)) {
            return CampusServer.fail(-1, "验证码错误");
        }
        account.addProperty("loginAccount", newPhone);
        account.addProperty("customerPhone", newPhone);
        return CampusServer.ok(null);
    }

    /** MT_MOB_00026: updateType 1 forgotten password, 2 login password, 3 device password, 4 phone. */
    static Object update(CampusServer s, CampusServer.Call call, JsonObject d) throws Exception {
        String type = str(d, "updateType");
        if ("1".equals(type)) {
            return resetPassword(s, str(d, "account"), str(d, "newpwd"), str(d, "checkCode"));
        }
        return withEntranceCustomer(s, call, account -> {
            switch (type) {
                case "2":
                case "3":
                    // both changes are confirmed with the login password
                    if (!str(d, "oldPwd").equals(str(account, "password"))) {
                        return CampusServer.fail(-1, "原密码错误");
                    }
                    account.addProperty("2".equals(type) ? "password" : "hardwarePwd", str(d, "newpwd"));
                    return CampusServer.ok(null);
                case "4":
                    return changePhone(s, account, str(d, "oldPwd"), str(d, "newPhone"), str(d, "checkCode"));
                default:
                    return CampusServer.fail(400, "unknown updateType " + type);
            }
        });
    }

    /** Issues a new token for the account and answers it as the login reply's user. */
    static JsonObject signIn(CampusServer s, JsonObject account) {
        String token = UUID.randomUUID().toString();
        s.state.addProperty("token:" + token, account.get("customerId").getAsString());
        account.addProperty("token", token);
        return user(account);
    }

    /** The account as the app's NewUserInfo, without the password. */
    static JsonObject user(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        return user;
    }

    /** The account as the older copies' UserInfoModel. */
    static Map<String, Object> profile(CampusServer s, JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", str(a, "customerId"));
        m.put("account", str(a, "loginAccount"));
        m.put("username", str(a, "customerName"));
        m.put("gender", str(a, "customerSex"));
        m.put("birthday", str(a, "birthDay"));
        m.put("studentNo", str(a, "studentNo"));
        m.put("enterSchoolDate", str(a, "entranceDate"));
        m.put("campusId", str(a, "areaId"));
        m.put("campusName", str(a, "areaName"));
        JsonObject area = area(s, str(a, "areaId"));
        m.put("schoolName", area == null ? "" : str(area, "schoolName"));
        // one school per area here; the app's own login conversion gives schoolId "0" as well
        m.put("schoolId", "0");
        m.put("sbaccount", str(a, "hardwareAccount"));
        m.put("userType", str(a, "customerType"));
        m.put("customerHead", str(a, "customerHead"));
        m.put("token", str(a, "token"));
        return m;
    }

    // ---- who is asking

    interface AccountHandler {
        Object handle(JsonObject account) throws Exception;
    }

    /** Runs the handler for the customer the token header names, or answers -2 (session expired). */
    static Object withCustomer(CampusServer s, CampusServer.Call call, AccountHandler handler) throws Exception {
        return withToken(s, call.headers.getOrDefault("token", ""), handler);
    }

    /** As withCustomer, for the entrance RPC, whose token travels as a form param. */
    static Object withEntranceCustomer(CampusServer s, CampusServer.Call call, AccountHandler handler) throws Exception {
        return withToken(s, str(call.param("token")), handler);
    }

    private static Object withToken(CampusServer s, String token, AccountHandler handler) throws Exception {
        JsonElement id = s.state.get("token:" + token);
        JsonObject account = id == null ? null : LoginRoutes.findById(s, id.getAsString());
        if (account == null) {
            return CampusServer.fail(-2, "登录已过期，请重新登录");
        }
        return handler.handle(account);
    }

    // ---- small helpers

    static JsonObject data(CampusServer.Call call) {
        try {
            return JsonParser.parseString(str(call.param("data"))).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    /** A state object the routes keep (created when absent). */
    static JsonObject obj(CampusServer s, String key) {
        if (!s.state.has(key) || !s.state.get(key).isJsonObject()) {
            s.state.add(key, new JsonObject());
        }
        return s.state.getAsJsonObject(key);
    }

    static String str(String value) {
        return value == null ? "" : value;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The fields of a multipart/form-data body: a text field's value, a file field's file name. */
    static Map<String, String> multipart(CampusServer.Call call) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = str(call.headers.get("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = part.substring(end + 4).replaceAll("\r\n$", "");
            parts.put(name.group(1), file.find() ? file.group(1) : value);
        }
        return parts;
    }
}
