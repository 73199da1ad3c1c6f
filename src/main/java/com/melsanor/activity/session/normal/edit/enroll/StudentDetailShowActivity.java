/*
 * Pages through the details of a list of learners, one page per entry, starting at a chosen
 * position. start copies the list into LegacyDataCache under a fresh id, then passes that id, the
 * session id, the form questions, the mode and the start index in the intent. onIntentEvent takes
 * them back out. initView hands the list to StudentDetailShowPagerAdapter and wires the previous
 * and next buttons to it. getQuestions serves the page fragments by pairing each question with an
 * answer from a sign-in record.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.StudentDetailShowPagerAdapter;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.IStudentDetail;
import com.melsanor.model.SessionInInfo;

import java.util.ArrayList;
import java.util.List;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;

/**
 * 签到/报名详情: one page per learner of the list it was opened with, starting at "index"; a
 * sign-in's form answers follow the time and name in its signInData.
 */
public class StudentDetailShowActivity extends BaseActivity {

    private List<IStudentDetail> details;
    private ArrayList<EnrollStudent.QuestionEntity> questions;
    private String sessionId;
    private int mode;
    private int index;
    private StudentDetailShowPagerAdapter adapter;

    public static void start(Activity activity, String sessionId, ArrayList<EnrollStudent.QuestionEntity> questions,
                             int mode, int index, List<? extends IStudentDetail> details) {
        int dataId = LegacyDataCache.nextId();
        // A new ArrayList typed as IStudentDetail goes into the cache, so later changes to the
        // caller's list do not alter it.
        LegacyDataCache.getInstance().putObject(dataId, new ArrayList<IStudentDetail>(details));
        Intent intent = new Intent(activity, StudentDetailShowActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", sessionId);
        // The questions travel as a Serializable ArrayList and are read back with
        // getSerializableExtra.
        intent.putExtra("questions", questions);
        intent.putExtra("mode", mode);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail_show);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        Object list = LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
        // Anything but a List from the cache, including null, gives an empty list, so the adapter
        // never gets null.
        details = list instanceof List ? (List<IStudentDetail>) list : new ArrayList<>();
        questions = (ArrayList<EnrollStudent.QuestionEntity>) intent.getSerializableExtra("questions");
        sessionId = intent.getStringExtra("element_id");
        mode = intent.getIntExtra("mode", 0);
        index = intent.getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.student_detail_title));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        adapter = new StudentDetailShowPagerAdapter(this, viewPager, mode, sessionId, details);
        viewPager.setAdapter(adapter);
        // A negative index is raised to the first page; ViewPager itself clamps an index past the
        // end to the last page.
        viewPager.setCurrentItem(Math.max(0, index));
        TextView previousView = findViewById(R.id.tv_previous);
        previousView.setText(LanguageResources.getString(R.string.student_detail_previous));
        previousView.setOnClickListener(v -> adapter.showPreviousPage());
        TextView nextView = findViewById(R.id.tv_next);
        nextView.setText(LanguageResources.getString(R.string.next));
        nextView.setOnClickListener(v -> adapter.showNextPage());
    }

    /**
     * The form questions with this learner's answers: a sign-in keeps them in signInData after
     * its time (0) and name (1).
     */
    public List<EnrollStudent.QuestionEntity> getQuestions(IStudentDetail detail) {
        List<EnrollStudent.QuestionEntity> result = new ArrayList<>();
        // Without questions, every learner gets an empty list.
        if (questions == null) {
            return result;
        }
        // Only a SessionInInfo carries answers. Any other detail gets each question with an empty
        // answer list.
        List<String> data = detail instanceof SessionInInfo ? ((SessionInInfo) detail).signInData : null;
        for (int i = 0; i < questions.size(); i++) {
            EnrollStudent.QuestionEntity source = questions.get(i);
            // Fresh copies are built on each call, so answers for one learner never land in the
            // shared questions list.
            EnrollStudent.QuestionEntity question = new EnrollStudent.QuestionEntity();
            question.questionId = source.questionId;
            question.domType = source.domType;
            question.questionTitle = source.questionTitle;
            question.answerList = new ArrayList<>();
            // Answer i is at signInData index i + 2, and null entries are skipped. For example,
            // with 3 questions and signInData of size 4, questions 0 and 1 get entries 2 and 3,
            // and question 2 gets none.
            if (data != null && data.size() > i + 2 && data.get(i + 2) != null) {
                question.answerList.add(data.get(i + 2));
            }
            result.add(question);
        }
        return result;
    }
}
