/*
 * Gives a ViewPager one EnrollDetailFragment page per EnrollStudent, all built with the same
 * session id, source id and review flag. Fragments are kept in a cache keyed by position until the
 * pager destroys that page. setPrimaryItem records the page being shown, and nextPage and
 * previousPage step from that position. It also runs each page's initData the first time the page
 * becomes current.
 */
package com.melsanor.activity.session.normal.edit.enroll.verify.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.melsanor.activity.session.normal.edit.enroll.verify.EnrollDetailFragment;
import com.melsanor.model.EnrollStudent;

import java.util.List;

public class EnrollDetailPagerAdapter extends FragmentPagerAdapter {

	private final List<EnrollStudent> students;
	private final String sessionId;
	private final String sourceId;
	private final boolean showReview;
	/**
	 * Position-keyed cache for fragments that getItem has built; destroyItem removes entries, so a
	 * destroyed page gets a fresh fragment the next time getItem asks for it.
	 */
	private final SparseArray<EnrollDetailFragment> fragmentCache;
	private Activity activity;
	private ViewPager viewPager;

	// 当前position
	private int currentPosition;

	public EnrollDetailPagerAdapter(final BaseActivity activity, final ViewPager pager, final String sessionId,
									List<EnrollStudent> students, final String sourceId, boolean showReview) {
		super(activity.getSupportFragmentManager());
		fragmentCache = new SparseArray<>();
		this.activity = activity;
		this.viewPager = pager;
		this.sessionId = sessionId;
		this.students = students;
		this.sourceId = sourceId;
		this.showReview = showReview;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cache entry is removed before the base class detaches the fragment, so getItem will
		// not return a fragment whose page the pager has torn down.
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

	public void nextPage() {
		// Clamped to the last page, so with 5 students and currentPosition 4 it asks for min(4, 5)
		// = 4 and stays on the last page.
		viewPager.setCurrentItem(Math.min(getCount() - 1, currentPosition + 1), true);
	}

	public void previousPage() {
		viewPager.setCurrentItem(Math.max(0, currentPosition - 1), true);
	}

	@Override
	public int getCount() {
		// A null student list is treated as zero pages rather than failing.
		return null == students ? 0 : students.size();
	}

	@Override
	public Fragment getItem(int position) {
		EnrollDetailFragment fragment = fragmentCache.get(position);
		if (null == fragment) {
			// The student at this position supplies the page data, and the fragment is attached to
			// the stored activity before it is cached.
			fragment = EnrollDetailFragment.newInstance(sessionId, students.get(position), sourceId, showReview);
			fragment.onAttach(activity);
			fragmentCache.put(position, fragment);
		}
		return fragment;
	}

	/**
	 * Called to inform the adapter of which item is currently considered to be
	 * the "primary", that is the one show to the user as the current page.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Recorded before anything else so that nextPage and previousPage step from the page now
		// shown.
		currentPosition = position;
		super.setPrimaryItem(container, position, object);
		BaseFragment fragment = (BaseFragment) object;
		// The flag is cleared after the first initData, so swiping back to a page does not load
		// its data again unless the fragment sets the flag again.
		if (fragment.isInitDataCanRun()) {
			fragment.initData();
			fragment.setInitDataCanRun(false);
		}
	}

}
