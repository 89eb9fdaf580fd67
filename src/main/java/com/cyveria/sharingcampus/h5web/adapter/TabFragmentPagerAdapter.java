/*
 * Supplies a ViewPager with fragments taken by position from a list the caller provides, and
 * reports that list's size as the page count.
 */
package com.cyveria.sharingcampus.h5web.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public TabFragmentPagerAdapter(FragmentManager fragmentManager,
                                   List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie from 0 to fragments.size() - 1; the adapter calls this only for pages
        // whose fragment does not yet exist in the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
