package ble;

import com.cyveria.sharingcampus.laundrydc.model.FilterEntity;
import com.cyveria.sharingcampus.laundrydc.model.OperationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed choices of the in-house laundry list: the two status categories (status "0" idle
 * washers, "1" ending soon), no sort orders or filters (positions come from the server), and the
 * one operation header entry.
 */
public class FilterDataSource {

    public static List<FilterEntity> getCategoryData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("空闲", "0"));
        list.add(new FilterEntity("即将结束", "1"));
        return list;
    }

    public static List<FilterEntity> getSortData() {
        return new ArrayList<>();
    }

    public static List<FilterEntity> getFilterData() {
        return new ArrayList<>();
    }

    public static List<OperationEntity> getOperationData() {
        List<OperationEntity> list = new ArrayList<>();
        list.add(new OperationEntity("", "", ""));
        return list;
    }
}
