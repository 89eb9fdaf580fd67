package providers;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundry.model.LaundryLocatuinEntity;

/**
 * Row type 4 of the saved-locations list: a section title, the row's location text.
 */
public class Type4Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.EquipmentLocationBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.laundry_section_title;
    }

    @Override
    public void convert(BaseViewHolder helper, LaundryLocatuinEntity.DataBean.EquipmentLocationBean data, int position) {
        helper.setText(R.id.title, data.getFd_location());
    }
}
