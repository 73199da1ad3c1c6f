/*
 * Supplies a ViewPager2 with a fixed, caller-owned list of already built fragments, hosted by the
 * given parent fragment; each page position maps straight to the list index, and the page count is
 * the list size.
 */
package com.melsanor.mitaren.common.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPageAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public ViewPageAdapter(Fragment fragment, List<? extends Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
