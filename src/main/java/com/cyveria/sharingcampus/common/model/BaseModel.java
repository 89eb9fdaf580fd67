/*
 * Wraps a response with string code, sid, msg and a generic data payload, and classifies it by
 * comparing code to fixed strings.
 */
package com.cyveria.sharingcampus.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class BaseModel<T> implements Serializable
{
    public String code;

    public String sid;

    public String msg;

    public T data;

    /**
     * The parameter is wrong
     */
    public boolean paramsAreWrong()
    {
        // Calling equals on the literal keeps a null code from throwing; each check just returns
        // false.
        return "400".equals(code);
    }

    public boolean isSuccess()
    {
        return "0".equals(code) || "1000".equals(code);
    }

    /**
     * Token expired
     */
    public boolean tokenIsOverdue()
    {
        return "-2".equals(code);
    }

    public boolean isFailed()
    {
        return "-1".equals(code);
    }

    /**
     * The content is null
     */
    public boolean withoutData()
    {
        return "201".equals(code);
    }
}
