/*
 * Pages through learners' answer sheets for marking, one ExamMarkFragment each via
 * ExamMarkPagerAdapter, starting at the learner given by "index". After a learner's marks are
 * saved, the fragment calls onStudentMarked, which moves the pager on or closes the activity after
 * the last learner.
 */
package com.melsanor.activity.session.normal.show.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.ExamMarkPagerAdapter;
import com.melsanor.model.ExaminationStudent;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 考试批阅: one ExamMarkFragment per learner ("students"), starting at "index"; "element_id" is the exam.
 */
public class ExamMarkActivity extends BaseActivity {

    private String sessionId;
    private ArrayList<ExaminationStudent> students;
    private int index;
    /**
     * Kept so that onStudentMarked can ask for the next page; it is set in initView.
     */
    private ExamMarkPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mark);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionId = intent.getStringExtra("element_id");
        students = intent.getParcelableArrayListExtra("students");
        index = intent.getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.go_to_mark));
        ViewPager viewPager = findViewById(R.id.viewPager);
        adapter = new ExamMarkPagerAdapter(this, viewPager, true, sessionId, null, students);
        viewPager.setAdapter(adapter);
        // Example: with three learners and index 2, the pager opens on the last one, so a
        // successful submit there finishes the activity.
        viewPager.setCurrentItem(index, false);
    }

    /** After a learner's marks are saved: the next learner, or back when it was the last. */
    void onStudentMarked() {
        if (adapter.hasNextPage()) {
            adapter.nextPage();
        } else {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
