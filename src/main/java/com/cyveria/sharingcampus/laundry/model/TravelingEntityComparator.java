/*
 * Treats every pair as equal, so a stable sort such as List.sort keeps the existing order.
 */
package com.cyveria.sharingcampus.laundry.model;

import java.util.Comparator;

/**
 * 排序比较器
 */
public class TravelingEntityComparator implements Comparator<TravelingEntity> {

    @Override
    public int compare(TravelingEntity first, TravelingEntity second) {
        return 0;
    }
}
