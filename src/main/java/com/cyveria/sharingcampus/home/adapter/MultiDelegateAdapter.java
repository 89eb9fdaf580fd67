/*
 * Binds the home page's mixed list: each HomeConfigModel row picks one of nine registered layouts
 * by its item type, and convert routes the row to the matching convert method. Those methods fill
 * text and images from the item's PageTempModel or PageTempInnerModel, load images with Glide, and
 * some nest a further adapter for horizontal or grid content. Row taps pass the
 * NetworkUtils.canClick() check and then go to the shared BaseApplication.itemClickDispatcher,
 * which receives the whole HomeConfigModel.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.common.widget.BetterRecyclerView;
import com.cyveria.sharingcampus.common.widget.NoScrollerGridView;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.HomeConfigModel;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;
import com.cyveria.sharingcampus.home.model.PageTempModel;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import bus.ItemClickDispatcher;

import java.util.List;

public class MultiDelegateAdapter extends BaseMultiItemQuickAdapter<HomeConfigModel, BaseViewHolder> {

    public SnapHelper snapHelper;

    public MultiDelegateAdapter(List<HomeConfigModel> data) {
        super(data);
        // Each addItemType pairs an item type with the layout inflated for it; the type comes from
        // each HomeConfigModel, and convert switches on the same numbers.
        addItemType(7, R.layout.home_multidelegate_banner_item);
        addItemType(0, R.layout.home_multidelegate_one_item);
        addItemType(1, R.layout.home_multidelegate_two_item);
        addItemType(2, R.layout.home_multidelegate_three_item);
        addItemType(3, R.layout.multi_four_item_1);
        addItemType(4, R.layout.multi_four_item_2);
        addItemType(5, R.layout.home_multidelegate_five_item);
        addItemType(6, R.layout.home_multidelegate_six_item);
        addItemType(8, R.layout.home_multidelegate_head_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeConfigModel item) {
        // The holder's view type was set from the item's type when the row was created, so it
        // always matches the layout registered in the constructor.
        switch (helper.getItemViewType()) {
            case 3:
                convertTitleBanner(helper, item);
                break;
            case 8:
                convertHeadItem(helper, item);
                break;
            case 4:
                convertTimeItem(helper, item);
                break;
            case 6:
                convertSixItem(helper, item);
                break;
            case 2:
                convertAdItem(helper, item);
                break;
            case 1:
                convertGridItem(helper, item);
                break;
            case 0:
                convertTypeOneHead(helper, item);
                break;
            case 5:
                convertHorizonList(helper, item);
                break;
        }
    }

    public final void convertHorizonList(BaseViewHolder helper, HomeConfigModel item) {
        // Binds type 5 rows. A new horizontal adapter and layout manager are made on every bind,
        // replacing whatever the recycled list showed before.
        MultiHorizonAdapter fourAdapter = new MultiHorizonAdapter(item.getPageTempModel().getDatalist());
        BetterRecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Each horizontal row keeps its own GravitySnapHelper in a view tag, so every bound list
        // snaps. The field holds the most recently attached one.
        snapHelper = (SnapHelper) recyclerView.getTag(R.id.recyclerView);
        if (snapHelper == null) {
            snapHelper = new GravitySnapHelper(Gravity.START);
            recyclerView.setTag(R.id.recyclerView, snapHelper);
        } else {
            // Detaching first removes the old helper's scroll and fling listeners from the list
            // before the same helper is attached again.
            snapHelper.attachToRecyclerView(null);
        }
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the list already has
        // an OnFlingListener, so any listener left on the recycled list is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(fourAdapter);
    }

    public final void convertTitleBanner(BaseViewHolder helper, HomeConfigModel item) {
        // Binds type 3 rows from the inner model: title text, a tappable group and an image.
        final PageTempInnerModel innerModel = item.getPageTempInnerModel();
        // Returns before touching any view when the inner model or its title is missing.
        if (innerModel == null || innerModel.getTitle() == null) return;
        // setText returns the holder, so the click listener is chained onto the same holder and
        // set on the group view of the row.
        helper.setText(R.id.title, item.getPageTempInnerModel().getTitle()).setOnClickListener(R.id.group, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Taps are dropped while NetworkUtils.canClick() is false; otherwise the whole row
                // model goes to the shared dispatcher, and nothing happens if none is registered.
                if (!NetworkUtils.canClick()) return;
                ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                if (dispatcher != null) {
                    dispatcher.dispatch(item);
                }
            }
        });
        // With an empty image URL nothing is loaded, and the ImageView is cleared.
        if (!StringUtils.isEmpty(innerModel.getImg())) {
            // centerCrop scales the image to fill the view and crops what overflows.
            Glide.with(mContext)
                    .load(item.getPageTempInnerModel().getImg())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.img));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.img));
            ((ImageView) helper.getView(R.id.img)).setImageDrawable(null);
        }
    }

    /**
     * 显示时间线内容
     */
    public final void convertTimeItem(BaseViewHolder helper, HomeConfigModel item) {
        // Binds type 4 rows from the inner model into the multi_four_2 views.
        final PageTempInnerModel innerModel = item.getPageTempInnerModel();
        if (innerModel == null) return;
        // Title, date and click target are bound together, and only when both title and release
        // date exist; the image below is handled on its own.
        if (innerModel.getTitle() != null && innerModel.getRelDate() != null) {
            helper.setText(R.id.multi_four_2_title, innerModel.getTitle())
                    .setText(R.id.time, innerModel.getRelDate())
                    .setOnClickListener(R.id.multi_four_2_group, new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if (!NetworkUtils.canClick()) return;
                            ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                            if (dispatcher != null) {
                                dispatcher.dispatch(item);
                            }
                        }
                    });
        }
        if (!StringUtils.isEmpty(innerModel.getImg())) {
            Glide.with(mContext)
                    .load(innerModel.getImg())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.multi_four_2_img));
        } else {
            // Clearing cancels any request Glide still has pending for this recycled ImageView, so
            // an image started for an earlier row cannot land here later.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.multi_four_2_img));
            ((ImageView) helper.getView(R.id.multi_four_2_img)).setImageDrawable(null);
        }
    }

    /**
     * 显示头部内容
     */
    public final void convertHeadItem(BaseViewHolder helper, HomeConfigModel item) {
        // Binds the head row from the page model alone; the inner model is not read here.
        final PageTempModel pageModel = item.getPageTempModel();
        // An empty icon URL leaves the head image as it is.
        if (!StringUtils.isEmpty(pageModel.getIcon())) {
            Glide.with(mContext)
                    .load(pageModel.getIcon())
                    .into((ImageView) helper.getView(R.id.img_head));
        }
        // The arrow is shown for any linktype other than "1", including null, and hidden for "1".
        helper.setVisible(R.id.arrow, !"1".equals(item.getPageTempModel().getLinktype()));
        // Linktype "1" or a missing title leaves the title text unset and clears the click listener.
        if (pageModel.getTitle() == null || "1".equals(item.getPageTempModel().getLinktype())) {
            helper.getView(R.id.type_head).setOnClickListener(null);
            return;
        }
        // Only when a title exists and linktype is not "1" does the head get its title text and a
        // listener that dispatches the row.
        helper.setText(R.id.title, pageModel.getTitle()).setOnClickListener(R.id.type_head, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!NetworkUtils.canClick()) return;
                ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                if (dispatcher != null) {
                    dispatcher.dispatch(item);
                }
            }
        });
    }

    /*
     * 显示头部内容
     */
    public final void convertTypeOneHead(BaseViewHolder helper, HomeConfigModel item) {
        PageTempModel pageModel = item.getPageTempModel();
        // Unlike convertHeadItem, a null page model is checked here, and then nothing is bound.
        if (pageModel == null) return;
        if (!StringUtils.isEmpty(pageModel.getIcon())) {
            Glide.with(mContext)
                    .load(pageModel.getIcon())
                    .into((ImageView) helper.getView(R.id.img_head));
        }
        // The page model's name goes into the title view and its title into the content view; both
        // must be non-null before either text or the click listener is set.
        if (pageModel.getName() == null || pageModel.getTitle() == null) return;
        helper.setText(R.id.title, pageModel.getName())
                .setText(R.id.content, pageModel.getTitle())
                .setOnClickListener(R.id.type_one_head, new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View view) {
                                            if (!NetworkUtils.canClick()) return;
                                            ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                                            if (dispatcher != null) {
                                                dispatcher.dispatch(item);
                                            }
                                        }
                                    }
                );
    }

    /**
     * 显示LIST 内容
     */
    public final void convertSixItem(BaseViewHolder helper, HomeConfigModel item) {
        // Binds type 6 rows; its title, date and click rule match convertTimeItem.
        final PageTempInnerModel innerModel = item.getPageTempInnerModel();
        if (innerModel == null) return;
        if (innerModel.getTitle() != null && innerModel.getRelDate() != null) {
            helper.setText(R.id.multi_six_title, innerModel.getTitle())
                    .setText(R.id.time, innerModel.getRelDate())
                    .setOnClickListener(R.id.multi_six_group, new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if (!NetworkUtils.canClick()) return;
                            ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                            if (dispatcher != null) {
                                dispatcher.dispatch(item);
                            }
                        }
                    });
        }
        // Unlike convertTimeItem, an empty image URL leaves this ImageView untouched rather than
        // clearing it.
        if (!StringUtils.isEmpty(innerModel.getImg())) {
            Glide.with(mContext)
                    .load(innerModel.getImg())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.multi_six_img));
        }
    }

    /**
     * 显示广告图片
     */
    public final void convertAdItem(BaseViewHolder helper, final HomeConfigModel item) {
        ImageView imageView = (ImageView) helper.getView(R.id.ad_img);
        // Without a page model or image URL the method returns before loading or setting a
        // listener; otherwise the listener goes on the image itself, not on a row group.
        if (item.getPageTempModel() == null || StringUtils.isEmpty(item.getPageTempModel().getImg()))
            return;
        Glide.with(mContext)
                .load(item.getPageTempModel().getImg())
                .centerCrop()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!NetworkUtils.canClick()) return;
                ItemClickDispatcher dispatcher = BaseApplication.itemClickDispatcher;
                if (dispatcher != null) {
                    dispatcher.dispatch(item);
                }
            }
        });
    }

    /**
     * 显示表格内容
     */
    public final void convertGridItem(BaseViewHolder holder, HomeConfigModel item) {
        // Grid cells come from the page model's datalist through a new MultiTwoGridAdapter on each
        // bind.
        List<PageTempInnerModel> datalist = item.getPageTempModel().getDatalist();
        NoScrollerGridView gridView = (NoScrollerGridView) holder.getView(R.id.gridView);
        MultiTwoGridAdapter adapter = new MultiTwoGridAdapter(mContext, datalist);
        gridView.setAdapter(adapter);

    }

}
