/*
 * Binds a SectionsBean to a grid of its items. Each item not yet flagged by isBaoguang is flagged
 * and reported once as shown, then the grid gets an adapter over that same item list. Tapping a
 * cell reports a click for that item and opens it through HomeItemNavigator under the section's
 * name.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;
import com.cyveria.sharingcampus.home.widget.MyGridView;

import statistics.StatisticsReporter;

public class ShowcaseProvider extends BaseItemProvider<SectionsBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.showcaseitemprovider;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final SectionsBean item, int postion) {

        try {
            // An empty section clears the grid's adapter and listener so a recycled row does not
            // keep the previous section's cells or taps.
            if (item.getItems().size() <= 0) {
                MyGridView emptyGrid = baseViewHolder.getView(R.id.gridView);
                if (emptyGrid != null) {
                    emptyGrid.setAdapter(null);
                    emptyGrid.setOnItemClickListener(null);
                }
                return;
            }

            for (int i = 0; i < item.getItems().size(); i++) {
                // The flag is set before reporting, so each item object is reported once however
                // often the row is rebound, and a failed report is not repeated.
                if (item.getItems().get(i).isBaoguang() == false) {
                    item.getItems().get(i).setBaoguang(true);
                    if (!StringUtils2.isEmpty(item.getItems().get(i).getStatisticUrl())) {
                        StatisticsReporter.report(mContext, item.getItems().get(i).getStatisticUrl());
                    }
                    // Tracking for one item is caught on its own so a failure does not stop the
                    // loop over the rest.
                    try {
                        AdItem adItem = new AdItem();
                        adItem.setTitle(item.getItems().get(i).getTitle());
                        // The first link URL, if any, becomes the remark; a null or empty list
                        // gives an empty remark.
                        if (item.getItems().get(i).getLinkUrls() != null && item.getItems().get(i).getLinkUrls().size() > 0) {
                            adItem.setRemark(item.getItems().get(i).getLinkUrls().get(0));
                        } else {
                            adItem.setRemark("");
                        }

                        // The source type is the section id as text, the same for every item in
                        // the section.
                        adItem.setSourceType(item.getId() + "");
                        AdHelper.trackAd(mContext, adItem,"曝光", item.getItems().get(i).getTitle());
                    } catch (Exception e) {

                    }

                }
            }
            MyGridView gvHot = baseViewHolder.getView(R.id.gridView);
            if (gvHot != null) {
                gvHot.setAdapter(new MyGridViewAdapter(mContext,item.getItems()));

                gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Click tracking is caught on its own so the navigation below still
                        // happens when reporting fails.
                        try {
                            AdItem adItem = new AdItem();
                            adItem.setTitle(item.getItems().get(i).getTitle());
                            if (item.getItems().get(i).getLinkUrls() != null && item.getItems().get(i).getLinkUrls().size() > 0) {
                                adItem.setRemark(item.getItems().get(i).getLinkUrls().get(0));
                            } else {
                                adItem.setRemark("");
                            }

                            adItem.setSourceType(item.getId() + "");
                            AdHelper.trackAd(ShowcaseProvider.this.mContext, adItem, "点击",item.getItems().get(i).getTitle());
                        } catch (Exception e) {

                        }
                        // Cell position i indexes item.getItems() directly, since the adapter was
                        // built from that same list.
                        HomeItemNavigator.openItem(item.getItems().get(i), ShowcaseProvider.this.mContext, item.getName());
                    }
                });
            }

        } catch (Exception e) {

        }

    }
}
