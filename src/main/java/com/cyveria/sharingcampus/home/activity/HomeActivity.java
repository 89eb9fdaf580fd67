package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.view.View;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.home.fragment.MainFragment;
import com.cyveria.sharingcampus.home.model.JsModel;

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
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
