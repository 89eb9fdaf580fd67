/* Stand-in for OkGo 3.x com.lzy.okgo.callback.AbsCallback (not served by any registry): only the members this app calls. */
package callback;

import com.lzy.okgo.request.base.Request;

import response.HttpResponse;

/**
 * Request callback. convertResponse runs on the network thread; every on* method runs on the main
 * thread, in the order onStart, then onSuccess / onCacheSuccess / onError, then onFinish.
 */
public abstract class BaseCallback<T> {

    /** Before the call is sent; params and headers added to the request here are sent with it. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(HttpResponse<T> response);

    /** A failed request answered from the cache (CacheMode.REQUEST_FAILED_READ_CACHE). */
    public void onCacheSuccess(HttpResponse<T> response) {
    }

    public void onError(HttpResponse<T> response) {
    }

    public void onFinish() {
    }

    /** Turns the HTTP response into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
