/*
 * Pages a list of fragments appended with addFragment, and holds back each fragment's initData
 * until its page first becomes primary; addFragment does not notify the adapter.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TinyCourseDataPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();

    public TinyCourseDataPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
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
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        BaseFragment fragment = (BaseFragment) getItem(position);
        // This runs on every page settle, and the flag is cleared after initData so that
        // revisiting a page does not reload it unless the flag is set again.
        if (fragment.isInitDataCanRun()) {
            fragment.initData();
            fragment.setInitDataCanRun(false);
        }
    }
}
