/*
 * Base state for an ad callback. It keeps the ad info and an optional caller tag, and judges
 * validity by the age of that ad info against a limit given in minutes. Subclasses choose the
 * limit in isAdValidity().
 */
package com.norrinix.loader.listener;

import com.norrinix.ad.AdInfo2;
import com.norrinix.loader.AdInfoBase;

/**
 * 广告操作回调
 */
public abstract class AdCallBack {

    public static final int EXPIRE_TIME_180 = 180;
    public static final int EXPIRE_TIME_60 = 60;
    public static final int EXPIRE_TIME_45 = 45;

    private AdInfoBase mAdInfo;

    private Object mTag;

    /**
     * 返回广告信息
     */
    public AdInfoBase getAdInfo() {
        return mAdInfo;
    }

    /**
     * 返回自定义的Tag，使用时要判断实际类型再转换
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Needs setAdInfo to have been called with non-null info first, otherwise this dereference
     * throws.
     */
    public String getUUID() {
        return mAdInfo.getUuid();
    }

    /**
     * 广告是否有效
     */
    public abstract boolean isAdValidity();

    /**
     * expireTime 单位为分钟
     */
    protected boolean isAdValidity(int expireTime) {

        // Example: expireTime 45 gives 2,700,000 ms, so info built 40 minutes ago is valid and
        // info built 46 minutes ago is not. Null info is always invalid.
        return mAdInfo != null && System.currentTimeMillis() - mAdInfo.getConstructTime() < expireTime * 60 * 1000;
    }

    public void registerAdInfo(AdInfo2 adInfo) {
        adInfo.addCallBack(this);
    }

    public void setAdInfo(AdInfoBase adInfo) {
        this.mAdInfo = adInfo;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

}
