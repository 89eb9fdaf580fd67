package com.cyveria.sharingcampus.ad;

/**
 * 广告回调接口
 * 用于广告请求结果回调
 */
public interface AdCallback {
    /**
     * 广告请求成功回调
     *
     * @param data 返回数据
     */
    void onSuccess(String data);

    /**
     * 广告请求失败回调
     *
     * @param error 错误信息
     */
    void onFailure(String error);
}
