package com.cyveria.sharingcampus.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.h5web.H5HomeWebActivity;
import com.cyveria.sharingcampus.home.fragment.MainFragment;
import com.cyveria.sharingcampus.home.model.JsModel;

import org.greenrobot.eventbus.Subscribe;

import app.session.AppSessionUtils;

/**
 * The home screen: hosts MainFragment (its tabs and bottom bar) on the tab given by "initTab".
 * Only one instance lives at a time; screens finish it through {@link #instance}.
 */
public class HomeActivity extends BaseActivity {
    public static HomeActivity instance;
    public static boolean adTopOpen;

    public MainFragment mainFragment;

    public static void dispatchJsModel(JsModel jsModel) {
        if (instance != null && instance.mainFragment != null) {
            instance.mainFragment.applyFullScreenMode(jsModel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        instance = this;
        mToolbar.setVisibility(View.GONE);
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance(getIntent().getIntExtra("initTab", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, mainFragment).commitNow();
        }
        // Notification taps wait for home (common.jpush.MyReceiver stores them until then): a stored
        // tap goes to the push receiver again now.
        BaseApplication.getInstance().canHandlePushClick = true;
        Object pendingPush = BaseApplication.getInstance().pendingPushExtra;
        if (pendingPush != null) {
            BaseApplication.getInstance().pendingPushExtra = null;
            sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(getPackageName())
                    .addCategory(getPackageName()).putExtra("cn.jpush.android.EXTRA", (String) pendingPush));
        }
    }

    /**
     * The shop tab and tile 998 open the gz app's page, and the bar keeps the tab whose screen shows.
     * The page's id "" makes its way home post the "cleardcgz" that MainFragment answers.
     */
    @Subscribe
    public void setContent(BusEventData data) {
        if (data != null && "homedcgz".equals(data.getType())) {
            mainFragment.mBottomBar.keepPreviousTab();
            Intent intent = new Intent(this, H5HomeWebActivity.class);
            intent.putExtra("index", "");
            intent.putExtra("webUrl", AppSessionUtils.gzAppUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
            BaseApplication.getInstance().canHandlePushClick = false;
        }
        super.onDestroy();
    }
}
