/*
 * Pager adapter whose pages are the fragments in a list it holds by reference. The page count and
 * the fragment for each page are read straight from that list.
 */
package com.cyveria.sharingcampus.laundrydc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fragmentManager,List<Fragment> fragments) {
        super(fragmentManager);
        // The list is stored as passed, not copied.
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
