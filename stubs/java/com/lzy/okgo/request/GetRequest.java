/* Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * GET; the params go in the query string. The chain methods return the raw GetRequest (the app's
 * call sites mix typed and untyped chains, e.g. {@code (GetRequest<String>) get(url).tag(this)});
 * they are re-declared here so that a chain on a raw GetRequest stays a GetRequest.
 */
@SuppressWarnings("rawtypes")
public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override public GetRequest tag(Object tag) { return super.tag(tag); }
    @Override public GetRequest headers(HttpHeaders headers) { return super.headers(headers); }
    @Override public GetRequest headers(String key, String value) { return super.headers(key, value); }
    @Override public GetRequest params(HttpParams params) { return super.params(params); }
    @Override public GetRequest params(String key, String value, boolean... isReplace) { return super.params(key, value, isReplace); }
    @Override public GetRequest cacheKey(String cacheKey) { return super.cacheKey(cacheKey); }
    @Override public GetRequest cacheMode(CacheMode cacheMode) { return super.cacheMode(cacheMode); }

    @Override
    protected HttpUrl generateUrl(HttpUrl url) {
        return appendQuery(url, params);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }
}
