/*
 * Shows a detail screen with two tabs whose pages are built only after a server call returns.
 * initData sets up the toolbar and starts loadDetailTimeData. That method's success callback
 * copies the returned items into one list and creates both tab fragments from it. Only then does
 * it attach the pager adapter and tab strip. The inner adapter reads the shared fragments list and
 * tabTitleIds array by the same index, so index 0 is the first fragment and first title, and index
 * 1 the second. If the response has no data, no adapter is set and the pager stays empty.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.model.BaseModel;
import com.cyveria.sharingcampus.home.fragment.AmyDetailFragment;
import com.cyveria.sharingcampus.home.fragment.FreeDetailFragment;
import com.cyveria.sharingcampus.home.model.DetailTimeModel;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.HttpParams;

import app.network.JsonCallback;
import app.session.AppSessionUtils;
import http.HttpRequests;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailActivity extends BaseActivity {

    @BindView(com.cyveria.sharingcampus.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(com.cyveria.sharingcampus.R.id.tab)
    public SlidingTabLayout mTab;

    /**
     * Title string ids, kept in step with fragments by index; the tab strip and getPageTitle both
     * read only positions 0 and 1.
     */
    public int[] tabTitleIds = new int[]{R.string.amy_d, R.string.free_d};
    /**
     * Filled only in the success callback; the adapter takes its count and items straight from
     * this list.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // Any exception from toolbar setup or from starting the request is swallowed, leaving
            // the screen with no tabs.
            initToolbar(true, true, getStringById(R.string.detail), null, 0, 0);
            loadDetailTimeData();
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_detail_activity;
    }


    /**
     * 加载细项
     */
    public final void loadDetailTimeData() {
        try {
            // Parameters come from the session helper with a fixed code and no extra values; the
            // reply is parsed as a BaseModel holding a list of DetailTimeModel.
            HttpParams httpParams = AppSessionUtils.buildParamsWithSid(AppSessionUtils.mtMob00040Code, null);
            HttpRequests.<BaseModel<List<DetailTimeModel>>>post(AppSessionUtils.getEntranceUrl())
                    .params(httpParams)
                    .execute(new JsonCallback<BaseModel<List<DetailTimeModel>>>(activity) {
                        @Override
                        public void onSuccess(BaseModel<List<DetailTimeModel>> result) {
                            // A null data field skips all setup, so no fragments or adapter are
                            // created; an empty list still builds both tabs, each with no items.
                            if(result.data!=null){
                                // Both fragments receive this same list instance.
                                ArrayList<DetailTimeModel> list = new ArrayList<DetailTimeModel>();
                                for(int x=0;x<result.data.size();x++){
                                    list.add(result.data.get(x));
                                }
                                fragments.add(AmyDetailFragment.newInstance(list));
                                fragments.add(FreeDetailFragment.newInstance(list));
                                // The adapter is created after both fragments are added, so
                                // getCount already reports 2 when the pager first asks.
                                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                                mViewPager.setAdapter(adapter);
                                // The titles come from the same ids the adapter uses, so the strip
                                // labels match getPageTitle.
                                mTab.setViewPager(mViewPager, new String[]{getStringById(tabTitleIds[0]), getStringById(tabTitleIds[1])});
                                mTab.setOnTabSelectListener(new OnTabSelectListener() {
                                    @Override
                                    public void onTabSelect(int position) {
                                        // A tab tap moves the pager; reselecting the current tab
                                        // does nothing.
                                        mViewPager.setCurrentItem(position);
                                    }

                                    @Override
                                    public void onTabReselect(int position) {
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 have titles, matching the two fragments added above.
            return getStringById(tabTitleIds[position]);
        }
    }
}
