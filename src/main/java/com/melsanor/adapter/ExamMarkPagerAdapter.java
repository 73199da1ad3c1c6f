/*
 * Pages through the students of an exam, one marking fragment per student. Fragments are created
 * lazily in getItem and kept in a SparseArray by page index. When a page is destroyed, its
 * fragment is dropped from that cache and from the fragment manager. setPrimaryItem records the
 * current page, which nextPage, previousPage and hasNextPage use, and runs a fragment's initData
 * the first time that fragment becomes the visible page.
 */
package com.melsanor.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.melsanor.activity.session.normal.show.exam.ExamMarkFragment;
import com.melsanor.model.ExaminationStudent;

import java.util.ArrayList;

public class ExamMarkPagerAdapter extends FragmentPagerAdapter {
    private final String examId;
    private final String examName;
    private final ArrayList<ExaminationStudent> students;
    private final boolean canMark;
    /**
     * Only holds a transaction while destroyItem runs; it is set back to null after each commit.
     */
    private FragmentTransaction transaction;
    private BaseActivity activity;
    private ViewPager viewPager;
    /**
     * Cached fragments by page index, so getItem returns the same fragment while its page is
     * alive.
     */
    private SparseArray<ExamMarkFragment> fragments = new SparseArray<>();
    /**
     * Index of the current primary page, as last reported by setPrimaryItem.
     */
    private int position;

    public ExamMarkPagerAdapter(BaseActivity activity, ViewPager viewPager, boolean canMark, String examId, String examName, ArrayList<ExaminationStudent> students) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.viewPager = viewPager;
        this.canMark = canMark;
        this.examId = examId;
        this.examName = examName;
        this.students = students;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removing the fragment from the cache and committing its removal right away means a later
        // getItem for this index builds a new fragment.
        fragments.remove(position);
        if (transaction == null) {
            transaction = activity.getSupportFragmentManager().beginTransaction();
        }
        transaction.remove((Fragment) object);
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }

    public void nextPage() {
        // Stays on the last page at the end; for example, with 5 students on page 4 it stays on
        // page 4.
        viewPager.setCurrentItem(Math.min(getCount() - 1, position + 1), true);
    }

    public void previousPage() {
        viewPager.setCurrentItem(Math.max(0, position - 1), true);
    }

    @Override
    public int getCount() {
        // A null student list gives no pages.
        return students == null ? 0 : students.size();
    }

    @Override
    public Fragment getItem(int position) {
        ExamMarkFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = ExamMarkFragment.newInstance(position, canMark, examId, examName, students.get(position));
            fragment.onAttach(activity);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are destroyed and built again.
        return POSITION_NONE;
    }

    public boolean hasNextPage() {
        // For example, with 3 students, position 1 gives true and position 2 gives false.
        return getCount() > position + 1;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The position is stored before anything else, so the paging helpers already see the new
        // page.
        this.position = position;
        super.setPrimaryItem(container, position, object);
        BaseFragment fragment = (BaseFragment) object;
        // Loads a page's data the first time it becomes primary; clearing the flag stops it from
        // reloading on later visits.
        if (fragment.isInitDataCanRun()) {
            fragment.initData();
            fragment.setInitDataCanRun(false);
        }
    }
}
