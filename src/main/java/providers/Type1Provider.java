package providers;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.Message;

/**
 * Row type 1 of the saved-locations list: the title above the user's saved locations.
 */
public class Type1Provider extends BaseItemProvider<Message, BaseViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.laundry_section_title;
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
        helper.setText(R.id.title, mContext.getString(R.string.laundry_used_locations));
    }
}
