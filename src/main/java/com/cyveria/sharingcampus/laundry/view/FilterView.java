/*
 * FilterView is a bar of three text labels that inflates view_filter_layout into itself, binds the
 * labels, and passes each tap to one of three optional callbacks. init runs from both constructors
 * and must finish binding before click listeners are attached. onClick first checks network
 * availability, then dispatches by view id. Callers register callbacks through the three setters.
 * The static helpers flip an arrow ImageView by 180 degrees.
 */
package com.cyveria.sharingcampus.laundry.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;

public class FilterView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.kongxian)
    public TextView kongxian;
    @BindView(R.id.jiangjiesu)
    public TextView jiangjiesu;
    @BindView(R.id.saixuan)
    public TextView saixuan;

    private Context mContext;
    private Activity mActivity;
    public static final int POSITION_CATEGORY = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_FILTER = 2;
    private OnFilterClickListener onFilterClickListener;//菜单选项点击监听器

    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;
    private boolean isShowing = false;//是否处于展开状态

    /**
     * Rotates from 180 to 0 degrees around the view's centre over 200 ms. setFillAfter keeps the
     * end angle, so the arrow stays down instead of snapping back. A null view does nothing.
     */
    public static void rotateArrowDownAnimation(ImageView imageView) {
        if (imageView == null) return;
        RotateAnimation anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }

    //手动旋转箭头朝上
    public static void rotateArrowUpAnimation(ImageView imageView) {
        if (imageView == null) return;
        // This mirrors the down animation with 0 to 180 degrees, so an up call followed by a down
        // call returns the arrow to its starting angle.
        RotateAnimation anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }

    private void rotateArrowDown(int position) {
    }

    private void rotateArrowUp(int position) {
    }

    public TextView getKongxian() {
        return kongxian;
    }

    public TextView getJiangjiesu() {
        return jiangjiesu;
    }

//监听外部选项点击的监听器

    public interface OnFilterClickListener {
        void onFilterClick();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Both constructors go through init. The layout is inflated and bound no matter how the view
     * is created.
     */
    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        // The bind in the next step searches that tree for the three labels.
        View rootView = inflater.inflate(R.layout.view_filter_layout, this);
        // Binding has to come before any setOnClickListener call, because the label fields stay
        // null until it runs. A layout that lacks one of the ids makes binding throw.
        ButterKnife.bind(this, rootView);
        kongxian.setOnClickListener(this);
        jiangjiesu.setOnClickListener(this);
        // The two labels are made bold through their Paint, so no bold typeface is needed. saixuan
        // keeps its normal weight.
        kongxian.getPaint().setFakeBoldText(true);
        jiangjiesu.getPaint().setFakeBoldText(true);
        saixuan.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // When no network is reported, the tap is dropped silently and no callback fires.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
       // Each label id has its own callback: kongxian goes to OnFilterClickListener, jiangjiesu to
       // OnItemCategoryClickListener, and saixuan to OnItemFilterClickListener. A callback that
       // was never set, or was set to null, just ignores the tap.
       if (v.getId() == R.id.kongxian) {
            if (onFilterClickListener != null)
                onFilterClickListener.onFilterClick();
        } else if (v.getId() == R.id.jiangjiesu) {
            if (onItemCategoryClickListener != null)
                onItemCategoryClickListener.onItemCategoryClick();
        } else if (v.getId() == R.id.saixuan) {
            if (onItemFilterClickListener != null)
                onItemFilterClickListener.onItemFilterClick();
        }
    }

    public void setFilterData(Activity activity) {
        mActivity = activity;
    }

    /**
     * This replaces any earlier listener, and passing null turns the kongxian tap off.
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick();
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick();
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener) {
        this.onItemCategoryClickListener = onItemCategoryClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.onItemFilterClickListener = listener;
    }
}
