/* Stand-in for OkGo 3.x com.lzy.okgo.request.DeleteRequest (not served by any registry), on okhttp 4.12: only the members this app calls. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/** DELETE with a body (see BodyRequest). */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
