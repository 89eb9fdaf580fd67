/*
 * Holds code and msg; toSimpleResponse copies both into a new raw BaseModel, leaving its sid and
 * data null.
 */
package com.cyveria.sharingcampus.common.model;

import java.io.Serializable;

public class SimpleModel implements Serializable
{
    public String code;

    public String msg;

    public BaseModel toSimpleResponse()
    {
        BaseModel response = new BaseModel();

        response.code = code;
        response.msg = msg;

        return response;
    }
}
