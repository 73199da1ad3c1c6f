/*
 * Pages a set of fragments, each with a tab title. addFragment appends to two parallel lists, so
 * one position indexes both the fragment and its title, and it does not notify the adapter. Each
 * fragment's initData is held back until its page first becomes the primary one.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TinyCommentPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TinyCommentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        BaseFragment fragment = (BaseFragment) getItem(position);
        // setPrimaryItem runs each time a page settles, so clearing the flag right after initData
        // keeps the load to once per fragment until the flag is set again.
        if (fragment.isInitDataCanRun()) {
            fragment.initData();
            fragment.setInitDataCanRun(false);
        }
    }
}
