package com.cyveria.sharingcampus.h5web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveria.sharingcampus.R;

/**
 * Placeholder of MainFragment's tabs 6-10. Selecting one of those tabs opens its page outside
 * (MainFragment's tab listener) and keeps the current tab, so this fragment is never shown.
 */
public class H5Fragment extends BaseFragment {
    public WebView h5web;
    public RelativeLayout errorRelat;
    public Button errorBtn;
    public ImageView h5_Loading;
    public RelativeLayout relatHomeloding;
    public ImageView lodingimage;

    public static H5Fragment newInstance() {
        return new H5Fragment();
    }

    @Override
    public int getStatusLayoutId() {
        return R.layout.h5_fragment;
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
