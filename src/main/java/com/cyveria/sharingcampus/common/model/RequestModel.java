/*
 * Holds six public string fields for a request, with the payload in data.
 */
package com.cyveria.sharingcampus.common.model;

public class RequestModel<T>
{
    public String token;
    public String key;
    public String reqSource;
    public String sid;
    public String url;
    public String data;
}
