/*
 * Hosts three fragments behind a tab bar and routes every exit from the screen through
 * onNavigationBack. initData writes BaseApplication's TCP host and port, builds the fragment list
 * and the matching tab entities, finds the tab bar and creates the gesture detector. It then hands
 * the tabs and fragments to the tab bar, with R.id.fl_change as their container. The backPressed
 * flag lets onNavigationBack act only once. onDestroy resets static state in LaundryHomeFragment
 * and the BleSocketManager for LaundryPayOrderActivity's prefix.
 */
package com.cyveria.sharingcampus.laundrydc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.ad.AdHelper;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.home.activity.HomeActivity;
import com.cyveria.sharingcampus.laundrydc.fragment.CommonAddressFragment;
import com.cyveria.sharingcampus.laundrydc.fragment.LaundryHomeFragment;
import com.cyveria.sharingcampus.laundrydc.fragment.MyYuYueFragment;
import com.cyveria.sharingcampus.laundrydc.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;

import ble.BleSocketManager;

/**
 * Container for three tab fragments. A horizontal fling on a view using this touch listener, or
 * the back key, leaves through onNavigationBack.
 */
public class LaundryHomeActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.webViewAd)
    public WebView webViewAd;
    @BindView(R.id.imageAd)
    public ImageView imageAd;
    @BindView(R.id.LinearAd)
    public LinearLayout LinearAd;
    @BindView(R.id.adguanbi)
    public LinearLayout adguanbi;
    @BindView(R.id.adtiaoguo)
    public TextView adtiaoguo;
    @BindView(R.id.AdTencent)
    public LinearLayout AdTencent;

    public CommonTabLayout tabLayout;
    public GestureDetector gestureDetector;
    /**
     * Its order must match tabEntities, since both are passed together to setTabData.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The three arrays are read at the same index, so each needs at least tabTitles.length
     * entries; index i gives tab i its title, its selected icon and its unselected icon.
     */
    public String[] tabTitles = {"洗衣", "常用位置", "预约记录"};
    public int[] selectedIcons = {R.mipmap.tab_home_unselect, R.mipmap.tab_position_check,
            R.mipmap.tab_laundryrecord_check};//选中的图标
    public int[] unselectedIcons = {R.mipmap.tab_speech_unselect, R.mipmap.tab_position_default,
            R.mipmap.tab_laundryrecord_default};//未选中的图标
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Set on the first onNavigationBack call, so later calls, whether from the back key or a
     * fling, neither start HomeActivity nor finish again.
     */
    public Boolean backPressed = false;

    @Override
    public int getLayoutId() {
        return R.layout.dclaundryhomeactivity;
    }

    /**
     * 导航fragment
     */
    public final void initFragments() {
        try {
            AdHelper.copyAdContent(this.activity);
            // The first fragment receives the intent's "title" extra, which is null if the caller
            // sent none.
            fragments.add(LaundryHomeFragment.newInstance(getIntent().getStringExtra("title")));
            fragments.add(CommonAddressFragment.newInstance());
            fragments.add(MyYuYueFragment.newInstance());
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
            }
        } catch (Exception E) {
        }
    }

    /**
     * 底部导航栏
     */
    public final void initTabLayout() {
        // tabLayout is null until this runs, and initData calls setTabData on it afterwards.
        tabLayout = findViewById(R.id.tl);
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts once it travels more than 50 px in either direction with any nonzero
            // horizontal speed. For example, moving from x 300 to 200 is 100 px and leaves the
            // screen, while 300 to 270 is ignored. Both branches do the same thing, and returning
            // false leaves the event unconsumed.
            if ((e1.getX() - e2.getX() > 50) && Math.abs(velocityX) > 0) {
                LaundryHomeActivity.this.onNavigationBack();
            } else if ((e2.getX() - e1.getX() > 50) && Math.abs(velocityX) > 0) {
                LaundryHomeActivity.this.onNavigationBack();
            }
            return false;
        }
    };

    @Override
    public void onNavigationBack() {
        if (!backPressed) {
            // HomeActivity is started again only when no instance is recorded or the recorded one
            // is finishing; otherwise this activity only finishes.
            if (HomeActivity.instance != null) {
                if (HomeActivity.instance.isFinishing()) {
                    Intent intent = new Intent(activity,HomeActivity.class);
                    intent.putExtra("path", "");
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity,HomeActivity.class);
                intent.putExtra("path", "");
                startActivity(intent);
            }
            finish();
        }
        backPressed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity, so they are set back to "", "1" and false here.
        LaundryHomeFragment.pendingCode = "";
        LaundryHomeFragment.viewType = "1";
        LaundryHomeFragment.orderSelected = false;
        // The BleSocketManager obtained with LaundryPayOrderActivity's event prefix is reset
        // whenever this screen is destroyed.
        BleSocketManager.getInstance(activity, LaundryPayOrderActivity.eventPrefix).reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // After onNavigationBack, break leads to the final super.onKeyDown, so the
                    // back key also reaches the base handling; other keys return super's result
                    // directly.
                    onNavigationBack();
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception E) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Feeds each touch to the detector, whose onFling decides whether to leave the screen.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The TCP host and port go into BaseApplication's static fields before any fragment is
            // created.
            BaseApplication.tcpHost = "tcp-server.example";
            BaseApplication.tcpPort = 8005;
            initToolbar(false, false, "", "", 0, 0);
            initFragments();
            initTabLayout();
            gestureDetector = new GestureDetector(this, gestureListener);
            // tabEntities and fragments are both filled by initFragments, so this call has to come
            // after it.
            tabLayout.setTabData(tabEntities, this, R.id.fl_change, fragments);
        } catch (Exception E) {
        }
    }

}
