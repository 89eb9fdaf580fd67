/* Stand-in for OkGo 3.x (com.lzy.okgo.OkGo; not served by any registry), written on okhttp 4.12: only the members this app calls. */
package http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.OkHttpClient;

/** Entry point: builds requests and holds the one OkHttpClient every request goes through. */
public class HttpRequests {

    private static final HttpRequests INSTANCE = new HttpRequests();

    private Application context;
    private OkHttpClient okHttpClient;
    private Handler delivery;

    private HttpRequests() {
    }

    public static HttpRequests getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Keeps the application context (used for the response cache). */
    public HttpRequests init(Application app) {
        this.context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** Every request made afterwards runs on this client (with its interceptors). */
    public HttpRequests setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) throw new IllegalArgumentException("okHttpClient == null");
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /** Handler on the main thread; callbacks are delivered through it. */
    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    /** Cancels every queued and running call of the client. */
    public void cancelAll() {
        OkHttpClient client = getOkHttpClient();
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) call.cancel();
        for (okhttp3.Call call : client.dispatcher().runningCalls()) call.cancel();
    }
}
