package com.cyveria.sharingcampus.home.refactoringadapter.provider;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.activity.NoticeDataDetailActivity;
import com.cyveria.sharingcampus.home.model.RefactoringNoticeModel;
import com.cyveria.sharingcampus.home.refactoringadapter.NewAnnouncementFragmentAdapter;
import com.cyveria.sharingcampus.home.widget.QMUIRadiusImageView;

/**
 * Binds RefactoringNoticeModel.DataBean rows, while the adapter holds Message items. Items
 * reaching this provider must really be that type, or the cast fails at bind time.
 */
public class NewAnnouncementFragmentAdapterProvider extends BaseItemProvider<RefactoringNoticeModel.DataBean,
        BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.jjannouncementfragmentadapterprovider;
    }

    @Override
    public int viewType() {
        return NewAnnouncementFragmentAdapter.TYPE_ANNOUNCEMENT;
    }

    @Override
    public void convert(BaseViewHolder helper, RefactoringNoticeModel.DataBean item, int position) {
        try {
            QMUIRadiusImageView ivPic = helper.getView(R.id.image);
            Glide.with(mContext)
                    .load(item.getNoticeImgs())
                    .into(ivPic);
            TextView tvName = helper.getView(R.id.name);
            TextView tvDate = helper.getView(R.id.date);
            String tvName1 = item.getNoticeTitle();
            String tvDate1 = item.getUpdateAt();
            tvDate.setText(tvDate1);
            tvName.setText(tvName1);
            RelativeLayout weidu = (RelativeLayout) helper.getView(R.id.weidu);
            // Both branches set visibility because row views are recycled. The unread marker shows
            // only while the notice is unclicked.
            if (item.isWhetherClicked()) {
                weidu.setVisibility(View.GONE);
            } else {
                weidu.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(BaseViewHolder helper, RefactoringNoticeModel.DataBean data, int position) {
        super.onClick(helper, data, position);
        try {
            // An offline tap does nothing: there is no navigation and the notice stays unread.
            if (!NetworkUtils.isNetworkConnected()) {
                return;
            }
            Intent intent = new Intent(mContext, NoticeDataDetailActivity.class);
            intent.putExtra("itemCode", data.getNoticeCode());
            intent.putExtra("title", data.getNoticeTitle());
            mContext.startActivity(intent);
            // 点击后设置他的点击属性
            data.setWhetherClicked(true);
            RelativeLayout weidu = (RelativeLayout) helper.getView(R.id
                    .weidu);
            // Updates the marker at once instead of waiting for a rebind.
            if (data.isWhetherClicked()) {
                weidu.setVisibility(View.GONE);
            } else {
                weidu.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }
}
