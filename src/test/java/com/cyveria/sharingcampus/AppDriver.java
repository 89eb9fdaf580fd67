package com.cyveria.sharingcampus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyveria.sharingcampus.common.activity.ChangeDomainIpActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.ClickFilter;
import com.cyveria.sharingcampus.h5web.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import campus.CampusServer;

/**
 * Plays the host's part for the start command and the tests: starts the server stand-in, points the
 * app's server setting at it, launches the manifest's launcher activity as Android does, starts the
 * activities the app asks for, finishes the ones it finishes, and finds views on screen.
 */
public class AppDriver {
    public final CampusServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    /** The user left with the Home key: the screens stay, stopped, and none is shown. */
    private boolean away;
    /** Other apps a start step installed, by package: each answers the intents sent to it (true when it took one). */
    public final java.util.Map<String, java.util.function.Predicate<Intent>> otherApps = new java.util.HashMap<>();
    private int toastsSeen;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Entry caller;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Entry caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    public AppDriver() throws IOException {
        // Robolectric keeps the app's statics between tests while each test's clock starts again:
        // the tap filters' last tap of an earlier test would drop this test's first taps.
        try {
            for (Class<?> filter : new Class<?>[]{ClickFilter.class, CommonUtils.class}) {
                java.lang.reflect.Field last = filter.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, Long.MIN_VALUE / 2);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = CampusServer.start();
        SPUtils.getInstance().put(ChangeDomainIpActivity.DCXY_KEY, server.address());
    }

    /** Starts the MAIN/LAUNCHER activity the manifest names. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        start(main, -1, null);
        settle(200);
        return top();
    }

    /** Android hands a tap on a push notification to the app's receiver, as the push service does, with the push's JSON. */
    public void push(String extra) {
        String pkg = app.getPackageName();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(pkg).addCategory(pkg)
                .putExtra("cn.jpush.android.EXTRA", extra));
        settle(1000);
    }

    /**
     * The host starts a screen of the manifest by explicit intent, as "am start -n" does: SCREEN is its
     * class name, with or without the package; words[2..] are extras, KEY=VALUE (text) or KEY=int:N.
     */
    public void open(String screen, String... words) {
        Intent intent = null;
        try {
            for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (a.name.equals(screen) || a.name.endsWith("." + screen)) {
                    intent = new Intent().setClassName(app.getPackageName(), a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (intent == null) {
            throw new AssertionError("no screen " + screen + " in the manifest");
        }
        for (int i = 2; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            if (kv[1].startsWith("int:")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        start(intent, -1, null);
        settle(500);
    }

    /** A new user's way in: agree to the terms, log in with the seeded account, reach home. */
    public Activity loginAndGoHome() {
        launch();
        tap("agree");
        type("phone", "13800000001");
        type("pwd", "secret123");
        tap("register_rule_checkbox");
        tap("login");
        settle(1000);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the app run for the given time: the main looper's clock advances, network replies arrive. */
    public void settle(long millis) {
        long steps = Math.max(1, millis / 50);
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            waitForNetwork();
            hostStep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        hostStep();
    }

    /** Waits (up to 5 s real time) until the app's HTTP calls in flight have answered. */
    private void waitForNetwork() {
        okhttp3.Dispatcher calls = http.HttpRequests.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        do {
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    /** Starts what the app started and closes what it finished, as the system would. */
    private void hostStep() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next == null && top() == null) {
                Intent i = shadowOf(app).getNextStartedActivity();
                if (i != null) {
                    next = null;
                    changed = start(i, -1, null);
                    continue;
                }
            }
            if (next != null) {
                changed = start(next.intent, next.requestCode, stack.isEmpty() ? null : stack.get(stack.size() - 1));
                if (!changed) {
                    changed = true;
                }
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    close(e);
                    changed = true;
                    break;
                }
            }
        }
        reportTasks();
    }

    /**
     * The activity manager's running tasks, as a device reports them to the app: its own task while one
     * of its screens is shown (the top screen on top, the first one at its base), none otherwise.
     */
    private void reportTasks() {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty() && !away) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = top().getComponentName();
            task.baseActivity = stack.get(0).controller.get().getComponentName();
            tasks.add(task);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The system makes the top screen again from its saved state, as after a rotation. */
    public void recreate() {
        stack.get(stack.size() - 1).controller.recreate();
        settle(1000);
    }

    /** The user leaves the app with the Home key: the top screen pauses and stops, and the app's screens stay. */
    public void pressHome() {
        stack.get(stack.size() - 1).controller.pause().stop();
        away = true;
        reportTasks();
    }

    private boolean start(Intent intent, int requestCode, Entry caller) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            allow(caller.controller.get(), intent, requestCode);
            return true;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // startActivity resolves an implicit intent among the activities that take CATEGORY_DEFAULT
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("[host] handed to Android (no app here): " + intent);
                return false;
            }
            component = new ComponentName(app.getPackageName(), info.activityInfo.name);
            intent.setComponent(component);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            if (otherApps.containsKey(component.getPackageName()) && otherApps.get(component.getPackageName()).test(intent)) {
                return false;
            }
            System.out.println("[host] handed to Android (no app here): " + intent);
            return false;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + component.getClassName(), e);
        }
        // a screen started while the user is away brings the app back, over its stopped top screen
        boolean belowShown = !away;
        away = false;
        if (bringToFront(component, cls, intent)) {
            return true;
        }
        if (!stack.isEmpty() && belowShown) {
            Entry below = stack.get(stack.size() - 1);
            if (!below.controller.get().isFinishing()) {
                below.controller.pause();
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(c, requestCode, caller));
        c.setup();
        if (stack.size() > 1 && belowShown) {
            Entry below = stack.get(stack.size() - 2);
            if (!below.controller.get().isFinishing()) {
                below.controller.stop();
            }
        }
        return true;
    }

    /** The system's permission dialog, answered by a user who allows: granted, and the result delivered as Android does. */
    private void allow(Activity asking, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        shadowOf(app).grantPermissions(names);
        System.out.println("[host] the user allows: " + String.join(", ", names));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(asking).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, answer);
    }

    /** A singleTask activity already in the stack: the ones above it go, it gets the intent and comes back. */
    private boolean bringToFront(ComponentName component, Class<? extends Activity> cls, Intent intent) {
        try {
            if (app.getPackageManager().getActivityInfo(component, 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().getClass() == cls) {
                Entry keep = stack.get(i);
                if (i == stack.size() - 1) {
                    keep.controller.newIntent(intent);
                    return true;
                }
                while (stack.get(stack.size() - 1) != keep) {
                    Entry above = stack.remove(stack.size() - 1);
                    above.controller.pause().stop().destroy();
                }
                keep.controller.newIntent(intent).restart().resume();
                return true;
            }
        }
        return false;
    }

    private void close(Entry e) {
        boolean wasTop = stack.get(stack.size() - 1) == e;
        Activity a = e.controller.get();
        e.controller.pause().stop().destroy();
        stack.remove(e);
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            shadowOf(e.caller.controller.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry now = stack.get(stack.size() - 1);
            if (!now.controller.get().isFinishing()) {
                now.controller.restart().resume();
            }
        }
    }

    /**
     * The views of every window on screen, the top one first, in the windows' real order: a screen's
     * dialogs and popups over it, and over the screens below it down to the first full-screen one
     * (the ones it covers are not on screen).
     */
    public List<View> roots() {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        int shown = 0;
        for (int i = stack.size() - 1; i >= 0 && shown == 0; i--) {
            shown = seeThrough(stack.get(i).controller.get()) ? 0 : 2 * i;
        }
        final int lowest = shown;
        roots.removeIf(v -> !v.isShown() || layer(v) < lowest);
        roots.sort(java.util.Comparator.comparingInt(this::layer));
        java.util.Collections.reverse(roots);
        return roots;
    }

    /** A translucent or dialog-styled screen: the screen below it shows through. */
    private static boolean seeThrough(Activity a) {
        for (int attr : new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating}) {
            android.content.res.TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{attr});
            boolean on = t.getBoolean(0, false);
            t.recycle();
            if (on) {
                return true;
            }
        }
        return false;
    }

    /**
     * A window's place from the bottom: its screen's place in the stack, the screen's own window under
     * the ones it shows; -1 when its screen is gone (Android removes the windows a closed screen leaves).
     */
    private int layer(View root) {
        android.content.Context c = root.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        for (int i = 0; i < stack.size(); i++) {
            Activity a = stack.get(i).controller.get();
            if (a == c || a.getWindow().getDecorView() == root) {
                return 2 * i + (a.getWindow().getDecorView() == root ? 0 : 1);
            }
        }
        return c instanceof Activity ? -1 : 2 * stack.size();
    }

    /** A visible view by its id name or, failing that, by its text; KEY#N: the N-th of them, counting from 1. */
    public View find(String key) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : key;
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            findIn(root, name, true, found);
            findIn(root, name, false, found);
        }
        if (found.size() < n) {
            throw new AssertionError("no view '" + key + "' on screen; texts: " + texts());
        }
        return found.get(n - 1);
    }

    private void findIn(View v, String key, boolean byId, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (byId && v.getId() != View.NO_ID) {
            try {
                if (v.getResources().getResourceEntryName(v.getId()).equals(key)) {
                    found.add(v);
                }
            } catch (RuntimeException noName) {
                // ids made at run time have no name
            }
        }
        if (!byId && v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findIn(g.getChildAt(i), key, byId, found);
            }
        }
    }

    public void tap(String key) {
        View v = find(key);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            // a row of a list or grid: the list hands the tap to its item listener
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle(300);
    }

    public void type(String key, String text) {
        View v = find(key);
        ((EditText) v).setText(text);
        settle(100);
    }

    /** The Back key, as the system delivers it: to the dialog on top, else to the top screen. */
    public void back() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<View> windows = roots();
        boolean onDialog = dialog != null && dialog.isShowing() && !windows.isEmpty()
                && windows.get(0) == dialog.getWindow().getDecorView();
        android.view.Window.Callback target = onDialog ? dialog : top();
        target.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        if (onDialog || !top().isFinishing()) {
            target.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        settle(300);
    }

    /** The texts on screen, newest window first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The newest toast, when one was shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        if (ShadowToast.shownToastCount() > toastsSeen) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = ShadowToast.shownToastCount();
        return out;
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every window on screen, placed as Android places it (by its gravity, over a dimmed screen when it asks for that). */
    public Bitmap screen() {
        List<View> roots = roots();
        java.util.Collections.reverse(roots);
        int w = 1, h = 1;
        for (View r : roots) {
            w = Math.max(w, r.getWidth());
            h = Math.max(h, r.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        for (View r : roots) {
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) r.getLayoutParams();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Math.round(lp.dimAmount * 255) << 24);
            }
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, r.getWidth(), r.getHeight(), new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            r.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Draws every window on screen into one PNG. */
    public void screenshot(File file) throws IOException {
        Bitmap bitmap = screen();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Plays a web page's part (under Robolectric a WebView loads nothing): calls METHOD of the top
     * screen's JS interface "android" with the arguments a page would pass ("null" passes null, int
     * parameters are parsed), lets the app run, and returns what the method returned.
     */
    public Object js(String method, String... args) throws Exception {
        android.webkit.WebView web = webViewsIn(top().getWindow().getDecorView(), new ArrayList<>()).stream().findFirst()
                .orElseThrow(() -> new AssertionError("no WebView on " + top().getClass().getSimpleName()));
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        if (bridge == null) {
            throw new AssertionError("no JS interface \"android\" on " + top().getClass().getSimpleName());
        }
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    boolean isInt = m.getParameterTypes()[i] == int.class;
                    values[i] = isInt ? (Object) Integer.parseInt(args[i]) : "null".equals(args[i]) ? null : args[i];
                }
                Object result = m.invoke(bridge, values);
                settle(300);
                return result;
            }
        }
        throw new AssertionError(bridge.getClass().getSimpleName() + " has no " + method + " taking " + args.length + " arguments");
    }

    private final java.util.Map<Object, String> jsSeen = new java.util.WeakHashMap<>();

    /** What the app handed to its pages' JavaScript since the last call (evaluateJavascript or a javascript: URL), as "Screen: script". */
    public List<String> newJs() {
        List<String> out = new ArrayList<>();
        for (Entry e : stack) {
            for (android.webkit.WebView web : webViewsIn(e.controller.get().getWindow().getDecorView(), new ArrayList<>())) {
                String url = shadowOf(web).getLastLoadedUrl();
                String js = shadowOf(web).getLastEvaluatedJavascript();
                String screen = e.controller.get().getClass().getSimpleName() + ": ";
                if (url != null && url.startsWith("javascript:") && !url.equals(jsSeen.put(shadowOf(web), url))) {
                    out.add(screen + url);
                }
                if (js != null && !js.equals(jsSeen.put(web, js))) {
                    out.add(screen + js);
                }
            }
        }
        return out;
    }

    private static List<android.webkit.WebView> webViewsIn(View v, List<android.webkit.WebView> found) {
        if (v instanceof android.webkit.WebView) {
            found.add((android.webkit.WebView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webViewsIn(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Closes every screen, as when the user leaves the app; the server keeps its state. */
    public void finishAll() {
        while (!stack.isEmpty()) {
            Entry e = stack.get(stack.size() - 1);
            e.controller.pause().stop().destroy();
            stack.remove(e);
        }
        reportTasks();
    }

    public void close() {
        finishAll();
        server.stop();
    }
}
