package com.cyveria.sharingcampus;

import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command (see README): launches the app as Android does and plays a user's steps read
 * from the file given by -Dscript. Not part of the normal test run.
 *
 * Steps, one a line: tap KEY | type KEY TEXT | back | dialog TEXT | wait MILLIS | js METHOD ARG...
 * | device CODE [MAC] (a Bluetooth device stand-in named CODE, in range from then on)
 * | relaunch | expire | wechat (see README; in type TEXT, {captcha} and {sms:PHONE} are the codes the user received)
 * | cabinet (the smart locker's cabinet reads the unlock code on screen) (tap KEY#N: the N-th match)
 * | push EXTRA (a tap on a push notification) | open SCREEN [KEY=VALUE]... (a manifest screen by intent)
 * (js plays the web page: it calls METHOD of the top WebView's JS interface "android"; a quoted
 * 'arg' may hold spaces; what the app hands back to pages' JavaScript is printed) (KEY: an id name or
 * a text on screen; # starts a comment). After each step it prints the foreground activity, the texts
 * on screen and any toast, and saves target/start/step-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        List<String> lines = script == null ? List.of() : Files.readAllLines(new File(script).toPath());
        AppDriver driver = new AppDriver();
        try {
            driver.launch();
            report(driver, 0, "launch");
            int n = 0;
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                n++;
                String[] w = line.split("\\s+", 3);
                switch (w[0]) {
                    case "tap":
                    case "dialog":
                        driver.tap(line.substring(w[0].length()).trim().replace("\\n", "\n"));
                        break;
                    case "type":
                        driver.type(w[1], w.length > 2 ? codes(driver, w[2]) : "");
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.settle(Long.parseLong(w[1]));
                        break;
                    case "relaunch":
                        // the user closes the app and starts it again from the launcher
                        driver.finishAll();
                        driver.launch();
                        break;
                    case "expire":
                        // the server's session expiry: it forgets its session tokens
                        synchronized (driver.server) {
                            driver.server.state.keySet().removeIf(k -> k.startsWith("token:"));
                        }
                        break;
                    case "wechat":
                        weChat(driver);
                        break;
                    case "device":
                        // a Bluetooth washer or shower controller named by its code, in range;
                        // Bluetooth, location and the permissions on
                        new com.cyveria.sharingcampus.ble.Relay(driver.app);
                        new com.cyveria.sharingcampus.ble.StandInDevice(w[1], w.length > 2 ? w[2] : "00:11:22:33:44:55");
                        break;
                    case "scan":
                        // the camera (a stand-in: no frames) reads TEXT, delivered as the capture screen's decoder would
                        if (driver.top() instanceof com.king.zxing.CaptureActivity) {
                            ((com.king.zxing.CaptureActivity) driver.top()).getCaptureHelper()
                                    .onResult(new com.google.zxing.Result(w[1], null, null, com.google.zxing.BarcodeFormat.QR_CODE));
                        } else {
                            ((com.yzq.zxinglibrary.android.CaptureCallback) driver.top()).handleDecode(w[1]);
                        }
                        driver.settle(1000);
                        break;
                    case "cabinet":
                        System.out.println("[cabinet] " + cabinet(driver));
                        driver.settle(300);
                        break;
                    case "push":
                        driver.push(line.substring(4).trim());
                        break;
                    case "open":
                        driver.open(w[1], line.split("\\s+"));
                        break;
                    case "js":
                        List<String> a = jsArgs(line.substring(2).trim());
                        Object result = driver.js(a.get(0), a.subList(1, a.size()).toArray(new String[0]));
                        jsReturned = "   js returned: " + result;
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + line);
                }
                report(driver, n, line);
            }
        } finally {
            driver.close();
        }
    }

    private static void report(AppDriver driver, int n, String step) throws Exception {
        System.out.println("== step " + n + ": " + step);
        System.out.println("   activity: " + (driver.top() == null ? "(none: the app has finished)" : driver.top().getClass().getName()));
        if (driver.top() != null) {
            System.out.println("   texts: " + driver.texts());
            File png = new File("target/start/step-" + n + ".png");
            driver.screenshot(png);
            System.out.println("   screen: " + png.getPath());
        }
        for (String toast : driver.newToasts()) {
            System.out.println("   toast: " + toast);
        }
        if (jsReturned != null) {
            System.out.println(jsReturned);
            jsReturned = null;
        }
        for (String js : driver.newJs()) {
            System.out.println("   app -> page js: " + js);
        }
    }

    /**
     * A "type" text: {captcha} is the picture code the server drew last, {sms:PHONE} the SMS code it
     * sent to PHONE last, {server} the stand-in's address.
     */
    static String codes(AppDriver driver, String text) {
        synchronized (driver.server) {
            String captcha = "";
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : driver.server.state.getAsJsonObject("captchas").entrySet()) {
                captcha = e.getValue().getAsString();
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{sms:(\\d+)}")
                    .matcher(text.replace("{captcha}", captcha).replace("{server}", driver.server.address()));
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                com.google.gson.JsonElement code = driver.server.state.getAsJsonObject("smsCodes").get(m.group(1));
                m.appendReplacement(out, code == null ? "" : code.getAsString());
            }
            return m.appendTail(out).toString();
        }
    }

    /**
     * WeChat's app, installed from now on. Asked to sign in, it hands back the user's consent with an
     * auth code that WeChat's server (the stand-in) knows for the user "openid-start"; a payment it leaves unpaid.
     */
    private static void weChat(AppDriver driver) {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        org.robolectric.Shadows.shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        driver.otherApps.put(weChat.packageName, intent -> {
            if (intent.getIntExtra("_wxapi_command_type", 0) != com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = java.util.UUID.randomUUID().toString();
            resp.state = new SendAuth.Req(intent.getExtras()).state;
            resp.lang = "zh_CN";
            resp.country = "CN";
            synchronized (driver.server) {
                driver.server.state.getAsJsonObject("wechatCodes").addProperty(resp.code, "openid-start");
            }
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = driver.app.getPackageName();
            args.content = intent.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
            args.token = "com.tencent.mm.openapi.token";
            args.bundle = bundle;
            MMessageActV2.send(driver.top(), args);
            return true;
        });
    }

    /** The smart locker's cabinet: its reader reads the unlock code on the phone's screen and opens the cell (see LockerRoutes). */
    private static String cabinet(AppDriver driver) {
        android.graphics.Bitmap screen = driver.screen();
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(screen.getWidth(), screen.getHeight(), pixels);
        try {
            String code = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(source)), java.util.Map.of(com.google.zxing.DecodeHintType.TRY_HARDER, true)).getText();
            return code + ": " + campus.LockerRoutes.cabinetScan(driver.server, code, System.currentTimeMillis());
        } catch (com.google.zxing.NotFoundException e) {
            return "no code on the screen";
        }
    }

    /** What the last "js" step's method returned, printed with that step's report. */
    private static String jsReturned;

    /** "js" step words: split at spaces; a word in single quotes may hold spaces (no escapes). */
    static List<String> jsArgs(String s) {
        List<String> out = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'|(\\S+)").matcher(s);
        while (m.find()) {
            out.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return out;
    }
}
