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

    public static String aimiMoneyCache = "";
    public static Map<String, String> shownAdMap = new HashMap<>();
    public static Map<String, String> closedAdMap = new HashMap<>();
    public static List<Object> newsCache = new ArrayList<>();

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

    /**
     * The server address saved by ChangeDomainIpActivity ("host:port", SP key dcxy), when set,
     * takes every request: scheme, host and port are replaced, path and query are kept.
     */
    public static Request redirect(Request request) {
        String address = SPUtils.getInstance().getString(ChangeDomainIpActivity.DCXY_KEY);
        if (StringUtils.isEmpty(address)) {
            return request;
        }
        HttpUrl target = HttpUrl.parse(address.contains("://") ? address : "http://" + address);
        if (target == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The user agreed to the terms: nothing waits on that consent in this build. */
    public void prepareLogin() {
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

        public void onStop(Object subscriber) {
            unregister(subscriber);
        }
    }
}
