package provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.model.WashBathBean;

/**
 * One cell of the shower screens' balance grid: the balance's name and amount.
 */
public class WashBathItemProvider extends BaseItemProvider<WashBathBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.washbathitemprovider;
    }

    @Override
    public void convert(BaseViewHolder holder, WashBathBean data, int position) {
        holder.setText(R.id.serviceName, data.getServiceName());
        holder.setText(R.id.amount, String.valueOf(data.getAmount()));
    }
}
