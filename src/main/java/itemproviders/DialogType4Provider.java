package itemproviders;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.laundrydc.model.LaundryLocatuinEntity;

/**
 * Title row (type 4) of the position dialog: its text is the row name ("全部位置", "搜索结果").
 */
public class DialogType4Provider extends BaseItemProvider<LaundryLocatuinEntity.DataBean.PositionsBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.dclocationtitleprovider;
    }

    @Override
    public void convert(BaseViewHolder holder, LaundryLocatuinEntity.DataBean.PositionsBean data, int position) {
        holder.setText(R.id.title, data.getName());
    }
}
