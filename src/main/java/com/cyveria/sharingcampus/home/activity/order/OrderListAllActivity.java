/*
 * Shows two order list fragments, consumption and purchase, as swipeable pages under a sliding tab
 * strip. initData builds the fragment list and attaches an OrderPagerAdapter backed by that list
 * to the ViewPager. Only after that does it hand the pager to the tab layout, which takes its tab
 * titles from the adapter.
 */
package com.cyveria.sharingcampus.home.activity.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 订单
 * </pre>
 */
public class OrderListAllActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.orderlistallactivity;
    }

    @BindView(R.id.tl_4)
    public SlidingTabLayout tabLayout_4;

    @BindView(R.id.vp)
    public ViewPager vp;

    public OrderPagerAdapter pagerAdapter;

    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Titles are matched to fragments by index, so this array needs an entry for every fragment
     * added in initData.
     */
    public final String[] tabTitles = {"消费", "购买"};

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(true, true, "订单", "", 0, 0);

            fragments.add(OrderListAllPayFragment.newInstance(""));
            fragments.add(OrderListAllPayFragment2.newInstance(""));

            // A limit of 4 is more than the two pages, so both fragments stay alive once they are
            // created.
            vp.setOffscreenPageLimit(4);
            pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
            vp.setAdapter(pagerAdapter);
            // This is called after setAdapter because the tab strip builds its tabs from the
            // adapter's page count and titles.
            tabLayout_4.setViewPager(vp);
        } catch (Exception e) {
            /* no-op */
        }
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
