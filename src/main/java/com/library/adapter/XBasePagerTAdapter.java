/*
 * Generic PagerAdapter holding an item list and an activity for subclasses. The page count follows
 * the list, a null list means no pages, and views are matched to keys by identity.
 */
package com.library.adapter;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class XBasePagerTAdapter<T> extends PagerAdapter {

	protected List<T> items;
	protected Activity activity;


	public XBasePagerTAdapter(Activity activity, List<T> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
