/*
 * Compares TravelingEntity objects by returning 0 for every pair, so a stable sort such as
 * Collections.sort leaves them in their input order.
 */
package com.cyveria.sharingcampus.laundrydc.model;

import java.util.Comparator;

public class TravelingEntityComparator implements Comparator<TravelingEntity> {
    @Override
    public int compare(TravelingEntity lhs, TravelingEntity rhs) {
        return 0;
    }
}
