/*
 * Pages through the answer sheets of a list of learners for one exam, built by
 * StudentExamResultDetailPagerAdapter from the intent's exam id, full mark and learner list.
 * onIntentEvent reads the extras, and initView hands them to the adapter and opens the page at
 * "index".
 */
package com.melsanor.activity.session.normal.show.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.StudentExamResultDetailPagerAdapter;
import com.melsanor.model.ExaminationStudent;

import java.util.ArrayList;

/**
 * 考试答卷详情: one StudentExamDetailFragment per learner ("students"), starting at "index";
 * "element_id" is the exam and "full_mark" its full score.
 */
public class ExamDetailActivity extends BaseActivity {

    private String sessionId;
    private String fullMark;
    private ArrayList<ExaminationStudent> students;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mark);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionId = intent.getStringExtra("element_id");
        fullMark = intent.getStringExtra("full_mark");
        // The learners arrive as a Parcelable list; "index" defaults to 0.
        students = intent.getParcelableArrayListExtra("students");
        index = intent.getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new StudentExamResultDetailPagerAdapter(this, viewPager, sessionId, fullMark, students));
        // Passing false jumps straight to the starting page without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
