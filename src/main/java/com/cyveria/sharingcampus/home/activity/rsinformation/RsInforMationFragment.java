/*
 * Hosts the news categories as swipeable tabs. loadCategories shows a wait dialog while it fetches
 * the category list. For each returned title it creates one RsInfoMationAdItemFragment and fills
 * the titles array and fragments list that TabPagerAdapter reads. It then attaches the adapter to
 * the pager and links the tab layout to the pager. Selecting a tab switches the page and recolors
 * that tab's text.
 */
package com.cyveria.sharingcampus.home.activity.rsinformation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.base.BaseFragment;
import com.cyveria.sharingcampus.common.utils.utilcode.util.DeviceUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.home.model.CatListBean;
import com.cyveria.sharingcampus.home.widget.ViewPagerSlide;
import com.cyveria.sharingcampus.home.widget.tablayout.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import callback.StringCallback;

import response.HttpResponse;

import http.HttpRequests;

public class RsInforMationFragment extends BaseFragment {


    /**
     * One child fragment per category, in the same order as titles; TabPagerAdapter indexes both
     * with the same position.
     */
    public ArrayList<RsInfoMationAdItemFragment> fragments = new ArrayList<>();

    @BindView(R.id.tabLayout2)
    public TabLayout tabLayout2;

    @BindView(R.id.viewpagers)
    public ViewPagerSlide viewpagers;


    public TabPagerAdapter pagerAdapter;
    /**
     * Tab labels; null until the category response has been parsed.
     */
    public String[] titles;
    public Unbinder unbinder;


    public static RsInforMationFragment newInstance() {

        Bundle args = new Bundle();

        RsInforMationFragment fragment = new RsInforMationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public int getLayoutId() {
        return R.layout.rsinformationfragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        loadCategories();

    }


    /**
     * Builds the category query from screen size, connection code and device details, as
     * RsInfoMationAdItemFragment.requestNews does but without page or category. ststcode is "4"
     * unless a GPRS connection is reported, in which case it is "1".
     */
    public final void loadCategories() {

       showWaitDialog();

        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int sw = wm.getDefaultDisplay().getWidth();
        int sh = wm.getDefaultDisplay().getHeight();
        String  ststcode="4";
        if (DeviceUtils.hasGPRSConnection(getActivity())){
            ststcode="1";
        }
        String rs_category= "http://api.viaweb.cn/bd/news/cat_list?media=MEDIA_ID&submedia=SUBMEDIA_ID&os=1&osv="+ DeviceUtils.getSDKVersion()+"&anid=&mac=&make="+ DeviceUtils.getManufacturer()+"&model="+ DeviceUtils.getModel()+"&sw="+sw+"&sh="+sh+"&devicetype=1&ip="+ BaseApplication.ipAddress+"&conn="+ststcode+"&carrier="+ DeviceUtils.getOperator(getActivity());
        LogUtil.log("DEV_获取TITLE地址=", rs_category);
        //网络请求

        HttpRequests.<String>get(rs_category).
                tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<CatListBean>>() {}.getType();
                            List<CatListBean> newinfo = gson.fromJson(response.body(), type);

                             // titles and fragments are filled before the adapter is attached,
                             // because getCount and getPageTitle read them as soon as it is.
                             titles = new String[newinfo.size()];
                            for (int i = 0; i< titles.length; i++)
                            {
                                // 给数组中的每个元素赋值
                                titles[i] =newinfo.get(i).getTitle();
                                //动态创建每个FRAGMENT

                                fragments.add(RsInfoMationAdItemFragment.newInstance( newinfo.get(i).getTitle()));
                            }

                            // The offscreen limit equals the number of pages, so the pager keeps
                            // every category page instead of destroying pages far from the current
                            // one.
                            viewpagers.setOffscreenPageLimit(titles.length);
                            // getChildFragmentManager ties the category fragments to this fragment
                            // rather than to the activity.
                            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                            viewpagers.setAdapter(pagerAdapter);


                            tabLayout2.setTabMode(0);
                            tabLayout2.setTabGravity(1);
                            tabLayout2.setNeedSwitchAnimation(true);
                            tabLayout2.setIndicatorWidthWrapContent(true);
                            // Links the tabs to the pager, so the tab labels come from
                            // getPageTitle.
                            tabLayout2.setupWithViewPager(viewpagers);
                            //设置点击事件

                            tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {

                                    // The selection drives the pager; only tabs whose custom view
                                    // is a TextView get recolored.
                                    viewpagers.setCurrentItem(tab.getPosition());
                                    View customView = tab.getCustomView();
                                    if (customView!=null && customView instanceof TextView){
                                        TextView textView= (TextView) customView;
                                        textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ffffff));

                                    }



                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                    // Unselected tabs get text size 14 and colorPrimary; the
                                    // selected branch changes only the color.
                                    View customView = tab.getCustomView();
                                    if (customView!=null && customView instanceof TextView){
                                        TextView textView= (TextView) customView;
                                        textView.setTextSize(14);
                                        textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimary));


                                    }




                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                            //加载默认选择
                            tabLayout2.getTabAt(0).select();





                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                      // Closes the dialog opened at the start of loadCategories.
                      dismissWaitDialog();
                    }

                });

    }





    /**
     * Serves pages straight from fragments and titles, so both must hold matching entries before
     * it is attached.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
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
            return titles[position];
        }
    }
}
