package com.cyveria.sharingcampus.reserve;

import android.os.Bundle;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;

/**
 * The Bluetooth-washing screen MainFragment's dcxiyi button opens with extra "title". The first
 * commit has neither this class nor anything of it beside its caller, so the screen shows only its
 * title.
 */
public class Reserve1Activity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar(true, true, getIntent().getStringExtra("title"), "", 0, 0);
    }
}
