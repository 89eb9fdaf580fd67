package com.cyveria.sharingcampus.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * MainFragment's short-video tab (4). The first commit has no content for it: the tab shows an
 * empty page.
 */
public class VideoHomeFragment extends SupportFragment {

    public static VideoHomeFragment newInstance() {
        return new VideoHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
