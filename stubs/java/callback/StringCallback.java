/* Stand-in for OkGo 3.x com.lzy.okgo.callback.StringCallback (not served by any registry): only the members this app calls. */
package callback;

import okhttp3.ResponseBody;

/** Delivers the response body as text (charset from Content-Type, UTF-8 otherwise). */
public abstract class StringCallback extends BaseCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
