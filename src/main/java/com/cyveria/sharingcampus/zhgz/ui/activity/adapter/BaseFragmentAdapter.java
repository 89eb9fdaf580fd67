/*
 * Supplies pager pages from an ordered list of Fragment objects, with titles taken from a parallel
 * string array. Position n maps to fragments.get(n) and titles[n], so the two must stay aligned.
 */
package com.cyveria.sharingcampus.zhgz.ui.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public String[] titles;

    public BaseFragmentAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments,String[] titles) {
        super(fm);
        // A null list is replaced with an empty one, so getCount starts at 0 and addFragment can
        // append straight away.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
    }

    /**
     * 添加 fragment
     */
    public void addFragment(Fragment fragment){
        if(isEmpty()){
            fragments = new ArrayList<>();
        }
        this.fragments.add(fragment);
    }

    /**
     * fragment 此时是否为空
     */
    public boolean isEmpty(){
        return fragments == null;
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return isEmpty() ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the array directly, so the titles passed to the constructor must hold an entry for
        // every position from 0 to getCount() - 1.
        return titles[position];
    }

}
