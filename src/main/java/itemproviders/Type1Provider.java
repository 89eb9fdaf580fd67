package itemproviders;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.Message;

/**
 * Title row (type 1) above the saved positions of the in-house laundry.
 */
public class Type1Provider extends BaseItemProvider<Message, BaseViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.dclocationtitleprovider;
    }

    @Override
    public void convert(BaseViewHolder holder, Message data, int position) {
        holder.setText(R.id.title, mContext.getString(R.string.dc_saved_positions));
    }
}
