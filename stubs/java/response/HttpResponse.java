/* Stand-in for OkGo 3.x com.lzy.okgo.model.Response<T> (not served by any registry): only the members this app calls. */
package response;

/** Outcome of one request as handed to the callback: the converted body, or the failure. */
public final class HttpResponse<T> {

    private final T body;
    private final boolean fromCache;
    private final okhttp3.Call rawCall;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    private HttpResponse(T body, boolean fromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.fromCache = fromCache;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public static <T> HttpResponse<T> success(boolean fromCache, T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        return new HttpResponse<>(body, fromCache, rawCall, rawResponse, null);
    }

    public static <T> HttpResponse<T> error(boolean fromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        return new HttpResponse<>(null, fromCache, rawCall, rawResponse, exception);
    }

    public T body() {
        return body;
    }

    /** The same as body(); part of the app's code calls it under this name. */
    public T getBody() {
        return body;
    }

    /** The HTTP response, or null when no response arrived (network failure, or a cached copy). */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HttpResponse{");
        if (rawResponse != null) sb.append("code=").append(rawResponse.code()).append(", url=").append(rawResponse.request().url()).append(", ");
        else if (rawCall != null) sb.append("url=").append(rawCall.request().url()).append(", ");
        if (fromCache) sb.append("fromCache, ");
        if (exception != null) sb.append("exception=").append(exception);
        else sb.append("body=").append(body);
        return sb.append('}').toString();
    }
}
