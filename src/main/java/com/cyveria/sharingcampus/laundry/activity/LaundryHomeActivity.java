/*
 * Hosts the laundry section as three bottom tabs over a shared container. initData builds the
 * fragment list and the matching tab entities, then finds the tab layout and hands both lists to
 * setTabData, which places the fragments in fl_change. Titles, selected icons and unselected icons
 * are parallel arrays read at the same index. onDestroy resets two static fields of
 * LaundryHomeFragment, so the next time this screen opens it starts from their defaults.
 */
package com.cyveria.sharingcampus.laundry.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.laundry.fragment.CommonAddressFragment;
import com.cyveria.sharingcampus.laundry.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundry.fragment.LaundryRecordFragment;
import com.cyveria.sharingcampus.laundry.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;

public class LaundryHomeActivity extends BaseActivity {

    public CommonTabLayout tabLayout;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.webViewAd) public WebView webViewAd;
    @BindView(R.id.imageAd) public ImageView imageAd;
    @BindView(R.id.LinearAd) public LinearLayout LinearAd;
    @BindView(R.id.adguanbi) public LinearLayout adguanbi;
    @BindView(R.id.adtiaoguo) public TextView adtiaoguo;
    @BindView(R.id.AdTencent) public LinearLayout AdTencent;

    /**
     * Index i of titles, selectedIcons and unselectedIcons together forms tab i. All three arrays
     * must keep the same length, or the loop in initFragments fails.
     */
    public String[] titles = new String[]{"洗衣","常用位置","洗衣记录"};
    public int[] selectedIcons = new int[]{R.mipmap.tab_home_unselect,R.mipmap.tab_position_check, R.mipmap.tab_laundryrecord_check};
    public int[] unselectedIcons = new int[]{R.mipmap.tab_speech_unselect,R.mipmap.tab_position_default, R.mipmap.tab_laundryrecord_default};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.laundryhomeactivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空上次选中的位置
        LaundryHomeFragment.locationFilter = "";
        // Static fields outlive this activity, so without these resets a later visit would reuse
        // the previous location filter and type.
        LaundryHomeFragment.currentType = "1";
    }

    public final void initFragments() {
        try {
            // The fragments are added in the same order as the titles, so tab i shows fragment i.
            // The title extra from the launching intent is passed on to the first fragment.
            fragments.add(LaundryHomeFragment.newInstance(getIntent().getStringExtra("title")));
            fragments.add(CommonAddressFragment.newInstance());
            fragments.add(LaundryRecordFragment.newInstance());
            for (int i = 0; i < titles.length; i++) {
                tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
            }
        } catch (Exception ignored) {
        }
    }

    public final void initTabLayout() {
        // tabLayout has no @BindView, so it is looked up here. It must be set before setTabData in
        // initData.
        tabLayout = (CommonTabLayout) findViewById(R.id.tl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initToolbar(false, false, "", "", 0, 0);
            initFragments();
            initTabLayout();
            // An exception in any earlier step is swallowed by the catch, and the tabs are then
            // left unset.
            tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);
        } catch (Exception ignored) {
        }
    }
}
