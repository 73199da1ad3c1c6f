/*
 * Pages through exam results, with one StudentExamDetailFragment per ExaminationStudent, each
 * built with the same examKey and extraKey. Fragments are cached by position in a SparseArray,
 * filled by getItem and cleared in destroyItem after the superclass has destroyed the page.
 * setPrimaryItem stores the current position that showNextPage and showPreviousPage move from, and
 * runs initData on the page object the pager passes in.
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
import com.melsanor.activity.web.fragment.StudentExamDetailFragment;
import com.melsanor.model.ExaminationStudent;

import java.util.List;

public class StudentExamResultDetailPagerAdapter extends FragmentPagerAdapter {

	/**上下文对象**/
	private Activity activity;

	/**切换滑动切换视图**/
	private ViewPager viewPager;

	/**当前位置**/
	private int currentPosition;

	/**fragment集合**/
	private SparseArray<StudentExamDetailFragment> fragments = new SparseArray<>();

	private final String examKey;

	private final List<ExaminationStudent> examStudents;

	private final String extraKey;


	public StudentExamResultDetailPagerAdapter(BaseActivity activity, ViewPager viewPager, String examKey, String extraKey, List<ExaminationStudent> examStudents) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.viewPager = viewPager;
		this.examKey = examKey;
		this.examStudents = examStudents;
		this.extraKey = extraKey;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Dropping the cache entry means a later getItem for this position builds a new fragment.
		fragments.remove(position);
	}

	/**
	 * 选择下一个Fragment
	 */
	public void showNextPage() {
		// Moves one page forward, clamped to the last index.
		viewPager.setCurrentItem(Math.min(getCount() - 1, currentPosition + 1), true);
	}

	/**
	 * 选择前一个Fragment
	 */
	public void showPreviousPage() {
		// Moves one page back, never below 0.
		viewPager.setCurrentItem(Math.max(0, currentPosition - 1), true);
	}

	@Override
	public int getCount() {
		return examStudents == null ? 0 : examStudents.size();
	}

	@Override
	public Fragment getItem(int position) {
		StudentExamDetailFragment fragment = fragments.get(position);
		if (fragment == null) {
			// Each page receives its own student along with the shared exam and extra keys.
			fragment = StudentExamDetailFragment.newInstance(examKey, examStudents.get(position), extraKey);
			fragment.onAttach(activity);
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentPosition = position;
		super.setPrimaryItem(container, position, object);
		// initData runs only while its flag is set, and the flag is cleared after the first run.
		BaseFragment fragment = (BaseFragment) object;
		if(fragment.isInitDataCanRun()) {
			fragment.initData();
			fragment.setInitDataCanRun(false);
		}
	}
}
