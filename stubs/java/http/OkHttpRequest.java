/* Stand-in for okhttputils' PostStringRequest (com.zhy.http.okhttp; not served by any registry), on okhttp 4.12: only the members this app calls (request/OkRequestBuilder). */
package http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POST of a text body; params go in the query string, headers as given. */
public class OkHttpRequest {

    private static final MediaType DEFAULT_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final String content;
    private final MediaType mediaType;
    private final int id;

    public OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                         String content, MediaType mediaType, int id) {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.content = content;
        this.mediaType = mediaType != null ? mediaType : DEFAULT_TYPE;
        this.id = id;
    }

    public Call build() {
        HttpUrl parsed = HttpUrl.get(url);
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder b = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
            parsed = b.build();
        }
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(parsed).tag(tag)
                .post(RequestBody.create(content == null ? "" : content, mediaType));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) rb.addHeader(e.getKey(), e.getValue());
        }
        return new Call(rb.build(), id);
    }
}
