/*
 * Holds the template data for a JD splash ad and reads its display settings from the inherited
 * conf: the skip image's size and position, and whether the close button also closes the ad. The
 * skip size goes through a fixed table of cbs codes to dp values, and a private helper turns that
 * into pixel dimensions.
 */
package com.pribefen.ads.chanel.jd.template;

import android.content.Context;

import com.pribefen.android.model.TemplateConf;
import com.pribefen.android.model.template.BaseTemplateData;
import com.pribefen.android.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class JDSplashTemplateData extends BaseTemplateData {
    // cbs 配置值 -> 跳过图片尺寸(dp)
    public static final Map<Integer, Integer> VALUES = new HashMap<>();

    static {
        // Keys are the cbs codes 1 to 5. Any other code misses the table and ends up at the 12 dp
        // default.
        VALUES.put(1, 8);
        VALUES.put(2, 10);
        VALUES.put(3, 12);
        VALUES.put(4, 15);
        VALUES.put(5, 18);
    }

    public JDSplashTemplateData(String materialContent) {
        super(materialContent);
    }

    /***
     * 跳过图片大小
     */

    public int[] getJmupSize(Context context) {
        // With no conf, the size is 12 dp. This is the same result as an unknown cbs, which passes
        // 0 and is replaced with 12 below.
        if (conf == null) {
            return getJmupSize(context, 12);
        }
        Integer cbs = conf.cbs;
        Integer valInt = VALUES.get(cbs);
        return getJmupSize(context, valInt != null ? valInt : 0);
    }

    /***
     * 跳过图片位置
     */

    public int getJumpLoc() {
        // With no conf, the position is 2. Otherwise the configured cbp is returned unchanged.
        return this.conf == null ? 2 : conf.cbp;
    }

    /***
     * 关闭按钮点击后是否关闭广告
     */

    public boolean isClickClose() {
        // True only when conf exists and jc equals 1.
        return this.conf == null ? false : conf.jc == 1 ? true : false;
    }

    private int[] getJmupSize(Context context, int val) {
        if (val == 0) {
            val = 12;
        }
        // Worked example: if dip2px turns 12 dp into 24 px, midVal is 8, width is 12 (from 12.8),
        // height is 7 (from 7.2), and the result is {12, 7, 24}.
        val = ScreenUtil.dip2px(context, val);
        int midVal = val / 3;
        int with = (int) (midVal * 1.6f);
        int height = (int) (midVal * 0.9f);
        int retSize[] = {with, height, val};
        return retSize;
    }

}
