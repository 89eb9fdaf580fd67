package com.hihonor.hianalytics.core;

/**
 * 数据上报回调处理
 */
public interface ReportListener {

    /**
     * 数据上传响应回调
     *
     * @param serverResponse 服务端返回的响应内容
     */
    void onSuccess(String serverResponse);

    /**
     * 数据上传响应回调
     *
     * @param rsp  服务端返回的响应内容
     * @param body 发送的数据体
     */
    void onResponse(String rsp, String body);

    /**
     * 数据上传发生错误
     *
     * @param error 错误信息
     * @param body 发送的数据体
     */
    void onError(String error, String body);
}
