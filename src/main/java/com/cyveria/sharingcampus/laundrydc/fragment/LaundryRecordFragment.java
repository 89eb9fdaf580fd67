/*
 * Hosts MyYuYueFragment and MyDingDanFragment in a ViewPager under two text tabs, yuyue and
 * dingdan. Tapping a tab selects its page and swaps the highlight color between the two labels.
 * initData builds the pages and the adapter, and the page listener keeps the colors in step with
 * swipes; the back container finishes the host activity.
 */
package com.cyveria.sharingcampus.laundrydc.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.BaseFragment;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.laundrydc.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LaundryRecordFragment extends BaseFragment{


    /**
     * Insertion order sets the page indexes: 0 is the yuyue page and 1 is the dingdan page, which
     * both the tab handlers and the page listener rely on.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    @BindView(R.id.relatBack)
    public AutoRelativeLayout relatBack;
    @BindView(R.id.dingdan)
    public TextView dingdan;
    public MyPagerAdapter pagerAdapter;
    @BindView(R.id.viewPage)
    public ViewPager viewPage;
    @BindView(R.id.yuyue)
    public TextView yuyue;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.laundry_title)
    public TextView laundryTitle;


    public static LaundryRecordFragment newInstance(){
        LaundryRecordFragment fragment = new LaundryRecordFragment();
        return fragment;
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * A tap does nothing without network; otherwise it selects page 0 and gives yuyue the
     * highlight color and dingdan the grey one.
     */
    private void onReservationTabClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        viewPage.setCurrentItem(0);
        yuyue.setTextColor(getResources().getColor(R.color.gz_pending_publish));
        dingdan.setTextColor(getResources().getColor(R.color.black_99));
    }

    /**
     * Mirror of the reservation tab: it selects page 1 and swaps the two colors.
     */
    private void onOrderTabClick(View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        viewPage.setCurrentItem(1);
        yuyue.setTextColor(getResources().getColor(R.color.black_99));
        dingdan.setTextColor(getResources().getColor(R.color.gz_pending_publish));
    }


    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {

            fragments.add(MyYuYueFragment.newInstance());
            fragments.add(MyDingDanFragment.newInstance());

            // Pages are managed by the child fragment manager, so their lifecycle follows this
            // fragment.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
            viewPage.setAdapter(pagerAdapter);
            viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if(position == 0){
                        yuyue.setTextColor(getResources().getColor(R.color.gz_pending_publish));
                        dingdan.setTextColor(getResources().getColor(R.color.black_99));
                    }else{
                        yuyue.setTextColor(getResources().getColor(R.color.black_99));
                        dingdan.setTextColor(getResources().getColor(R.color.gz_pending_publish));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // The tab listeners are attached only when relatBack is bound, since they sit inside
            // this check.
            if (relatBack != null) {
                relatBack.setOnClickListener(this::onBackClick);
                if (yuyue != null) {
                    yuyue.setOnClickListener(this::onReservationTabClick);
                }

                if (dingdan != null) {
                    dingdan.setOnClickListener(this::onOrderTabClick);
                }
            }
        }catch (Resources.NotFoundException e){
        }
    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.laundryrecordfragment;
    }
}
