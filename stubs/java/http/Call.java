/* Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp; not served by any registry): only the members this app calls (request/OkRequestBuilder builds one; nothing calls into it). */
package http;

/** A built request, not yet sent. */
public class Call {

    private final okhttp3.Request request;
    private final int id;

    public Call(okhttp3.Request request, int id) {
        this.request = request;
        this.id = id;
    }
}
