package app.network;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response body into the callback's type with Gson. The Class form keeps the context it
 * was given, for callers that need one.
 */
public class ResponseConverter<T> {
    public Context context;
    public Type type;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.string(), type);
    }
}
