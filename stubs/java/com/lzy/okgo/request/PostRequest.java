/* Stand-in for OkGo 3.x com.lzy.okgo.request.PostRequest (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.BodyRequest;

import java.io.File;

import okhttp3.RequestBody;

/**
 * POST with a body (see BodyRequest). The chain methods return the raw PostRequest (see
 * GetRequest); they are re-declared here so that a chain on a raw PostRequest stays a PostRequest.
 */
@SuppressWarnings("rawtypes")
public class PostRequest<T> extends BodyRequest<T, PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }

    @Override public PostRequest tag(Object tag) { return super.tag(tag); }
    @Override public PostRequest headers(HttpHeaders headers) { return super.headers(headers); }
    @Override public PostRequest headers(String key, String value) { return super.headers(key, value); }
    @Override public PostRequest params(HttpParams params) { return super.params(params); }
    @Override public PostRequest params(String key, String value, boolean... isReplace) { return super.params(key, value, isReplace); }
    @Override public PostRequest params(String key, File file) { return super.params(key, file); }
    @Override public PostRequest upRequestBody(RequestBody requestBody) { return super.upRequestBody(requestBody); }
    @Override public PostRequest isMultipart(boolean isMultipart) { return super.isMultipart(isMultipart); }
    @Override public PostRequest cacheKey(String cacheKey) { return super.cacheKey(cacheKey); }
    @Override public PostRequest cacheMode(CacheMode cacheMode) { return super.cacheMode(cacheMode); }
}
