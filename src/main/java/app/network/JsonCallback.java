package app.network;

import android.content.Context;

import response.HttpResponse;

/**
 * ApiCallback whose success hook goes by the names the screens override: onResult, onSuccessData,
 * onDataSuccess, onData or onSuccess(T). Each one hands on to the next, so whichever a screen
 * overrides receives the data. Failures likewise: a request error reaches onRequestError and
 * onFailure(response), a business error (a reply that is not a success) onFailure(response),
 * onFailure(data) and onError(data).
 */
public abstract class JsonCallback<T> extends ApiCallback<T> {

    public JsonCallback() {
        super((Context) null);
    }

    public JsonCallback(Context context) {
        super(context);
    }

    /** The reply being handed out, for the failure hooks that take the response. */
    private HttpResponse<T> reply;

    @Override
    public void onSuccess(HttpResponse<T> response) {
        reply = response;
        super.onSuccess(response);
    }

    @Override
    public void handleData(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        onSuccessData(data);
    }

    public void onSuccessData(T data) {
        onDataSuccess(data);
    }

    public void onDataSuccess(T data) {
        onData(data);
    }

    public void onData(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    @Override
    public void onError(HttpResponse<T> response) {
        super.onError(response);
        onRequestError(response);
        onFailure(response);
    }

    public void onRequestError(HttpResponse<T> response) {
    }

    public void onFailure(HttpResponse<T> response) {
    }

    @Override
    public void onBusinessError(T data) {
        onFailure(reply);
        onFailure(data);
        onError(data);
    }

    public void onFailure(T data) {
    }

    public void onError(T data) {
    }
}
