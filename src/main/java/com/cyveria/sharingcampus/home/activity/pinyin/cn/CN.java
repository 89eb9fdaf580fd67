package com.cyveria.sharingcampus.home.activity.pinyin.cn;

/**
 * Data with a Chinese text that CNPinyin converts to pinyin.
 */
public interface CN {
    String chinese();
}
