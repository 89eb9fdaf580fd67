/*
 * Turns a section's entries into a row of tappable service icons. convert clears the addLinear
 * container and inflates one layout by entry count: one to five entries get a fixed layout with
 * one slot per entry, and six or more get a grid. A slot's image comes from the entry's first link
 * URL through Glide. bindClickListeners gives a slot's container and title the same handler: it
 * checks the network, records the click through AdHelper, then opens the entry with
 * HomeItemNavigator. Grid taps open the entry directly.
 */
package com.cyveria.sharingcampus.home.newadapter.provider;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.ad.AdItem;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.newmodel.ItemsBean;
import com.cyveria.sharingcampus.home.newmodel.SectionsBean;
import com.cyveria.sharingcampus.home.widget.ServiceItemDilaog;
import com.cyveria.sharingcampus.home.widget.ServiceItemDilaogAdapter2;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemProvider extends BaseItemProvider<SectionsBean, BaseViewHolder> {

    public int itemCounter = 0;

    @Override
    public int layout() {
        return R.layout.serviceitemprovider;
    }

    @Override
    public int viewType() {
        // The adapter routes section items of this type to this provider.
        return 2;
    }

    /**
     * Builds the section's entries into addLinear. Any exception is logged by the catch at the
     * end, so a failure leaves the row as far as it got until the next bind.
     */
    @Override
    public void convert(BaseViewHolder helper, final SectionsBean data, int position) {
        try {

            // An empty item list clears the row and returns before the mark is set, so a recycled
            // holder shows no other section's entries and a later bind that has items still builds it.
            if (data.getItems().size() <= 0) {
                AutoLinearLayout emptyLinear = helper.getView(R.id.addLinear);
                if (emptyLinear != null) {
                    emptyLinear.removeAllViews();
                }
                return;
            }

            // The mark is set before any view work. The row is rebuilt on every bind, because a
            // recycled holder may still show another section's entries.
            if (!data.isBaoguang()) {
                // Only ever flips false to true, and nothing in this class reads the flag back.
                data.setBaoguang(true);
            }

            //功能导航
            AutoLinearLayout linearLayout = helper.getView(R.id.addLinear);
            // With no container in the holder nothing is built, and nothing is thrown.
            if (linearLayout != null) {
                //移除掉原有的view
                linearLayout.removeAllViews();

                //动态添加view，加载新的布局
                View view = null;

                // Exact counts 1 to 5 each have their own layout; every other count takes the grid
                // branch, so 7 entries inflate serviceitem6.
                if (data.getItems().size() == 1) {
                    // Inflated with no parent, so the view joins the row only at the addView
                    // below, and the layout root's own layout attributes are not applied.
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem1, null);
                    ImageView itemType1Image1 = view.findViewById(R.id.itemType1Image1);
                    LinearLayout itemType1 = view.findViewById(R.id.itemType1);
                    // Each slot reads getLinkUrls().get(0); an entry with an empty link list
                    // throws here, and the catch leaves the container empty because removeAllViews
                    // has run and addView has not.
                    Glide.with(mContext).load(data.getItems().get(0).getLinkUrls().get(0)).into(itemType1Image1);

                    // The one- and two-entry layouts have no title text, so null is passed and
                    // bindClickListeners only wires the container.
                    bindClickListeners(data, 0, itemType1Image1, null, itemType1);
                } else if (data.getItems().size() == 2) {
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem2, null);
                    ImageView itemType1Image1 = view.findViewById(R.id.itemType1Image1);
                    Glide.with(mContext).load(data.getItems().get(0).getLinkUrls().get(0)).into(itemType1Image1);

                    LinearLayout itemType1 = view.findViewById(R.id.itemType1);
                    LinearLayout itemType2 = view.findViewById(R.id.itemType2);

                    ImageView itemType1Image2 = view.findViewById(R.id.itemType1Image2);
                    Glide.with(mContext).load(data.getItems().get(1).getLinkUrls().get(0)).into(itemType1Image2);

                    bindClickListeners(data, 0, itemType1Image1, null, itemType1);

                    // The index must match the slot, since the handler reads
                    // data.getItems().get(index) when tapped.
                    bindClickListeners(data, 1, itemType1Image2, null, itemType2);
                } else if (data.getItems().size() == 3) {
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem3, null);
                    ImageView itemType1Image1 = view.findViewById(R.id.itemType1Image1);
                    Glide.with(mContext).load(data.getItems().get(0).getLinkUrls().get(0)).into(itemType1Image1);

                    // From three entries up, each slot also shows the entry title, and that text
                    // view gets its own copy of the handler.
                    TextView itemType1Txt1 = view.findViewById(R.id.itemType1Txt1);
                    itemType1Txt1.setText(data.getItems().get(0).getTitle());

                    ImageView itemType1Image2 = view.findViewById(R.id.itemType1Image2);
                    Glide.with(mContext).load(data.getItems().get(1).getLinkUrls().get(0)).into(itemType1Image2);

                    TextView itemType1Txt2 = view.findViewById(R.id.itemType1Txt2);
                    itemType1Txt2.setText(data.getItems().get(1).getTitle());

                    ImageView itemType1Image3 = view.findViewById(R.id.itemType1Image3);
                    Glide.with(mContext).load(data.getItems().get(2).getLinkUrls().get(0)).into(itemType1Image3);

                    TextView itemType1Txt3 = view.findViewById(R.id.itemType1Txt3);
                    itemType1Txt3.setText(data.getItems().get(2).getTitle());

                    LinearLayout itemType1 = view.findViewById(R.id.itemType1);
                    LinearLayout itemType2 = view.findViewById(R.id.itemType2);
                    LinearLayout itemType3 = view.findViewById(R.id.itemType3);


                    // Indices 0 to 2 line up with slots 1 to 3; in the five-entry layout below
                    // they run to 4.
                    bindClickListeners(data, 0, itemType1Image1, itemType1Txt1, itemType1);

                    bindClickListeners(data, 1, itemType1Image2, itemType1Txt2, itemType2);

                    bindClickListeners(data, 2, itemType1Image3, itemType1Txt3, itemType3);

                } else if (data.getItems().size() == 4) {
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem4, null);
                    ImageView itemType1Image1 = view.findViewById(R.id.itemType1Image1);
                    Glide.with(mContext).load(data.getItems().get(0).getLinkUrls().get(0)).into(itemType1Image1);

                    TextView itemType1Txt1 = view.findViewById(R.id.itemType1Txt1);
                    itemType1Txt1.setText(data.getItems().get(0).getTitle());

                    ImageView itemType1Image2 = view.findViewById(R.id.itemType1Image2);
                    Glide.with(mContext).load(data.getItems().get(1).getLinkUrls().get(0)).into(itemType1Image2);

                    TextView itemType1Txt2 = view.findViewById(R.id.itemType1Txt2);
                    itemType1Txt2.setText(data.getItems().get(1).getTitle());

                    ImageView itemType1Image3 = view.findViewById(R.id.itemType1Image3);
                    Glide.with(mContext).load(data.getItems().get(2).getLinkUrls().get(0)).into(itemType1Image3);

                    TextView itemType1Txt3 = view.findViewById(R.id.itemType1Txt3);
                    itemType1Txt3.setText(data.getItems().get(2).getTitle());

                    ImageView itemType1Image4 = view.findViewById(R.id.itemType1Image4);
                    Glide.with(mContext).load(data.getItems().get(3).getLinkUrls().get(0)).into(itemType1Image4);

                    TextView itemType1Txt4 = view.findViewById(R.id.itemType1Txt4);
                    itemType1Txt4.setText(data.getItems().get(3).getTitle());

                    LinearLayout itemType1 = view.findViewById(R.id.itemType1);
                    LinearLayout itemType2 = view.findViewById(R.id.itemType2);
                    LinearLayout itemType3 = view.findViewById(R.id.itemType3);
                    LinearLayout itemType4 = view.findViewById(R.id.itemType4);

                    bindClickListeners(data, 0, itemType1Image1, itemType1Txt1, itemType1);

                    bindClickListeners(data, 1, itemType1Image2, itemType1Txt2, itemType2);

                    bindClickListeners(data, 2, itemType1Image3, itemType1Txt3, itemType3);

                    bindClickListeners(data, 3, itemType1Image4, itemType1Txt4, itemType4);
                } else if (data.getItems().size() == 5) {
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem5, null);
                    ImageView itemType1Image1 = view.findViewById(R.id.itemType1Image1);
                    Glide.with(mContext).load(data.getItems().get(0).getLinkUrls().get(0)).into(itemType1Image1);

                    TextView itemType1Txt1 = view.findViewById(R.id.itemType1Txt1);
                    itemType1Txt1.setText(data.getItems().get(0).getTitle());

                    ImageView itemType1Image2 = view.findViewById(R.id.itemType1Image2);
                    Glide.with(mContext).load(data.getItems().get(1).getLinkUrls().get(0)).into(itemType1Image2);

                    TextView itemType1Txt2 = view.findViewById(R.id.itemType1Txt2);
                    itemType1Txt2.setText(data.getItems().get(1).getTitle());

                    ImageView itemType1Image3 = view.findViewById(R.id.itemType1Image3);
                    Glide.with(mContext).load(data.getItems().get(2).getLinkUrls().get(0)).into(itemType1Image3);

                    TextView itemType1Txt3 = view.findViewById(R.id.itemType1Txt3);
                    itemType1Txt3.setText(data.getItems().get(2).getTitle());

                    ImageView itemType1Image4 = view.findViewById(R.id.itemType1Image4);
                    Glide.with(mContext).load(data.getItems().get(3).getLinkUrls().get(0)).into(itemType1Image4);

                    TextView itemType1Txt4 = view.findViewById(R.id.itemType1Txt4);
                    itemType1Txt4.setText(data.getItems().get(3).getTitle());

                    ImageView itemType1Image5 = view.findViewById(R.id.itemType1Image5);
                    Glide.with(mContext).load(data.getItems().get(4).getLinkUrls().get(0)).into(itemType1Image5);

                    TextView itemType1Txt5 = view.findViewById(R.id.itemType1Txt5);
                    itemType1Txt5.setText(data.getItems().get(4).getTitle());

                    LinearLayout itemType1 = view.findViewById(R.id.itemType1);
                    LinearLayout itemType2 = view.findViewById(R.id.itemType2);
                    LinearLayout itemType3 = view.findViewById(R.id.itemType3);
                    LinearLayout itemType4 = view.findViewById(R.id.itemType4);
                    LinearLayout itemType5 = view.findViewById(R.id.itemType5);

                    bindClickListeners(data, 0, itemType1Image1, itemType1Txt1, itemType1);

                    bindClickListeners(data, 1, itemType1Image2, itemType1Txt2, itemType2);

                    bindClickListeners(data, 2, itemType1Image3, itemType1Txt3, itemType3);

                    bindClickListeners(data, 3, itemType1Image4, itemType1Txt4, itemType4);

                    bindClickListeners(data, 4, itemType1Image5, itemType1Txt5, itemType5);
                } else {
                    view = android.view.LayoutInflater.from(mContext).inflate(R.layout.serviceitem6, null);
                    // The found view is cast to NoScrollerGridView; a view of another type would
                    // throw here and end in the catch.
                    GridView gridView = (NoScrollerGridView) view.findViewById(R.id.gridView);
                    // Gathers entries from index 5 on; for 8 entries that is indices 5, 6 and 7.
                    List<ItemsBean> gengDuoBean = new ArrayList<>();
                    for (int index = 0; index < data.getItems().size(); index++) {
                        if (index >= 5) {
                            gengDuoBean.add(data.getItems().get(index));
                        }
                    }
                    // The grid adapter receives the whole entry list, so grid position n is
                    // data.getItems().get(n) in the handler below.
                    ServiceItemDilaogAdapter2 serviceItemDilaogAdapter = new ServiceItemDilaogAdapter2(data.getItems(), mContext);
                    if (gridView != null) {
                        gridView.setAdapter(serviceItemDilaogAdapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Grid taps skip the network check and click tracking, and they
                                // pass the entry's own titleName as the label.
                                HomeItemNavigator.openItem(data.getItems().get(position), mContext, data.getItems().get(position).getTitleName());
                            }
                        });
                    }
                }
                // Added last, so an exception in any branch above leaves the row with no entries,
                // not half built.
                linearLayout.addView(view);
            }
        } catch (Exception ex) {
            // Logs with the section row's tag; the method then returns normally.
            Log.w("ServiceItemProvider", "Failed to build section row", ex);
        }
    }

    /**
     * Wires tap handlers for one slot. position is the entry index, and it is captured, so the
     * handler reads the section's list at tap time, not at bind time. The layout and text handlers
     * do the same work, so a change to one must be made in the other.
     */
    public void bindClickListeners(final SectionsBean data, final int position, ImageView image, TextView text, LinearLayout layout) {
        if (layout != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the tap does nothing and gives no feedback.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    // Index 8 opens a dialog over the whole section. convert in this class only
                    // passes 0 to 4, so its own calls never reach this branch.
                    if (position == 8) {
                        new ServiceItemDilaog(mContext, data).show();
                    } else {
                        // The tracking record carries the entry title, its jump URL as the remark,
                        // and its id turned into a string as the source type.
                        AdItem item = new AdItem();
                        item.setTitle(data.getItems().get(position).getTitle());
                        item.setRemark(data.getItems().get(position).getJumpUrl());
                        item.setSourceType(data.getItems().get(position).getId() + "");

                        // Tracking runs before navigation, so a click is recorded even if opening
                        // the entry then fails.
                        AdHelper.trackAd(mContext, item, "点击", "功能区");
                        // Fixed-slot taps always pass the same fixed label, whereas grid taps pass
                        // the entry's titleName.
                        HomeItemNavigator.openItem(data.getItems().get(position), mContext, "功能导航栏");
                    }

                }
            });
        }

        if (text != null) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        return;
                    }
                    // Same index-8 rule as the container handler above.
                    if (position == 8) {
                        new ServiceItemDilaog(mContext, data).show();
                    } else {
                        AdItem item = new AdItem();
                        item.setTitle(data.getItems().get(position).getTitle());
                        item.setRemark(data.getItems().get(position).getJumpUrl());
                        item.setSourceType(data.getItems().get(position).getId() + "");

                        AdHelper.trackAd(mContext, item, "点击", "功能区");

                        HomeItemNavigator.openItem(data.getItems().get(position), mContext, "功能导航栏");
                    }
                }
            });
        }
    }

}
