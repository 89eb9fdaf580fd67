package ble;

import com.cyveria.sharingcampus.laundry.model.FilterEntity;
import com.cyveria.sharingcampus.laundry.model.FilterTwoEntity;
import com.cyveria.sharingcampus.laundry.model.OperationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the washer list's filter bar: washers by state (idle ones, "offline" in the list
 * request, or ones about to finish, "online") and by location (all locations by default). The
 * operation header has no entries of its own.
 */
public class FilterDataProvider {

    public static List<FilterTwoEntity> getCategory() {
        List<FilterTwoEntity> category = new ArrayList<>();
        category.add(new FilterTwoEntity("洗衣机", getSorts()));
        return category;
    }

    public static List<FilterEntity> getSorts() {
        List<FilterEntity> sorts = new ArrayList<>();
        sorts.add(new FilterEntity("空闲", "offline"));
        sorts.add(new FilterEntity("即将结束", "online"));
        return sorts;
    }

    public static List<FilterEntity> getFilters() {
        List<FilterEntity> filters = new ArrayList<>();
        filters.add(new FilterEntity("全部位置", ""));
        return filters;
    }

    public static List<OperationEntity> getOperationList() {
        return new ArrayList<>();
    }
}
