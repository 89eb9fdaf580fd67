package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.home.newadapter.provider.HomeItemNavigator;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能区“更多”弹框：整组功能入口排成网格，点一项即关闭弹框并打开该项（同功能区网格点击）。
 */
public class ServiceItemDilaog extends BaseDialog<ServiceItemDilaog> {
    public SectionsBean section;
    public TextView titleText;
    public GridView gridView;
    public TextView closeBtn;

    public ServiceItemDilaog(Context context, SectionsBean section) {
        super(context);
        this.section = section;
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_service_item, null);
        titleText = inflate.findViewById(R.id.service_item_title);
        gridView = inflate.findViewById(R.id.service_item_grid);
        closeBtn = inflate.findViewById(R.id.service_item_close);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        String title = section == null ? null : section.getTitle();
        if (title == null || title.isEmpty()) {
            title = section == null ? null : section.getName();
        }
        titleText.setText(title);
        final List<ItemsBean> items = section == null || section.getItems() == null
                ? new ArrayList<>() : section.getItems();
        gridView.setAdapter(new ServiceItemDilaogAdapter2(items, mContext));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            HomeItemNavigator.openItem(items.get(position), mContext, items.get(position).getTitleName());
        });
        closeBtn.setOnClickListener(view -> dismiss());
    }
}
