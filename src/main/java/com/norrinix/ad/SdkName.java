/*
 * Maps the short ad-source names held in the string constants to fixed records, each holding an id
 * code, a display name and two capability flags. Each AdSource constant adds itself to a shared
 * map keyed by name as it is built. The four static lookups resolve a name through that map and
 * fall back to UNKNOWN for any name not registered. Each then logs the resolved entry and returns
 * one of its fields.
 */
package com.norrinix.ad;

import com.anyun.immo.AdLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录sdk的名称和标识
 */
public class SdkName {
    private static final String TAG = "SdkName";
    //华屹
    public static final String HUA_YI = "huayi";
    //聚效
    public static final String JX = "jx";
    //靶心
    public static final String BAXIN = "baxin";
    //穿山甲SDK
    public static final String CHUANSHANJIA = "chuanshanjia";
    //广点通SDK
    public static final String GUANG_DIAN_TONG = "guangdiantong";
    //百度SDK
    public static final String BAIDU_SDK = "baidu_sdk";
    //快手
    public static final String KUAISHOU = "kuaishou";
    //爱奇艺
    public static final String IQY_AD_SDK = "iqy_ad_sdk";
    //阿里云码SDK
    public static final String ALI_CLOUD_CODE = "alicloudcode";

    /**
     * The AdSource constructor fills this map with one entry per constant, keyed by its name. It
     * sits in the outer class because an enum constructor may not touch the enum's own
     * non-constant static fields, and its initializer does not depend on AdSource, so it exists
     * before any constant is built. If two constants shared a name, the later one would replace
     * the earlier.
     */
    private static final Map<String, AdSource> SOURCES_BY_NAME = new HashMap<>();

    /**
     * 广告来源
     */
    public enum AdSource {
        /**
         * The arguments are name key, source id, display name, ADN support and cache support. Ids
         * are set per entry and do not follow declaration order: KS_SDK is "18" while the later
         * A_LI_CLOUD_CODE_SDK is "07".
         */
        QIKU_HUA_YI(HUA_YI, "01", "华屹API", false, true),
        AKAD(JX, "02", "聚效SDK", true, false),
        BA_XIN(BAXIN, "03", "靶心API", true, true),
        TT_SDK(CHUANSHANJIA, "04", "穿山甲SDK", true, false),
        GDT_SDK(GUANG_DIAN_TONG, "05", "广点通SDK", true, false),
        BAIDU_SDK(SdkName.BAIDU_SDK, "06", "百度SDK", true, false),
        KS_SDK(KUAISHOU, "18", "快手SDK", true, false),
        IQY_SDK(IQY_AD_SDK, "19", "爱奇艺SDK", false, false),
        A_LI_CLOUD_CODE_SDK(ALI_CLOUD_CODE, "07", "阿里云码SDK", true, false),
        /**
         * Fallback for any unregistered name, including null, which HashMap accepts as a key and
         * finds absent; its own key "unknown" also resolves here.
         */
        UNKNOWN("unknown", "99", "未知广告源", false, false);

        private String mName;
        private String mSourceId;
        private String mSourceName;
        private boolean mIsSupportAdn;
        private boolean mIsSupportCache;

        private AdSource(String name, String sourceId, String sourceName, boolean isSupportAdn,
						 boolean isSupportCache) {
            this.mName = name;
            this.mSourceId = sourceId;
            this.mSourceName = sourceName;
            this.mIsSupportAdn = isSupportAdn;
            this.mIsSupportCache = isSupportCache;
            SOURCES_BY_NAME.put(this.mName, this);
        }

        /**
         * Never returns null: "kuaishou" yields KS_SDK, while "foo" misses the map and yields
         * UNKNOWN, so the caller gets id "99".
         */
        private static AdSource getAdSource(String sdkName) {
            AdSource adSource = SOURCES_BY_NAME.get(sdkName);
            if (adSource == null) {// 不存在，则返回未知广告源
                adSource = UNKNOWN;
            }
            return adSource;
        }

        @Override
        public String toString() {
            return "AdSource{" +
                    "mName='" + mName + '\'' +
                    ", mSourceId='" + mSourceId + '\'' +
                    ", mSourceName='" + mSourceName + '\'' +
                    ", mIsSupportAdn=" + mIsSupportAdn +
                    ", mIsSupportCache=" + mIsSupportCache +
                    '}';
        }
    }

    /**
     * 根据sdkName获取广告源id
     */
    public static String getSourceId(String sdkName) {
        // All four lookups share this path, so an unknown name gives UNKNOWN's id, its display
        // name and false for both flags rather than an error.
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.log(TAG, "getSourceId sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mSourceId;
    }

    /**
     * 根据sdkName获取广告源名称
     */
    public static String getSourceName(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.log(TAG, "getSourceName sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mSourceName;
    }

    /**
     * 判断sdk是否支持缓存
     */
    public static boolean isSupportCache(String sdkName) {
        // Only QIKU_HUA_YI and BA_XIN were built with cache support: "huayi" returns true, while
        // "chuanshanjia" returns false.
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.log(TAG, "isSupportCache sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mIsSupportCache;
    }

    /**
     * 判断当前广告源是否支持设置ADN
     */
    public static boolean isSupportSetAdn(String sdkName) {
        // Reads the fourth constructor argument. It is true for AKAD, BA_XIN, TT_SDK, GDT_SDK,
        // BAIDU_SDK, KS_SDK and A_LI_CLOUD_CODE_SDK, and false for QIKU_HUA_YI, IQY_SDK and
        // UNKNOWN.
        AdSource adSource = AdSource.getAdSource(sdkName);
        AdLog.log(TAG, "isSupportSetAdn sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mIsSupportAdn;
    }
}
