/*
 * Shows one learner as a page. It has a header with avatar, name, time, remark and a
 * cheat-suspicion line, then the learner's form answers in a list. newInstance keeps the detail
 * both in a field and in the arguments. initView falls back to the arguments when the field is
 * empty, as it is after the fragment is recreated. initData picks the answers from the detail
 * itself for an enrollment, from StudentDetailShowActivity otherwise, or uses an empty list. The
 * header views exist only after initHeadView. refresh does nothing before that, and
 * setQuestionVisibility only stores its value until then.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.adapter.StudentDetailShowAdapter;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.IStudentDetail;
import com.melsanor.model.SessionInInfo;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 学员信息详情: one learner's header (avatar, name, time, remark) and the answers of the custom
 * sign-up form (an enrollment's own, or a sign-in's from StudentDetailShowActivity), as one page of
 * StudentDetailShowPagerAdapter.
 */
public class StudentDetailShowFragment extends BaseFragment {

    private static final String ARG_DETAIL = "student_detail";

    private IStudentDetail detail;
    private StudentDetailShowAdapter adapter;
    private AvatarLayout avatarLayout;
    private TextView nameText;
    private TextView timeText;
    private TextView remarkText;
    private TextView cheatText;
    private TextView questionTitleText;
    /**
     * Remembered so that a header bound later still gets a visibility set earlier; it starts as
     * GONE.
     */
    private int questionVisibility = View.GONE;

    public static StudentDetailShowFragment newInstance(int position, int mode, String sessionKey, IStudentDetail detail) {
        StudentDetailShowFragment fragment = new StudentDetailShowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DETAIL, detail);
        fragment.setArguments(args);
        fragment.detail = detail;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_detail_show, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (detail == null && getArguments() != null) {
            detail = (IStudentDetail) getArguments().getSerializable(ARG_DETAIL);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StudentDetailShowAdapter(activity, recyclerView, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // adapter is null until initView has run, so initData does nothing before the view exists.
        if (adapter != null) {
            // An enrollment with its own answers uses them; an EnrollStudent with a null question
            // list falls through. The hosting StudentDetailShowActivity then maps the form onto
            // the detail, and any other host shows no questions.
            if (detail instanceof EnrollStudent && ((EnrollStudent) detail).question != null) {
                adapter.setQuestions(((EnrollStudent) detail).question);
            } else if (activity instanceof StudentDetailShowActivity) {
                adapter.setQuestions(((StudentDetailShowActivity) activity).getQuestions(detail));
            } else {
                adapter.setQuestions(new ArrayList<>());
            }
        }
    }

    public void initHeadView(View head) {
        avatarLayout = head.findViewById(R.id.avatar_layout);
        nameText = head.findViewById(R.id.tv_name);
        timeText = head.findViewById(R.id.tv_time);
        remarkText = head.findViewById(R.id.tv_remark);
        cheatText = head.findViewById(R.id.tv_suspicious_cheat);
        questionTitleText = head.findViewById(R.id.tv_question_title);
        questionTitleText.setText(LanguageResources.getString(R.string.student_detail_form_answers));
    }

    /**
     * Fills the header from the learner; withQuestions also applies the form title's visibility.
     */
    public void refresh(boolean withQuestions) {
        // nameText is set only by initHeadView, so refresh returns without change until the header
        // has been bound.
        if (detail == null || nameText == null) {
            return;
        }
        avatarLayout.setAvatarAndLevel(detail.getAvatar(), detail.getLevel(), detail.isShowAchievement());
        nameText.setText(detail.getName());
        timeText.setText(detail.getTimeString());
        String remark = detail.getRemark();
        remarkText.setText(remark);
        // The remark is hidden when it is null or "". The cheat line shows only for a sign-in
        // whose isSuspicious returns true, never for an enrollment.
        remarkText.setVisibility(remark == null || remark.isEmpty() ? View.GONE : View.VISIBLE);
        cheatText.setVisibility(detail instanceof SessionInInfo && ((SessionInInfo) detail).isSuspicious() ? View.VISIBLE : View.GONE);
        // Without withQuestions, the form title keeps its current visibility.
        if (withQuestions) {
            questionTitleText.setVisibility(questionVisibility);
        }
    }

    public void setQuestionVisibility(int visibility) {
        questionVisibility = visibility;
        // Before the header exists, the value is only stored, and refresh(true) applies it later.
        if (questionTitleText != null) {
            questionTitleText.setVisibility(visibility);
        }
    }
}
