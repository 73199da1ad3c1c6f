/*
 * PagerAdapter whose pages are prebuilt views, each added to the container when shown and removed
 * when destroyed.
 */
package com.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class XBasePagerAdapter extends PagerAdapter {
	private ArrayList<String> titles;
	private ArrayList<View> views;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		if (views == null || views.size() == 0) {
			return 0;
		}
		return views.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title is used only when the list reaches this position; otherwise the base class's
		// default is returned.
		if (titles != null && titles.size() > position) {
			return titles.get(position);
		}
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check matches a
		// view to its page.
		return view == object;
	}
}
