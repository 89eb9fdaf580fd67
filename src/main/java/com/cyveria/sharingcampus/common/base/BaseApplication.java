package com.cyveria.sharingcampus.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyveria.sharingcampus.common.activity.ChangeDomainIpActivity;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpRequests;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: one event bus for every screen, the HTTP client, the resumed activity and the
 * process-wide caches and flags the screens share.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    /** The one bus; every name below is the same object. */
    public static EventBus eventBus = EventBus.getDefault();
    public static EventBus bus = eventBus;
    public static EventBus messageBus = eventBus;

    /** Registration of pages and fragments on the bus, under the names the callers use. */
    public static final BusRegistration registry = new BusRegistration();
    public static final BusRegistration componentTracker = registry;
    public static final BusRegistration activityMonitor = registry;
    public static final BusRegistration lifecycleHelper = registry;

    /** Taps on page-template items (home/adapter/Multi*): posted on the bus to the template page. */
    public static final bus.ItemClickDispatcher itemClickDispatcher = new bus.ItemClickDispatcher();
    public static final bus.ItemClickDispatcher itemClickHandler = itemClickDispatcher;

    public static Activity currentActivity;
    public static boolean debugMode = false;
    public static boolean IS_LOGIN_SUCCESS = false;

    public static String channelCode = "";
    public static String platformCode = "00002";
    public static String ipAddress = "";
    public static String clientIp = "";
    public static String ModelUrl = "";
    public static boolean rechargeEnabled = false;

    public static boolean hasUnpaidOrder = false;
    public static boolean isPaying = false;
    public static boolean paymentPending = false;
    public static boolean isFromPushOrder = false;
    public static boolean userInfoRequested = false;

    /** The points task waiting for the ALMM tab or the task report: set by the task bridges. */
    public static String missionTaskId = "";
    public static String missionPageName = "";
    public static String missionContent = "";
    public static String missionExtraValue = "";
    public static String missionType = "";

    public static String aimiMoneyCache = "";
    public static String pendingTaskId = "";
    public static Map<String, String> shownAdMap = new HashMap<>();
    public static Map<String, String> closedAdMap = new HashMap<>();
    public static List<Object> newsCache = new ArrayList<>();

    /**
     * The open H5 pages (H5HomeWebActivity) by page id, in opening order, under the names the JS
     * bridges use: a bridge closes a page by its id and hands the callback to the last one left.
     */
    public static final Map<String, Activity> h5ActivityMap = new LinkedHashMap<>();
    public static final Map<String, Activity> h5WebActivityMap = h5ActivityMap;
    public static final Map<String, Activity> h5WebPages = h5ActivityMap;
    /** WebViews loaded ahead for a page id (H5 onLoadingInitView), in loading order; one map, four names. */
    public static final Map<String, com.tencent.smtt.sdk.WebView> webViewMap = new LinkedHashMap<>();
    public static final Map<String, com.tencent.smtt.sdk.WebView> webViewCache = webViewMap;
    public static final Map<String, com.tencent.smtt.sdk.WebView> webViewCacheMap = webViewMap;
    public static final Map<String, com.tencent.smtt.sdk.WebView> webViews = webViewMap;

    public boolean isForeground;
    public boolean canHandlePushClick;
    public Object pendingPushExtra;

    private final List<Activity> activities = new LinkedList<>();
    private int startedCount;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void registerEventBus(Object subscriber) {
        registry.register(subscriber);
    }

    public static void unregisterEventBus(Object subscriber) {
        registry.unregister(subscriber);
    }

    public static void postEvent(Object event) {
        eventBus.post(event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpRequests.getInstance().init(this).setOkHttpClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                isForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                isForeground = startedCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** The last server address seen in the settings; login wipes the preferences, not this. */
    private static String serverAddress;

    /** The server address setting ("host:port"), or null when none was ever set. */
    public static String serverAddress() {
        String address = SPUtils.getInstance().getString(ChangeDomainIpActivity.DCXY_KEY);
        if (!StringUtils.isEmpty(address)) {
            serverAddress = address;
        }
        return serverAddress;
    }

    /**
     * The server address saved by ChangeDomainIpActivity ("host:port", SP key dcxy), when set,
     * takes every request: scheme, host and port are replaced, path and query are kept.
     */
    public static Request redirect(Request request) {
        String address = serverAddress();
        if (StringUtils.isEmpty(address)) {
            return request;
        }
        HttpUrl target = HttpUrl.parse(address.contains("://") ? address : "http://" + address);
        if (target == null) {
            return request;
        }
        // "//" in a path (several hosts end in "/" before an absolute path) is one "/" for the server.
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .encodedPath(request.url().encodedPath().replaceAll("/{2,}", "/")).build();
        return request.newBuilder().url(url).build();
    }

    /** A screen of the older bases (BaseActivity2, NewBaseActivity) is created: it joins the bus too. */
    public void addActivity(Activity activity) {
        activities.add(activity);
        registry.register(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        registry.unregister(activity);
    }

    /** The user agreed to the terms: nothing waits on that consent in this build. */
    public void prepareLogin() {
    }

    /**
     * Taobao authorization (H5 getTaoBaoAuthorization) goes through the Taobao sign-in service,
     * which is not available here: nobody is signed in, so no access token is posted to the page.
     */
    public void refreshSession() {
    }

    /*
     * The Bluetooth relay (ble.BleSocketManager) as the shower screen drives it: the one relay of
     * the app, its events posted without prefix. The laundry screens run the same relay under their
     * own prefixes.
     */
    /** The relay's TCP peer, set by each product's screen (the server setting's host wins, see EasySocket). */
    public static String tcpHost = "";
    public static int tcpPort;
    /** Set once Bluetooth was found switched on. */
    public static boolean bluetoothEnabled = false;
    /** The relay is linked to the chosen device; bleReady: and its TCP channel is open, for an opening. */
    public boolean bleConnected;
    public boolean bleReady;

    /** Readies the Bluetooth adapter. */
    public void initBle() {
        app.ble.BleAdapter.getInstance().init(this);
    }

    /** Starts the relay for a device: scan for the device named by its code, connect, open TCP. */
    public void connectDevice(String code) {
        ble.BleSocketManager relay = ble.BleSocketManager.getInstance(this, "");
        relay.init(null);
        relay.startScan(code);
    }

    /**
     * A device was chosen (open: and is being opened now). A relay still linked to another device
     * is released; the flags tell how far the relay is with this one.
     */
    public void prepareDevice(boolean open, String code) {
        ble.BleSocketManager relay = ble.BleSocketManager.instance;
        boolean same = relay != null && code != null && code.equals(relay.exactlyDeviceName);
        boolean linked = ble.BleSocketManager.isConnect;
        boolean channel = ble.BleSocketManager.isConnectSocket;
        if (relay != null && !same && (linked || channel)) {
            releaseBle();
        }
        bleConnected = same && linked;
        bleReady = open && bleConnected && channel;
    }

    /** Ends the relay: Bluetooth and TCP closed, the relay dropped. */
    public void releaseBle() {
        if (ble.BleSocketManager.instance != null) {
            ble.BleSocketManager.instance.reset();
        }
        bleConnected = false;
        bleReady = false;
    }

    /** A new area's switches were fetched: drop what belongs to the previous area. */
    public void onAreaSwitched() {
        aimiMoneyCache = "";
        newsCache.clear();
        shownAdMap.clear();
        closedAdMap.clear();
    }

    /** Bus registration that tolerates objects without subscriber methods and repeated calls. */
    public static class BusRegistration {
        public void register(Object subscriber) {
            try {
                if (!eventBus.isRegistered(subscriber)) {
                    eventBus.register(subscriber);
                }
            } catch (RuntimeException noSubscriberMethods) {
                // a page without @Subscribe methods takes no events
            }
        }

        public void unregister(Object subscriber) {
            if (eventBus.isRegistered(subscriber)) {
                eventBus.unregister(subscriber);
            }
        }

        public void add(Object subscriber) {
            register(subscriber);
        }

        public void remove(Object subscriber) {
            unregister(subscriber);
        }

        public void attach(Object subscriber) {
            register(subscriber);
        }

        public void detach(Object subscriber) {
            unregister(subscriber);
        }

        public void onStart(Object subscriber) {
            register(subscriber);
        }

        /**
         * A page covered by another screen stays on the bus (the scan screen posts its result to
         * the page that started it); it leaves once it is finishing.
         */
        public void onStop(Object subscriber) {
            if (!(subscriber instanceof Activity) || ((Activity) subscriber).isFinishing()) {
                unregister(subscriber);
            }
        }
    }
}
