/*
 * Draws an announcement section made of an optional strip for a pending order, the section's
 * announcement titles and a "more" button. One item is shown as a static line and two or more in a
 * looping CarouselView; tapping either tracks a click through AdHelper and opens the item with
 * HomeItemNavigator. The order strip opens OrderPayActivity, and "more" opens H5CachePageActivity
 * on the section's list page. The handlers that open an item or the list page return early when
 * NetworkUtils reports no network.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.h5web.H5CachePageActivity;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.order.OrderPayActivity;
import com.cyveria.sharingcampus.home.newadapter.BaseNewHomeAdapter;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;
import com.cyveria.sharingcampus.home.widget.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementItemProvider extends BaseItemProvider<SectionsBean, BaseViewHolder> {


    @Override
    public int layout() {
        return R.layout.announcementitemprovider;
    }

    @Override
    public int viewType() {
        return BaseNewHomeAdapter.TYPE_ANNOUNCEMENT;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SectionsBean item, final int position) {

        // An empty section hides the recycled row's order strip and titles and drops its "more" handler.
        if (item.getItems().size() <=0 ){
            View emptyOrder = helper.getView(R.id.orderLinear);
            View emptyAdd = helper.getView(R.id.addlinear);
            View emptyCarousel = helper.getView(R.id.itemview);
            View emptyMore = helper.getView(R.id.lineargengduo);
            if (emptyOrder != null) emptyOrder.setVisibility(View.GONE);
            if (emptyAdd != null) emptyAdd.setVisibility(View.GONE);
            if (emptyCarousel != null) emptyCarousel.setVisibility(View.GONE);
            if (emptyMore != null) emptyMore.setOnClickListener(null);
            return;
        }

        try {
            final LinearLayout orderLayout = helper.getView(R.id.orderLinear);
            final LinearLayout shanchu = helper.getView(R.id.shanchu);

            // The literal string "null" is also checked, and it is treated like an empty orderId.
            if (!StringUtils2.isEmpty(item.getOrderId())
            && !item.getOrderId().equals("null")){
                orderLayout.setVisibility(View.VISIBLE);
                // An alpha of 210 out of 255 makes the strip's background partly see-through.
                orderLayout.getBackground().setAlpha(210);

                // Dismissing also clears the bean's title and orderId, so the dismissal is kept in
                // the data the row is rebound from and not only in this recycled view.
                shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderLayout.setVisibility(View.GONE);
                        item.setTitle("");
                        item.setOrderId("");
                    }
                });

                orderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        // OrderPayActivity receives the order under the "orderId" extra.
                        intent.putExtra("orderId",item.getOrderId());
                        mContext.startActivity(intent);
                    }
                });
            }else {
                orderLayout.setVisibility(View.GONE);
            }



            LinearLayout addlinear = helper.getView(R.id.addlinear);
            CarouselView itemview = helper.getView(R.id.itemview);
            LinearLayout lineargengduo = helper.getView(R.id.lineargengduo);


            // Exactly one item uses the static line; the empty case already returned above, so the
            // else branch always has two or more items.
            if (item.getItems().size() == 1){
                addlinear.setVisibility(View.VISIBLE);
                itemview.setVisibility(View.GONE);
                TextView view = helper.getView(R.id.tv_carouse_text);
                view.setText(item.getItems().get(0).getTitle() );

                //添加的点击事件
                addlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Here the network check comes before tracking, so an offline tap records
                        // nothing.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            return;
                        }

                        AdItem adItem = new AdItem();
                        adItem.setTitle(item.getItems().get(0).getTitle());
                        adItem.setRemark(item.getItems().get(0).getJumpUrl());
                        adItem.setSourceType(item.getItems().get(0).getId()+"");
                        AdHelper.trackAd(mContext,adItem,"点击","公告");

                        ItemsBean itemsBean = item.getItems().get(0);
                        StringUtils2.isEmpty(item.getName());
                        HomeItemNavigator.openItem(itemsBean, mContext, "公告");
                    }
                });
            }else {
                addlinear.setVisibility(View.GONE);
                //轮播图
                if (itemview !=null){
                    itemview.setVisibility(View.VISIBLE);
                    // removeAllViews() runs before addView() so a rebound row starts from an empty
                    // carousel.
                    itemview.removeAllViews();
                    itemview.addView(R.layout.announcementitemprovideritem);
                    // Only titles reach the carousel, in item order, so an index reported back
                    // lines up with getItems().
                    List<String> asList = new ArrayList<>();
                    for (int j=0;j<item.getItems().size();j++){
                        asList.add(item.getItems().get(j).getTitle());
                    }
                    // The list and 3000 are handed over before startLooping() is called, so the
                    // looping begins on the new titles.
                    itemview.upDataListAndView(asList,3000);
                    itemview.startLooping();

                    itemview.setOnClickListener(new CarouselView.OnClickItemListener() {
                        // The int is used as an index into getItems() and shadows the row position
                        // of convert(): with three titles, a value of 1 tracks and opens
                        // getItems().get(1).
                        @Override
                        public void onClick(int position) {

                            if (!NetworkUtils.isNetworkAvailable()) {
                                return;
                            }

                            AdItem adItem = new AdItem();
                            adItem.setTitle(item.getItems().get(position).getTitle());
                            adItem.setRemark(item.getItems().get(position).getJumpUrl());
                            adItem.setSourceType(item.getItems().get(position).getId()+"");
                            AdHelper.trackAd(mContext,adItem,"点击","公告");
                            HomeItemNavigator.openItem(item.getItems().get(position), mContext, "公告");
                        }
                    });
                }

            }


            // The "more" listener is set on every non-empty bind, replacing the one left by any
            // recycled row.
            if (lineargengduo !=null){
                lineargengduo.setBackgroundResource(R.drawable.recycler_bg);
            lineargengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }

                    // The page gets the section name as its title and a list path built from the
                    // section id, with a fixed title query.
                    Intent intent = new Intent(mContext, H5CachePageActivity.class);
                    intent.putExtra("title", item.getName()); //网页主标题
                    intent.putExtra("path","https://campus-home.example/SectionList/Infomation/" + item.getId() + "?" +"title=" + "公告" ); //路径
                    mContext.startActivity(intent);
                }
            });
            }




        }catch (Exception e){
            // Any failure while binding is logged, and the row keeps whatever state it had
            // reached.
            Log.e("AnnouncementItemProvider", "convert failed", e);
        }

    }


}
