/*
 * Supplies vlayout rows, one per PageTempInnerModel, all built from one layout that holds two
 * alternative groups. The item's viewStyle picks which group is visible: "0" shows the
 * image-and-title group, "1" shows the title, date and image group, and any other value hides
 * both. The bind methods fill the visible group and make the whole row tap through
 * NetworkUtils.canClick() to BaseApplication.itemClickDispatcher with the item itself. The
 * holder's static getters hand its views to those methods.
 */
package com.cyveria.sharingcampus.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.utils.utilcode.util.StringUtils;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.home.model.PageTempInnerModel;

import java.util.List;

public class MultiFourAdapter extends DelegateAdapter.Adapter {

    /**
     * viewStyle values matched by string equality in the switch; "0" selects style one and "1"
     * style two.
     */
    public static final String STYLE_ONE = "0";
    public static final String STYLE_TWO = "1";
    public Context context;
    public List<PageTempInnerModel> items;
    /**
     * Returned from onCreateLayoutHelper so the caller controls row placement.
     */
    public LayoutHelper layoutHelper;

    public MultiFourAdapter(Context context, List<PageTempInnerModel> items, LayoutHelper layoutHelper) {
        this.context = context;
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MultiFourViewHolder(LayoutInflater.from(context).inflate(R.layout.multi_four_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null list or a null entry returns before any view is changed.
        if (!(viewHolder instanceof MultiFourViewHolder) || items == null) return;
        final PageTempInnerModel model = items.get(i);
        if (model == null) return;
        MultiFourViewHolder multiFourViewHolder = (MultiFourViewHolder) viewHolder;
        String viewStyle = model.getViewStyle();
        // A null viewStyle is handled like any other unknown style.
        switch (viewStyle == null ? "" : viewStyle) {
            // For example, viewStyle "1" hides group, shows group2 and binds title2View, timeView
            // and image2View; each case sets both groups' visibility, so a recycled row never
            // keeps its former style.
            case STYLE_ONE:
                MultiFourViewHolder.getGroup2(multiFourViewHolder).setVisibility(View.GONE);
                MultiFourViewHolder.getGroup(multiFourViewHolder).setVisibility(View.VISIBLE);
                bindStyleOne(multiFourViewHolder, model);
                break;
            case STYLE_TWO:
                MultiFourViewHolder.getGroup(multiFourViewHolder).setVisibility(View.GONE);
                MultiFourViewHolder.getGroup2(multiFourViewHolder).setVisibility(View.VISIBLE);
                bindStyleTwo(multiFourViewHolder, model);
                break;
            default:
                MultiFourViewHolder.getGroup2(multiFourViewHolder).setVisibility(View.GONE);
                MultiFourViewHolder.getGroup(multiFourViewHolder).setVisibility(View.GONE);
                // Unknown styles also drop the row's click listener, so a hidden row left from an
                // earlier bind cannot dispatch.
                multiFourViewHolder.itemView.setOnClickListener(null);
        }
    }

    public final void bindStyleOne(MultiFourViewHolder holder, final PageTempInnerModel model) {
        if (model == null) return;
        if (model.getTitle() != null) {
            MultiFourViewHolder.getTitleView(holder).setText(model.getTitle());
        }
        // An empty image URL cancels any pending Glide load into this view and empties it, so a
        // recycled row shows no earlier image.
        if (!StringUtils.isEmpty(model.getImg())) {
            Glide.with(context)
                    .load(model.getImg())
                    .centerCrop()
                    .into(MultiFourViewHolder.getImageView(holder));
        } else {
            Glide.with(context).clear(MultiFourViewHolder.getImageView(holder));
            MultiFourViewHolder.getImageView(holder).setImageDrawable(null);
        }
        // The whole row is the tap target, and the dispatcher receives this PageTempInnerModel
        // rather than a row wrapper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.canClick()) return;
                BaseApplication.itemClickDispatcher.dispatch(model);
            }
        });
    }

    /**
     * Fills the second group: title, release date, then the image, which is cleared the same way
     * as in style one when its URL is empty.
     */
    public final void bindStyleTwo(MultiFourViewHolder holder, final PageTempInnerModel model) {
        if (model == null) return;
        if (model.getTitle() != null) {
            MultiFourViewHolder.getTitle2View(holder).setText(model.getTitle());
        }
        if (model.getRelDate() != null) {
            MultiFourViewHolder.getTimeView(holder).setText(model.getRelDate());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.canClick()) return;
                BaseApplication.itemClickDispatcher.dispatch(model);
            }
        });
        if (!StringUtils.isEmpty(model.getImg())) {
            Glide.with(context)
                    .load(model.getImg())
                    .centerCrop()
                    .into(MultiFourViewHolder.getImage2View(holder));
        } else {
            Glide.with(context).clear(MultiFourViewHolder.getImage2View(holder));
            MultiFourViewHolder.getImage2View(holder).setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the item count, so the position handed to onBindViewHolder indexes
        // items directly.
        return items.size();
    }

    /**
     * Holds both groups' views, found once per holder; style one uses title, img and group, and
     * style two uses the multi_four_2 views and time.
     */
    public static class MultiFourViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public LinearLayout group;
        public TextView timeView;
        public TextView title2View;
        public ImageView image2View;
        public RelativeLayout group2;


        public MultiFourViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.img);
            group = itemView.findViewById(R.id.group);
            timeView = itemView.findViewById(R.id.time);
            title2View = itemView.findViewById(R.id.multi_four_2_title);
            image2View = itemView.findViewById(R.id.multi_four_2_img);
            group2 = itemView.findViewById(R.id.multi_four_2_group);
        }

        /**
         * Static getters that take the holder, used by the adapter in place of direct field reads.
         */
        public static RelativeLayout getGroup2(MultiFourViewHolder multiFourViewHolder) {
            return multiFourViewHolder.group2;
        }

        public static LinearLayout getGroup(MultiFourViewHolder multiFourViewHolder) {
            return multiFourViewHolder.group;
        }

        public static TextView getTitleView(MultiFourViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getImageView(MultiFourViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getTitle2View(MultiFourViewHolder holder) {
            return holder.title2View;
        }

        public static TextView getTimeView(MultiFourViewHolder holder) {
            return holder.timeView;
        }

        public static ImageView getImage2View(MultiFourViewHolder holder) {
            return holder.image2View;
        }

    }
}
