/* Stand-in for OkGo 3.x com.lzy.okgo.request.PutRequest (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** PUT with a body (see BodyRequest). */
public class PutRequest<T> extends BodyRequest<T, PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
