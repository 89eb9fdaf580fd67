/*
 * Shows a row of sliding tabs above a pager of product grid fragments, plus a search field that
 * opens the search screen. initData calls initTabs, which builds the titles and one fragment per
 * title, then gives them to a pager adapter on the child fragment manager and links the tab layout
 * to the pager. The inner HomePagerAdapter reads the outer fragments list and tabTitles array, so
 * position i of each refers to the same tab.
 */
package com.cyveria.sharingcampus.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.home.activity.ALMMSearchActivity;
import com.cyveria.sharingcampus.home.widget.ViewPagerSlide;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class ALMMHomeFragment extends BaseFragment {
    @BindView(R.id.edittextMall)
    public TextView edittextMall;
    @BindView(R.id.tl)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.viewpagers1)
    public ViewPagerSlide viewpagers;

    public Unbinder unbinder;
    /**
     * Filled once by initTabs and read by HomePagerAdapter, so its order is the order of the
     * pages.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public HomePagerAdapter pagerAdapter;
    public String[] tabTitles;

    public static ALMMHomeFragment newInstance() {
        Bundle args = new Bundle();
        ALMMHomeFragment fragment = new ALMMHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void initTabs() {
        // Thirteen titles; each index yields one page and one tab label.
        tabTitles = new String[]{"推荐", "男装", "女装", "美妆", "配饰", "男鞋", "女鞋", "手机", "零食", "水果", "文具", "礼品鲜花", "户外运动"};

        // the first tab shows the favorites list, the others search by their title
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                fragments.add(ALMMFragment2.newInstance(""));
            } else {
                // The title becomes that page's search keyword, e.g. tab 1 searches for "男装".
                fragments.add(ALMMFragment.newInstance(tabTitles[i]));
            }
        }
        // A limit equal to the tab count keeps every page created, so switching tabs does not
        // recreate pages or reload them.
        viewpagers.setOffscreenPageLimit(tabTitles.length);
        // The child fragment manager scopes the pages to this fragment rather than to the
        // activity.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewpagers.setAdapter(pagerAdapter);

        // The tabs bind to the pager's existing adapter, which holds its pages in the child manager.
        tabLayout.setViewPager(viewpagers, tabTitles);
        viewpagers.setCurrentItem(0);

        edittextMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearchClick(view);
            }
        });
    }

    private void onSearchClick(View view)
    {
        startActivity(ALMMSearchActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tabs are built only here, after binding, since initTabs uses the bound views.
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.almmhomefragment;
    }

    /**
     * Counts, pages and titles come from the outer fields, so both must be filled before the
     * adapter is set on the pager.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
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
            // The title index matches the fragment index because both come from the same loop over
            // tabTitles.
            return tabTitles[position];
        }
    }
}
