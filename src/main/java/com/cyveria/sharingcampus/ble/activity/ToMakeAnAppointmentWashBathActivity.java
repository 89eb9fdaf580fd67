/*
 * Hosts the wash-and-bath booking screen as two tabs on a CommonTabLayout that swaps fragments in
 * the R.id.fl_change container. One tab is a booking page built from the launching intent's
 * extras; the other is a booking records page. The base class's initData(Bundle) drives setup: it
 * builds the fragment and tab lists, binds the tab layout, then hands both lists to it.
 */
package com.cyveria.sharingcampus.ble.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ble.fragment.MyYuYueWashBathFragment;
import com.cyveria.sharingcampus.ble.fragment.WashBathHomeFragment;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.laundry.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;

public class ToMakeAnAppointmentWashBathActivity extends BaseActivity {

    public CommonTabLayout tabLayout;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles, selected icons and unselected icons are parallel arrays read by the same index. Each
     * icon array needs at least as many entries as tabTitles, and fragments must follow the same
     * order.
     */
    public String[] tabTitles = {"洗浴预约","预约记录"};
    public int[] tabSelectedIcons = {R.mipmap.washbathhometrue,R.mipmap.tab_laundryrecord_check};
    public int[] tabUnselectedIcons = {R.mipmap.washbathhomefalse,R.mipmap.tab_laundryrecord_default};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.tomakeanappointmentwashbathactivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false,false,"","",0,0);
            initData();
            // The lists must be filled and the tab layout found before setTabData, or it would
            // receive empty data or a null layout.
            bindViews();
            tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);
        }catch (Exception e){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Reads the booking extras, defaulting numbers to 0 and missing strings to null, and passes
     * them to the booking page. Each call appends another pair of fragments and tabs.
     */
    public final void initData(){
        try {
            int type = getIntent().getIntExtra("type",0);
            double thresholdValue = getIntent().getDoubleExtra("thresholdValue",0.00);
            String thresholdPrompt = getIntent().getStringExtra("thresholdPrompt");
            int defaultType = getIntent().getIntExtra("defaultType",0);
            String balances = getIntent().getStringExtra("balances");
            fragments.add(WashBathHomeFragment.newInstance(type,balances,thresholdValue,thresholdPrompt,defaultType));
            fragments.add(MyYuYueWashBathFragment.newInstance());
            for (int i = 0;i < tabTitles.length;i++){
                tabEntities.add(new TabEntity(tabTitles[i],tabSelectedIcons[i],tabUnselectedIcons[i]));
            }
        }catch (Exception e){
        }
    }

    public final void bindViews(){
        tabLayout = (CommonTabLayout) findViewById(R.id.tl);
    }
}
