/*
 * Pages through student details, with one StudentDetailShowFragment per detailList entry and
 * ViewPager navigation through showNextPage and showPreviousPage. Fragments are cached by position
 * in a SparseArray that getItem fills and destroyItem clears. setPrimaryItem records the shown
 * position for the navigation methods and runs each fragment's initData while that fragment's flag
 * allows it.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.melsanor.activity.session.normal.edit.enroll.StudentDetailShowFragment;
import com.melsanor.model.IStudentDetail;

import java.util.List;

/**
 * 学生信息专用FragmentPagerAdapter
 */
public class StudentDetailShowPagerAdapter extends FragmentPagerAdapter {

	private Activity activity;

	private ViewPager viewPager;

	private int currentPosition;

	/**
	 * Cache keyed by page position; an entry lives from getItem until destroyItem.
	 */
	private SparseArray<StudentDetailShowFragment> fragments = new SparseArray<>();

	private final int mode;

	private final String sessionKey;

	private final List<IStudentDetail> detailList;

	public StudentDetailShowPagerAdapter(BaseActivity activity, ViewPager viewPager, int mode, String sessionKey, List<IStudentDetail> detailList) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.viewPager = viewPager;
		this.mode = mode;
		this.sessionKey = sessionKey;
		this.detailList = detailList;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	public void showNextPage() {
		// Clamped to the last page: with 5 pages and current position 4 the pager stays on 4.
		viewPager.setCurrentItem(Math.min(getCount() - 1, currentPosition + 1), true);
	}

	public void showPreviousPage() {
		viewPager.setCurrentItem(Math.max(0, currentPosition - 1), true);
	}

	@Override
	public int getCount() {
		return detailList == null ? 0 : detailList.size();
	}

	@Override
	public Fragment getItem(int position) {
		StudentDetailShowFragment fragment = fragments.get(position);

		if (fragment == null) {
			fragment = StudentDetailShowFragment.newInstance(
					position,
					mode,
					sessionKey,
					detailList.get(position));

			// onAttach is called directly with the activity before the fragment is cached.
			fragment.onAttach(activity);
			fragments.put(position, fragment);
		}

		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {

		currentPosition = position;

		super.setPrimaryItem(container, position, object);

		// getItem returns the cached instance for this position, or creates and caches one.
		BaseFragment fragment = (BaseFragment) getItem(position);

		if (fragment.isInitDataCanRun()) {

			fragment.initData();
			fragment.setInitDataCanRun(false);

		}
	}
}
