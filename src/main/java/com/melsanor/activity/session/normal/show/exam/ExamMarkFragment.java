/*
 * Lets a marker score one learner's answers. loadStudentResult fetches the answer sheet,
 * parseQuestions turns it into QuestionData with the learner's answers attached, and
 * ExamMarkAdapter shows them with score inputs. The adapter reports score changes to showTotal,
 * and Submit sends adapter.getMarks() through HttpRequestData.examMark. On success the learner's
 * subjective score is updated, an ExaminationStudentHolder event is posted, and an
 * ExamMarkActivity host moves on to the next learner. Create the fragment through newInstance,
 * because onCreate reads the arguments without a null check.
 */
package com.melsanor.activity.session.normal.show.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.ExamMarkAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ExamMark;
import com.melsanor.model.ExaminationStudent;
import com.melsanor.model.QuestionData;
import com.melsanor.model.UserAnswerItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api2.ExamMarkApi;
import app.holder.ExaminationStudentHolder;
import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.resource.LanguageResources;
import json.JsonParser;

/**
 * 批阅 one learner's answer sheet: the subjective answers with score and comment inputs, then
 * Submit (exam/mark) and on to the next learner.
 */
public class ExamMarkFragment extends BaseFragment {

    /**
     * Read from "can_mark"; when false, the bottom bar holding the total and the Submit button is
     * hidden.
     */
    private boolean canMark;
    /**
     * Used both as the session id when loading the answers and as the first argument of the mark
     * request.
     */
    private String examId;
    private ExaminationStudent student;
    private ExamMarkAdapter adapter;
    private TextView totalView;
    private Button submitView;

    public static ExamMarkFragment newInstance(int position, boolean canMark, String examId, String examName, ExaminationStudent student) {
        ExamMarkFragment fragment = new ExamMarkFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("can_mark", canMark);
        args.putString("exam_id", examId);
        args.putString("exam_name", examName);
        args.putParcelable("student", student);
        fragment.setArguments(args);
        return fragment;
    }

    /** The learner's questions with their answers (studentManage/getstudentresult), for the callback on the main thread. */
    public static void loadStudentResult(String sessionId, ExaminationStudent student, StudentResultListener listener) {
        ExamMarkApi service = RetrofitHelper.createApiService(ExamMarkApi.class);
        // The id passed in as sessionId, the learner's student_id and the learner's user_id go to
        // getStudentResult; the third argument is always null here.
        RetrofitHelper.enqueueWithCallback(service.getStudentResult(sessionId, student.student_id, null, student.user_id), new JsonResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onToast(int errcode, String errmsg) {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void sendSuccess(boolean isFromCache, String msg, String data) {
                // A success whose data cannot be parsed still reaches the listener, as an empty or
                // partial list, never as null.
                listener.onResult(parseQuestions(data));
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                ToastUtil.showText(errMsg);
                // Null tells the listener that the load failed, after the error text has been
                // shown.
                listener.onResult(null);
            }
        });
    }

    static List<QuestionData> parseQuestions(String data) {
        List<QuestionData> questions = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(data);
            // Questions are read from "questionArr", or from "sectionArr" when the first is
            // absent; with neither, the list is empty.
            JSONArray array = jo.optJSONArray("questionArr");
            if (array == null) {
                array = jo.optJSONArray("sectionArr");
            }
            if (array == null) {
                return questions;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item == null) {
                    continue;
                }
                QuestionData question = JsonParser.parseObject(item, QuestionData.class);
                JSONArray answers = item.optJSONArray("userAnswerArr");
                if (answers != null) {
                    // The learner's answers are parsed separately from the question itself and
                    // stored as a mutable ArrayList.
                    question.userAnswerArr = new ArrayList<>(Arrays.asList(JsonUtil.Json2Object(answers.toString(), UserAnswerItem[].class)));
                }
                questions.add(question);
            }
        } catch (Exception e) {
            // Any parse error stops the loop but keeps what was already collected. For example, if
            // the third entry throws, the first two questions are returned.
            e.printStackTrace();
        }
        return questions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        canMark = args.getBoolean("can_mark");
        examId = args.getString("exam_id");
        student = args.getParcelable("student");
        setInitDataCanRun(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_mark, container, false);
        ((TextView) view.findViewById(R.id.tv_student_name)).setText(student == null ? "" : student.name);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExamMarkAdapter((BaseActivity) getActivity(), recyclerView, true);
        // Each score change in the adapter refreshes the total shown below the list.
        adapter.setScoreListener(this::showTotal);
        recyclerView.setAdapter(adapter);
        totalView = view.findViewById(R.id.tv_total_score);
        submitView = view.findViewById(R.id.btn_submit);
        submitView.setText(LanguageResources.getString(R.string.Submit));
        submitView.setOnClickListener(v -> submit());
        // Only the bottom bar depends on canMark; the list itself is built either way.
        view.findViewById(R.id.ll_mark_bottom).setVisibility(canMark ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Without a learner in the arguments, nothing is loaded and the list stays empty.
        if (student == null) {
            return;
        }
        loadStudentResult(examId, student, questions -> {
            // On failure (null), the list is left as it was. The adapter check covers the case
            // where no view has been created.
            if (questions != null && adapter != null) {
                adapter.setData(questions);
                showTotal(adapter.getTotalScore());
            }
        });
    }

    private void showTotal(float score) {
        if (totalView != null) {
            // The score is formatted with String.valueOf on a float, so 8 shows as "8.0" and 7.5
            // as "7.5".
            totalView.setText(String.format(LanguageResources.getString(R.string.exam_cent_total), String.valueOf(score)));
        }
    }

    private void submit() {
        List<ExamMark> marks = adapter.getMarks();
        // A null list from the adapter sends nothing and leaves the button enabled.
        if (marks == null) {
            return;
        }
        // The button stays disabled until onEnd, so a second tap cannot send the same marks while
        // the request runs.
        submitView.setEnabled(false);
        // The API takes (session, student, user): HttpRequestData passes them on in this order.
        HttpRequestData.examMark(examId, student.student_id, student.user_id, marks, new JsonResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onToast(int errcode, String errmsg) {
            }

            @Override
            public void onEnd() {
                submitView.setEnabled(true);
            }

            @Override
            public void sendSuccess(boolean isFromCache, String msg, String data) {
                // Stores the adapter's current total, the same value shown in totalView.
                student.subjective_score = String.valueOf(adapter.getTotalScore());
                // The event carries the exam id and this learner object with its new score.
                EventBus.getDefault().post(new ExaminationStudentHolder(examId, student));
                if (getActivity() instanceof ExamMarkActivity) {
                    ((ExamMarkActivity) getActivity()).onStudentMarked();
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                ToastUtil.showText(errMsg);
            }
        });
    }

    /**
     * Receives the parsed questions, or null when the request failed.
     */
    public interface StudentResultListener {
        void onResult(List<QuestionData> questions);
    }
}
