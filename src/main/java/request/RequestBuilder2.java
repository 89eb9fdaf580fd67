/*
 * Holds fields shared by request builders; setUrl returns this cast to T so chained calls keep the
 * subclass's own setters.
 */
package request;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class RequestBuilder2<T extends RequestBuilder2> {
    public int type;
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

}
