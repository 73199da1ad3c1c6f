/*
 * Pager adapter that serves fragments from a list and titles from a parallel array, matched by
 * index.
 */
package com.library.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BasePageAdapter extends FragmentStatePagerAdapter {
    private CharSequence[] titles;
    private List<? extends Fragment> fragments;

    public BasePageAdapter(FragmentManager fm,
                           CharSequence[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        if (fragments == null) {
            return 0;
        }

        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page gets an empty title. With titles, the array needs an entry
        // for each page index, or this throws.
        if (titles == null) {
            return "";
        }

        return titles[position];
    }
}
