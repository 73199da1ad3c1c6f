/*
 * Holds a fixed list of fragment pages and their titles for a ViewPager, filled through addPage
 * before the pager uses it. Whenever a page becomes the primary one, its position is recorded for
 * getCurrentFragment and its initData runs at most once.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AuditPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int currentPosition;

    public AuditPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addPage(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getCurrentFragment() {
        return getItem(currentPosition);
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
        this.currentPosition = position;
        super.setPrimaryItem(container, position, object);
        // 首次显示时初始化数据
        BaseFragment fragment = (BaseFragment) getItem(position);
        // The flag is cleared right after initData, so going back to a page does not load it
        // again. The flag sits on the fragment instance kept in this adapter's list.
        if (fragment.isInitDataCanRun()) {
            fragment.initData();
            fragment.setInitDataCanRun(false);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
