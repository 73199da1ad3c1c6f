/*
 * Pager adapter over a fixed array of prebuilt fragments. The count is the array length, or 0 when
 * the array is null, and getItem reads the array directly at the given index.
 */
package com.melsanor.widget.multi;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentArrayPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    protected FragmentArrayPagerAdapter(FragmentManager fm, Fragment... fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return null != fragments ? fragments.length : 0;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }
}
