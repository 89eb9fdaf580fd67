/*
 * Adds a raw body and its media type to the inherited request fields and hands all of them to
 * OkHttpRequest to make a Call.
 */
package request;

import http.Call;
import http.OkHttpRequest;

import okhttp3.MediaType;

public class OkRequestBuilder extends RequestBuilder2<OkRequestBuilder> {

    public String content;

    public MediaType mediaType;

    public OkRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Unset fields are passed as null or 0.
     */
    public Call build() {
        return new OkHttpRequest(url, tag, params, headers, content, mediaType, type).build();
    }

    public OkRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }
}
