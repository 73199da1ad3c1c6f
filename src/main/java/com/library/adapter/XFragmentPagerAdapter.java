package com.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Set;

/**
 * Keeps fragments in memory; positions listed in skippedPositions are never destroyed here.
 */
public class XFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;
	private Set<Integer> skippedPositions;

	public XFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// skippedPositions has no setter here, so it stays null and every page is destroyed
		// normally.
		if (skippedPositions != null && skippedPositions.contains(position)) {
			return;
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		if (fragments == null) {
			return 0;
		}

		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * A page that the manager restored under the pager's tag after a recreate takes the new one's
	 * place in the list, so callers reach the page that is shown.
	 */
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// No null check here, unlike getCount: a null or short titles list throws.
		return titles.get(position);
	}
}
