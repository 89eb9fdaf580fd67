package itemproviders;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newmodel.Message;

/**
 * Row type 3 of the position dialog: an empty spacer row.
 */
public class DialogType3Provider extends BaseItemProvider<Message, BaseViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.dclocationtitleprovider;
    }

    @Override
    public void convert(BaseViewHolder holder, Message data, int position) {
        holder.setText(R.id.title, "");
    }
}
