/*
 * Lets the user pick either questions or photos to explain, then opens the tiny-reply creation
 * screen with the chosen content. onIntentEvent takes the group and session out of LegacyDataCache
 * under the intent's "large_data_id" and reads any photos, finishing when no session is found;
 * initData then uses the question adapter when no photos came in and the photo adapter otherwise.
 * On submit, question mode renders each selected question in turn through TinyQuestionReplyView
 * into an answer image, while photo mode gathers image URLs plus student and photo ids, and both
 * end in CourseNavigator.createTinyReply. On a configuration change, group and session go back
 * into the cache under the same id so the new instance can read them again.
 */
package com.melsanor.activity.session.tiny.show.expand;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.GroupHolder;
import app.cache.LegacyDataCache;
import app.cache.SessionHolder;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.TinyExplainPhotoAdapter;
import com.melsanor.adapter.TinyExplainQuestionAdapter;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.GroupData;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.LayoutHelper;
import com.melsanor.view.print.TinyQuestionReplyView;

import java.util.ArrayList;

import app.adapter.CheckableItem;

import app.resource.LanguageResources;

import app.callbacks.ValueCallback2;

public class TinyExplainActivity extends BaseActivity implements GroupHolder, SessionHolder {

    private GroupData groupData;
    private SessionData sessionData;
    /**
     * Null selects question mode; it is read in initData, so onIntentEvent must have run first.
     */
    private ArrayList<PhotoResult> photoResults;
    /**
     * True only for SessionType.EXAM; it chooses the analytics event name and the question type
     * label.
     */
    private boolean isExamination;
    private TextView tvSubmit;
    private RecyclerView recyclerView;
    /**
     * Either TinyExplainQuestionAdapter or TinyExplainPhotoAdapter; onClick relies on this when it
     * casts.
     */
    private RecyclerView.Adapter adapter;

    @Override
    protected void initData() {
        // 没有图片时按题目回复，否则按图片回复
        if (photoResults == null) {
            adapter = new TinyExplainQuestionAdapter((TinyExplainActivity) activity, sessionData, isExamination);
        } else {
            adapter = new TinyExplainPhotoAdapter((TinyExplainActivity) activity, photoResults);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(LanguageResources.getString(R.string.tiny_explain));
        actionBar.setDisplayHomeAsUpEnabled(true);

        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setText(com.library.base.R.string.OK);
        // Submit starts disabled; the public setSubmitEnabled lets callers outside this class
        // switch it.
        setSubmitEnabled(false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            AnalyticsUtil.logEvent(isExamination ? "Android_Tiny_Reply_Question_Start" : "Android_Tiny_Reply_Questionnaire_Start");
            if (adapter instanceof TinyExplainQuestionAdapter) {
                // 普通题目回复
                submitQuestionReplies(((TinyExplainQuestionAdapter) adapter).getSelectedQuestions());
                return;
            }

            // 绘图提交
            StringBuilder sb = new StringBuilder(), sbIds = new StringBuilder();
            ArrayList<PhotoResult> holders = ((TinyExplainPhotoAdapter) adapter).getSelectedPhotos();

            if (holders != null && !holders.isEmpty()) {
                ArrayList<String> images = new ArrayList<String>();
                for (PhotoResult holder : holders) {
                    // A photo with a null URL is left out of images, but its student and photo ids
                    // are still appended.
                    String url = holder.getTinyExplainPhoto(activity);
                    if (url != null) {
                        images.add(url);
                    }
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(holder.student_id);
                    if (sbIds.length() != 0) {
                        sbIds.append(",");
                    }
                    sbIds.append(holder.id);
                }
                // No reply is created unless at least one photo produced a URL.
                if (!images.isEmpty()) {
                    String title;
                    SessionData sessionData = getSession();
                    // Several photos use the session title, a single photo uses its photo_title; a
                    // null title falls back to the plain tiny_explain string, otherwise it is
                    // formatted into tiny_explain_with_title_simple.
                    if (1 < holders.size()) {
                        title = null;
                        if (sessionData != null) {
                            SessionInfo sessionInfo = sessionData.sessionInfo;
                            if (sessionInfo != null) {
                                title = sessionInfo.sessionTitle;
                            }
                        }
                    } else {
                        title = holders.get(0).photo_title;
                    }

                    CourseNavigator.createTinyReply(
                            activity,
                            getGroupId(),
                            title == null ? LanguageResources.getString(R.string.tiny_explain) : LanguageResources.getFormattedString(R.string.tiny_explain_with_title_simple, title),
                            null,
                            images,
                            sb.toString(),
                            null,
                            sbIds.toString(),
                            getSessionId()
                    );
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_reply);
        LayoutHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select, menu);

        // Exactly one of select-all and inverse is visible; an adapter that is not a CheckableItem
        // counts as unchecked, so select-all shows.
        boolean checked = (adapter instanceof CheckableItem && ((CheckableItem) adapter).isChecked());

        MenuItem item = menu.findItem(R.id.menu_select_all);
        item.setTitle(LanguageResources.getString(R.string.select_all));
        item.setVisible(!checked);

        item = menu.findItem(R.id.menu_select_all_inverse);
        item.setTitle(LanguageResources.getString(R.string.select_all_inverse));
        item.setVisible(checked);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only on a configuration change, the data taken out in onIntentEvent is cached again
        // under the same id so the recreated activity can take it; a missing id defaults to 0.
        if (isChangingConfigurations()) {
            int resultCode = getIntent().getIntExtra("large_data_id", 0);
            LegacyDataCache.getInstance().putGroup(resultCode, groupData);
            LegacyDataCache.getInstance().putSession(resultCode, sessionData);
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent data) {
        super.onIntentEvent(data);

        // Despite its name, this is the cache key from "large_data_id", defaulting to 0.
        int resultCode = data.getIntExtra("large_data_id", 0);
        groupData = LegacyDataCache.getInstance().takeGroup(resultCode);
        sessionData = LegacyDataCache.getInstance().takeSession(resultCode);
        photoResults = data.getParcelableArrayListExtra("photos");

        // Without a session the activity finishes, and isExamination keeps its default of false.
        if (sessionData == null) {
            finish();
            return;
        }

        SessionInfo sessionInfo = sessionData.sessionInfo;
        isExamination = sessionInfo != null && SessionType.EXAM.value == sessionInfo.sessionType;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes; every item, handled or not, is still passed to super.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_select_all) {
            selectAllItems(true);
        } else if (id == R.id.menu_select_all_inverse) {
            selectAllItems(false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posted to the handler, the runnable keeps its own queue and renders one question at a time;
     * each callback appends the answer, drops the head and calls processNext, which submits once
     * the queue is empty.
     */
    private void submitQuestionReplies(final ArrayList<QuestionData> questions) {
        activity.getHandler().post(new Runnable() {

            ArrayList<String> answers;
            ArrayList<QuestionData> pending;
            QuestionData current;

            @Override
            public void run() {
                pending = new ArrayList<QuestionData>();
                pending.addAll(questions);

                activity.showProgressBar();
                answers = new ArrayList<String>();

                processNext();
            }

            void processNext() {
                if (!pending.isEmpty()) {
                    current = pending.get(0);
                    // Null entries are removed and skipped without adding an answer.
                    if (current == null) {
                        pending.remove(0);
                        processNext();
                        return;
                    }

                    boolean isDone = false;
                    // Defaults used when the session has no info: sessionType 1 and not in use.
                    int sessionType = 1;
                    SessionInfo sessionInfo = sessionData.sessionInfo;
                    if (sessionInfo != null) {
                        isDone = sessionInfo.isSessionInUse();
                        sessionType = sessionInfo.sessionType;
                    }

                    TinyQuestionReplyView.create(
                            activity,
                            sessionType,
                            getSessionId(),
                            isDone,
                            current,
                            new ValueCallback2() {
                                @Override
                                public void callback(Object value) {
                                    // Answers are added in the same order as the non-null
                                    // questions they were rendered from.
                                    answers.add((String) value);
                                    System.gc();

                                    if (!pending.isEmpty()) {
                                        pending.remove(0);
                                    }
                                    processNext();
                                }
                            });

                } else if (!answers.isEmpty()) {
                    /**
                     *  answers是穿透回来的图片，questions里是原始数据，基于此拼接题目文字回复
                     */

                    String title = null;
                    // Several answers use the session title; a single answer uses the title of
                    // current, the last question processed.
                    if (1 < answers.size()) {
                        if (sessionData != null) {
                            SessionInfo sessionInfo = sessionData.sessionInfo;
                            if (sessionInfo != null) {
                                title = sessionInfo.sessionTitle;
                            }
                        }
                    } else {
                        if (current != null && current.questionInfo != null) {
                            title = current.questionInfo.questionTitle;
                        }
                    }

                    title = title == null ? LanguageResources.getString(R.string.tiny_explain) : LanguageResources.getFormattedString(R.string.tiny_explain_with_title_simple, title);

                    StringBuilder builder = new StringBuilder();
                    // Each non-null question adds its order label, its title ("" if null) and its
                    // type tag, with "\r\n" between entries, e.g. "<1>A<tag>\r\n<2>B<tag>".
                    for (int i = 0, n = questions.size(); i < n; i++) {
                        QuestionData question = questions.get(i);
                        if (question == null || question.questionInfo == null) {
                            continue;
                        }
                        // 添加索引序号
                        builder.append(LanguageResources.getFormattedString(R.string.title_order, question.questionInfo.questionIndex));
                        String questionTitle = question.questionInfo.questionTitle == null ? "" : question.questionInfo.questionTitle;

                        String tag = isExamination ? question.getExaminationTypeString(activity) : question.getTypeString(activity);
                        builder.append(questionTitle + tag);
                        // 分割每一行
                        if (i != n - 1) {
                            builder.append("\r\n");
                        }
                    }
                    String titleStr = builder.toString();

                    // The answer images go in as images and the question list as text, with no
                    // student, photo or session ids.
                    CourseNavigator.createTinyReply(
                            activity,
                            getGroupId(),
                            title,
                            titleStr,
                            answers,
                            null,
                            null,
                            null,
                            null
                    );
                }
            }
        });
    }

    public void setSubmitEnabled(boolean enabled) {
        tvSubmit.setEnabled(enabled);
    }

    public void refreshOptionsMenu() {
        supportInvalidateOptionsMenu();
    }

    // 全选或者反选
    private void selectAllItems(boolean selectAll) {
        if (adapter instanceof CheckableItem) {
            ((CheckableItem) adapter).setChecked(selectAll);
            refreshOptionsMenu();
        }
    }

    @Nullable
    @Override
    public String getGroupId() {
        // Returns null when the group or its info is missing.
        if (groupData != null && groupData.groupInfo != null) {
            return groupData.groupInfo.groupId;
        }
        return null;
    }

    @Nullable
    @Override
    public SessionData getSession() {
        return sessionData;
    }

    @Nullable
    @Override
    public String getSessionId() {
        // Returns null when the session or its info is missing.
        if (sessionData != null && sessionData.sessionInfo != null) {
            return sessionData.sessionInfo.sessionId;
        }
        return null;
    }

    @Nullable
    @Override
    public GroupData getGroup() {
        return groupData;
    }
}
