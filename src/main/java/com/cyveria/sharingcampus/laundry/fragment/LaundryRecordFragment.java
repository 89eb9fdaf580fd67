/*
 * Hosts two child pages, MyYuYueFragment and then MyDingDanFragment, in a ViewPager with two text
 * tabs above it. The current page's tab is colored gz_pending_publish and the other black_99. Tab
 * clicks switch pages and recolor only while the network is connected. Swiping recolors through
 * the page-scroll callback, and initData wires all of this once the views are bound.
 */
package com.cyveria.sharingcampus.laundry.fragment;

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
import com.cyveria.sharingcampus.laundry.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class LaundryRecordFragment extends BaseFragment {

    public static LaundryRecordFragment newInstance() {
        return new LaundryRecordFragment();
    }
    @BindView(R.id.relatBack)
    public AutoRelativeLayout relatBack;
    @BindView(R.id.rl_bar)
    public AutoLinearLayout rlBar;
    @BindView(R.id.viewPage)
    public ViewPager viewPage;
    @BindView(R.id.laundry_title)
    public TextView laundryTitle;
    @BindView(R.id.yuyue)
    public TextView yuyue;
    @BindView(R.id.dingdan)
    public TextView dingdan;
    public List<Fragment> fragments = new ArrayList<>();
    public MyPagerAdapter pagerAdapter;

    /**
     * Finishes the host activity, closing the whole screen.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }
    /**
     * When offline, the click is silently ignored, with no page change and no feedback.
     */
    private void onYuyueClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        viewPage.setCurrentItem(0);
        yuyue.setTextColor(getResources().getColor(R.color.gz_pending_publish));
        dingdan.setTextColor(getResources().getColor(R.color.black_99));
    }
    /**
     * Mirror of onYuyueClick for page 1, again only while connected.
     */
    private void onDingdanClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        viewPage.setCurrentItem(1);
        yuyue.setTextColor(getResources().getColor(R.color.black_99));
        dingdan.setTextColor(getResources().getColor(R.color.gz_pending_publish));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            fragments.add(MyYuYueFragment.newInstance());
            fragments.add(MyDingDanFragment.newInstance());
            // The child fragment manager makes both pages children of this fragment, so they
            // follow its lifecycle.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
            viewPage.setAdapter(pagerAdapter);
            // onPageScrolled fires continuously during a swipe, and i is the leftmost visible
            // page. Swiping from page 0 to 1 keeps the first tab highlighted until page 1 fully
            // settles.
            viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Update tab colors based on page position
                    if (i == 0){
                        yuyue.setTextColor(getResources().getColor(R.color.gz_pending_publish));
                        dingdan.setTextColor(getResources().getColor(R.color.black_99));
                    }else {
                        yuyue.setTextColor(getResources().getColor(R.color.black_99));
                        dingdan.setTextColor(getResources().getColor(R.color.gz_pending_publish));
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Tab listeners are attached only when relatBack is bound, so a missing back view
            // leaves the tabs without click handling.
            if (null != relatBack) {
                relatBack.setOnClickListener(this::onBackClick);
                if (null != yuyue) {
                    yuyue.setOnClickListener(this::onYuyueClick);
                }
                if (null != dingdan) {
                    dingdan.setOnClickListener(this::onDingdanClick);
                }
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * Layout inflated by BaseFragment for this screen.
     */
    @Override
    public int getStatusLayoutId() {
        return R.layout.laundryrecordfragment;
    }
}
