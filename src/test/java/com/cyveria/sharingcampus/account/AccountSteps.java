package com.cyveria.sharingcampus.account;

import android.view.View;
import android.widget.AdapterView;

import com.cyveria.sharingcampus.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Steps the account tests share: reading what the server "sent", tapping a Mine menu item. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** The code of the picture captcha the server drew last. */
    static String captcha(AppDriver app) {
        String code = null;
        for (Map.Entry<String, JsonElement> e : app.server.state.getAsJsonObject("captchas").entrySet()) {
            code = e.getValue().getAsString();
        }
        return code;
    }

    /** The SMS code the server last "sent" to the phone, as the phone shows it. */
    static String sms(AppDriver app, String phone) {
        JsonElement code = app.server.state.getAsJsonObject("smsCodes").get(phone);
        return code == null ? null : code.getAsString();
    }

    /**
     * Lets the app run until the condition holds (the server answers in real time, the app's clock
     * is simulated), at most about ten seconds.
     */
    public static void await(AppDriver app, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pause(app);
        }
        // the last reply still travels to the app and through its callbacks
        for (int i = 0; i < 5; i++) {
            pause(app);
        }
    }

    private static void pause(AppDriver app) {
        app.settle(100);
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps key, then lets the app run until the server has answered n more requests. */
    static void tapAndAwait(AppDriver app, String key, int n) {
        int before = app.server.log.size();
        app.tap(key);
        await(app, () -> app.server.log.size() >= before + n);
    }

    /** Lets the app run until the server has answered n more requests. */
    static void awaitRequests(AppDriver app, int n) {
        int before = app.server.log.size();
        await(app, () -> app.server.log.size() >= before + n);
    }

    /**
     * Requests an SMS code through the picture-captcha dialog the screen opens: reads the picture's
     * code from the server as the user reads the picture. Null when the server sent no SMS.
     */
    static String requestSms(AppDriver app, String sendKey, String phone) {
        java.util.Set<String> old = new java.util.HashSet<>(app.server.state.getAsJsonObject("captchas").keySet());
        app.tap(sendKey);
        await(app, () -> !old.containsAll(app.server.state.getAsJsonObject("captchas").keySet()));
        app.type("code_et", captcha(app));
        app.tap("confirm");
        awaitRequests(app, 1);
        return sms(app, phone);
    }

    /**
     * Taps the item of a list or grid whose text is label (the Mine menu), as a finger on that row
     * would, also when the row is scrolled out of view.
     */
    public static void tapItem(AppDriver app, String label) {
        for (View root : app.roots()) {
            AdapterView<?> list = adapterViewWith(root, label);
            if (list != null) {
                for (int i = 0; i < list.getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (textsOf(row).contains(label)) {
                        list.performItemClick(row, i, list.getItemIdAtPosition(i));
                        app.settle(500);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no list item '" + label + "'");
    }

    private static AdapterView<?> adapterViewWith(View v, String label) {
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getCount(); i++) {
                if (textsOf(list.getAdapter().getView(i, null, list)).contains(label)) {
                    return list;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = adapterViewWith(((android.view.ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static java.util.List<String> textsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts shown by the top screen itself (not its dialogs, not the screens below). */
    static java.util.List<String> screenTexts(AppDriver app) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(app.top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static JsonObject account(AppDriver app, String phone) {
        for (JsonElement e : app.server.state.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("loginAccount").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Password login from the login screen (already agreed to the terms). */
    static void login(AppDriver app, String phone, String password) {
        app.type("phone", phone);
        app.type("pwd", password);
        View box = app.find("register_rule_checkbox");
        if (!((android.widget.CompoundButton) box).isChecked()) {
            app.tap("register_rule_checkbox");
        }
        app.tap("login");
        await(app, () -> app.top() != null && app.top().getClass().getSimpleName().equals("HomeActivity"));
    }
}
