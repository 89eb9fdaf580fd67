/*
 * Pager adapter that serves a caller-supplied list of fragments, one page per entry. The page
 * count and the fragment for each position are read straight from that list, which is kept as
 * given.
 */
package com.cyveria.sharingcampus.laundry.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments; // 每个Fragment对应一个Page

    public MyPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;

    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
