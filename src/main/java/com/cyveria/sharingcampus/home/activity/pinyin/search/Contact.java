package com.cyveria.sharingcampus.home.activity.pinyin.search;

import com.cyveria.sharingcampus.home.activity.pinyin.cn.CN;

/**
 * One school in the picker: name, area id, its position within its letter group, and the initial
 * letter the search found it under.
 */
public class Contact implements CN {
    public final String name;
    public final String id;
    public final int index;
    public String firstChar;

    public Contact(String name, String id, int index) {
        this.name = name;
        this.id = id;
        this.index = index;
    }

    @Override
    public String chinese() {
        return name;
    }
}
