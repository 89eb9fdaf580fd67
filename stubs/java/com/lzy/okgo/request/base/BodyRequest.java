/* Stand-in for OkGo 3.x com.lzy.okgo.request.base.BodyRequest (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body. The body is, in this order: the one given to upRequestBody (params then
 * go in the query string); multipart form data when isMultipart(true) or a file was added; a form
 * of the params otherwise.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    protected RequestBody requestBody;
    protected boolean isMultipart;
    protected final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** Adds a file part (sent as multipart form data). */
    public R params(String key, File file) {
        if (key != null && file != null) {
            List<File> list = files.get(key);
            if (list == null) files.put(key, list = new ArrayList<>());
            list.add(file);
        }
        return (R) this;
    }

    @Override
    protected HttpUrl generateUrl(HttpUrl url) {
        return requestBody != null ? appendQuery(url, params) : url;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) return requestBody;
        boolean hasParts = !params.urlParamsMap.isEmpty() || !files.isEmpty();
        if ((isMultipart || !files.isEmpty()) && hasParts) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) mb.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File f : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, mediaType));
                }
            }
            return mb.build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) fb.add(e.getKey(), v);
        }
        return fb.build();
    }
}
