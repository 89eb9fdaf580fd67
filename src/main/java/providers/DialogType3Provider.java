package providers;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.Message;

/**
 * Row type 3 of the location dialog: a blank row (no list builds rows of this type).
 */
public class DialogType3Provider extends BaseItemProvider<Message, BaseViewHolder> {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.laundry_section_title;
    }

    @Override
    public void convert(BaseViewHolder helper, Message data, int position) {
    }
}
