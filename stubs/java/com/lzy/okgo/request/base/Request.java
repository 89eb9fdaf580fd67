/* Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request.base;

import android.content.Context;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import callback.BaseCallback;
import http.HttpRequests;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import response.HttpResponse;

/**
 * One HTTP request: url, params, headers, tag, cache settings. execute() sends it asynchronously on
 * the client held by HttpRequests and delivers the outcome on the main thread.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected String cacheKey;
    protected CacheMode cacheMode;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Adds all params of the set, replacing keys already present. */
    public R params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                this.params.urlParamsMap.put(e.getKey(), new java.util.ArrayList<>(e.getValue()));
            }
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** First value of a param, or null. */
    public String getUrlParam(String key) {
        List<String> values = params.urlParamsMap.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The body for this method, or null for none. */
    protected abstract RequestBody generateRequestBody();

    /** URL with the params that travel in the query string. */
    protected abstract HttpUrl generateUrl(HttpUrl url);

    protected static HttpUrl appendQuery(HttpUrl url, HttpParams params) {
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build();
    }

    /** A new okhttp call for the request as it stands now, on the client held by HttpRequests. */
    public okhttp3.Call getRawCall() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            // Values such as a carrier name may hold non-ASCII text; send them as they are.
            hb.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(generateUrl(parsed))
                .headers(hb.build())
                .method(method, generateRequestBody())
                .tag(tag)
                .build();
        return HttpRequests.getInstance().getOkHttpClient().newCall(request);
    }

    /** Sends the request asynchronously; see BaseCallback for the order of the calls. */
    public void execute(final BaseCallback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            HttpRequests.getInstance().getDelivery().post(() -> start(callback));
        }
    }

    private void start(final BaseCallback<T> callback) {
        final okhttp3.Call call;
        try {
            callback.onStart(this);
            call = getRawCall();
        } catch (Throwable t) {
            onFailure(callback, null, null, t);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                Request.this.onFailure(callback, c, null, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    Request.this.onFailure(callback, c, response, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                try {
                    ResponseBody body = response.body();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    MediaType type = body == null ? null : body.contentType();
                    okhttp3.Response replay = response.newBuilder().body(ResponseBody.create(bytes, type)).build();
                    T data = callback.convertResponse(replay);
                    if (cacheMode != null) writeCache(bytes, type);
                    final HttpResponse<T> success = HttpResponse.success(false, data, c, replay);
                    deliver(() -> {
                        callback.onSuccess(success);
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    Request.this.onFailure(callback, c, response, t);
                }
            }
        });
    }

    private void onFailure(final BaseCallback<T> callback, okhttp3.Call call, okhttp3.Response response, Throwable error) {
        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            try {
                okhttp3.Response cached = readCache();
                if (cached != null) {
                    final HttpResponse<T> fromCache = HttpResponse.success(true, callback.convertResponse(cached), call, null);
                    deliver(() -> {
                        callback.onCacheSuccess(fromCache);
                        callback.onFinish();
                    });
                    return;
                }
            } catch (Throwable ignored) {
                // An unreadable cache entry counts as none: the error below is delivered.
            }
        }
        final HttpResponse<T> failure = HttpResponse.error(false, call, response, error);
        deliver(() -> {
            callback.onError(failure);
            callback.onFinish();
        });
    }

    private static void deliver(Runnable r) {
        HttpRequests.getInstance().getDelivery().post(r);
    }

    // ---- response cache: <cacheDir>/http-cache/<md5 of key>, holding content type and body ----

    private File cacheFile() {
        Context context = HttpRequests.getInstance().getContext();
        if (context == null) return null;
        String key = cacheKey != null ? cacheKey : url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(new File(context.getCacheDir(), "http-cache"), name.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private void writeCache(byte[] bytes, MediaType type) {
        File file = cacheFile();
        if (file == null) return;
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(type == null ? "" : type.toString());
            out.write(bytes);
        } catch (IOException ignored) {
            file.delete();
        }
    }

    private okhttp3.Response readCache() throws IOException {
        File file = cacheFile();
        if (file == null || !file.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            String type = in.readUTF();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
            return new okhttp3.Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("cache")
                    .body(ResponseBody.create(bytes.toByteArray(), type.isEmpty() ? null : MediaType.parse(type)))
                    .build();
        }
    }
}
