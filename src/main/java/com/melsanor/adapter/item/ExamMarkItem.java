/*
 * Shows one subjective exam question for grading: its number, a title with score or type, attached
 * media, the student's answer text and photos, and a score box. It also shows either a comment box
 * or, for fill-in questions, the correct answers. Only the first UserAnswerItem in userAnswerArr
 * is read and written. onBindData copies its values into the views, and the watchers added in
 * onInit write edits back into that item, capping the score at the question's setup score and
 * notifying the OnMarkChangeListener after each accepted score. Because EditText.setText fires
 * those watchers, binding itself can write the shown values back and trigger a notification.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.CacheMediaObj;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.view.ExamTextAreaAnswerImageLayout;
import com.melsanor.view.ExamTextAreaMarkEditText;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import app.session2.MediaPlaybackManager;

import app.session2.MediaPlaybackState;

public class ExamMarkItem extends Item<QuestionData> {
    private TextView numberView;
    private TextView nameView;
    public QuestionMediaListWidget mediaListWidget; // 多媒体（图、音、视频）
    private View photoLine;
    private TextView answerView;
    private ExamTextAreaAnswerImageLayout photoLayout;
    private ExamTextAreaMarkEditText markEdit;
    private EditText commentEdit;
    private TextView recentMarkView;
    private TextView rightAnswerView;
    private TextView scoreTypeView;    // AI标记说明
    /**
     * Acquired by a field initializer, which runs only after the super constructor returns, so it
     * is set before any bind but not during base construction.
     */
    private MediaPlaybackState mediaConfig = MediaPlaybackManager.acquire();    // 播放器管理

    /**
     * When true, the row also shows the bound score as a recent-mark line.
     */
    private final boolean showRecentMark;

    public ExamMarkItem(ViewGroup root, boolean showRecentMark) {
        super(R.layout.adapter_exam_mark, root);
        this.showRecentMark = showRecentMark;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.exam_unit_cent)).setText(LanguageResources.getString(R.string.exam_unit_cent));

        numberView = (TextView) findViewById(R.id.tv_number);
        nameView = (TextView) findViewById(R.id.tv_name);
        mediaListWidget = itemView.findViewById(R.id.ml_widget);
        photoLine = findViewById(R.id.v_photo_line);
        answerView = (TextView) findViewById(R.id.tv_answerContent);
        photoLayout = (ExamTextAreaAnswerImageLayout) findViewById(R.id.ll_photo);
        markEdit = (ExamTextAreaMarkEditText) findViewById(R.id.et_mark);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        commentEdit.setHint(LanguageResources.getString(R.string.exam_mark_comment_hint));
        recentMarkView = (TextView) findViewById(R.id.tv_recent_mark);
        rightAnswerView = (TextView) findViewById(R.id.tv_right_answer);
        scoreTypeView = (TextView) findViewById(R.id.tv_recent_mark_score_type);
        // The more button in this layout is always hidden for marking rows.
        View moreView = findViewById(R.id.iv_more);
        moreView.setVisibility(View.GONE);
    }

    @Override
    protected void onBindData(int position, QuestionData data) {
        // A null question returns early without clearing anything, so the row keeps whatever the
        // previous bind showed.
        if (data == null || data.questionInfo == null) {
            return;
        }

        QuestionInfo questionInfo = data.questionInfo;
        int questionIndex = questionInfo.questionIndex;
        // 题号
        numberView.setText(LanguageResources.getFormattedString(R.string.title_order, questionIndex));
        SessionDisplayHelper.applyQuestionTextColor(activity, numberView, questionIndex);
        // 题目
        String title = questionInfo.questionTitle;
        // A null title is treated as empty so the concat below cannot fail. Textarea questions
        // then get the score appended; other types get the examination type string.
        if (null == title) {
            title = "";
        }
        // textarea 题型在题目里追加分数
        String availableTitle = "textarea".equals(questionInfo.domType) ? title
                .concat(LanguageResources.getFormattedString(R.string.parentheses_score, data.getScore()))
                : title.concat(data.getExaminationTypeString(activity));

        nameView.setText(availableTitle);

        // 多媒体（图、音、视频）
        ExtendBean extendBean = questionInfo.extend;

        // Media is bound on every call; the divider is shown only when the extend data carries a
        // non-empty media URL.
        MediaPlaybackManager.bindMedia(extendBean, position, mediaListWidget, mediaConfig, "");

        boolean hasMedia = false;
        if (null != extendBean) {
            CacheMediaObj mediaObj = extendBean.getMediaObj();
            if (null != mediaObj && !TextUtils.isEmpty(mediaObj.mediaUrl)) {
                hasMedia = true;
            }
        }
        photoLine.setVisibility(hasMedia ? View.VISIBLE : View.GONE);

        // 回答内容
        String answerContent = null;
        // 照片
        ArrayList<String> pics = null;
        // 评语
        String subjective_analysis = null;
        // 分数
        String subjective_score = null;
        // Only the first answer item is used. With no items, or a null first item, the answer,
        // photos, score and comment all stay null and the AI tip stays hidden.
        List<UserAnswerItem> items = data.userAnswerArr;
        scoreTypeView.setVisibility(View.GONE);
        if (items != null && !items.isEmpty()) {
            UserAnswerItem item = items.get(0);
            if (item != null) {
                pics = item.pic_url;
                subjective_analysis = item.subjective_analysis;
                answerContent = item.getAnswerContent(activity, 1);
                // 填空题 优先取 score
                if ("input".equals(questionInfo.domType)) {
                    // Fill-in questions prefer score and fall back to subjective_score; other
                    // types do the reverse. With score 3 and subjective_score 5, an input question
                    // shows 3 and a textarea shows 5.
                    subjective_score = item.score;
                    if (TextUtils.isEmpty(subjective_score)) {
                        subjective_score = item.subjective_score;
                    }
                } else {
                    subjective_score = item.subjective_score;
                    if (TextUtils.isEmpty(subjective_score)) {
                        subjective_score = item.score;
                    }
                }
                // scoreType 1 marks an AI-scored answer: subjective_status "0" shows the
                // calculating text, and any other status shows the AI tips.
                if (1 == item.scoreType) {
                    scoreTypeView.setVisibility(View.VISIBLE);
                    String status = String.valueOf(0);
                    status = LanguageResources.getString(status.equals(item.subjective_status) ? R.string.ai_exam_score_calculating : R.string.ai_exam_score_tips);
                    scoreTypeView.setText(status);
                } else {
                    scoreTypeView.setVisibility(View.GONE);
                }
            }
        }

        // 1.回答内容
        answerView.setText(answerContent);

        // 2.照片
        if (null != pics && !pics.isEmpty()) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setData(pics);
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        QuestionSetupBean setup = data.questionInfo.setup;
        if (setup != null) {
            // 3.设置最大分数
            markEdit.setMaxNum(setup.score);
        }

        // 4.分数
        markEdit.setText(subjective_score);

        // The markEdit.setText above runs the score watcher once onInit has added it. A score
        // within the maximum is then written into subjective_score and the listener is notified
        // during binding, so an input question bound with only score gets that value copied into
        // subjective_score.
        if (showRecentMark) {
            // 最近分数/回复
            recentMarkView.setVisibility(View.VISIBLE);
            // With no score, the recent-mark view stays visible but its text is cleared.
            if (!TextUtils.isEmpty(subjective_score)) {
                recentMarkView.setText(LanguageResources.getFormattedString(R.string.exam_rencent_mark,
                        subjective_score));
            } else {
                recentMarkView.setText("");
            }
        } else {
            recentMarkView.setVisibility(View.GONE);
        }

        // Fill-in questions hide the comment box and list every correct answer joined by slashes.
        // An entry with empty content still adds its separator, so a, empty, c gives a//c.
        if ("input".equals(data.questionInfo.domType)) {
            commentEdit.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            if (data.answerArr != null && !data.answerArr.isEmpty()) {
                for (AnswerInfo info : data.answerArr) {
                    if (sb.length() > 0) {
                        sb.append("/");
                    }
                    if (!TextUtils.isEmpty(info.answerContent)) {
                        sb.append(info.answerContent);
                    }
                }
                rightAnswerView.setVisibility(View.VISIBLE);
                rightAnswerView.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, sb));
            } else {
                rightAnswerView.setVisibility(View.GONE);
            }
        } else {
            // Setting the comment fires the comment watcher, which stores the same text back into
            // subjective_analysis.
            rightAnswerView.setVisibility(View.GONE);
            commentEdit.setVisibility(View.VISIBLE);
            // 评语
            commentEdit.setText(subjective_analysis);
        }
    }

    @Override
    protected void onInit(Context context) {
        markEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits are ignored until a question with a setup score is bound.
                if (data == null || data.questionInfo == null || data.questionInfo.setup == null
                        || data.questionInfo.setup.score == null) {
                    return;
                }

                float values = NumberUtil.parseFloat(editable.toString());
                float maxValues = NumberUtil.parseFloat(data.questionInfo.setup.score);
                // Scores above the maximum are replaced by it: with max 10, typing 12 sets the
                // text to 10, which re-enters this watcher and is stored then. A score equal to
                // the maximum is accepted as typed.
                if (values > maxValues) {
                    markEdit.setText(data.questionInfo.setup.score);
                } else {
                    List<UserAnswerItem> items = data.userAnswerArr;
                    if (items != null && !items.isEmpty()) {
                        UserAnswerItem item = items.get(0);
                        if (item != null) {
                            // The raw text is stored, not the parsed float, and the listener hears
                            // only of accepted scores.
                            item.subjective_score = editable.toString();
                            if (markListener != null) {
                                markListener.onMarkChanged();
                            }
                        }
                    }
                }
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The comment is stored without limits and without notifying the listener.
                if (data == null) {
                    return;
                }

                List<UserAnswerItem> items = data.userAnswerArr;
                if (items != null && !items.isEmpty()) {
                    UserAnswerItem item = items.get(0);
                    if (item != null) {
                        item.subjective_analysis = editable.toString();
                    }
                }
            }
        });
    }

    /**
     * This listener is optional; both null checks let the item work without one.
     */
    private OnMarkChangeListener markListener;

    public void setOnMarkChangeListener(OnMarkChangeListener markListener) {
        this.markListener = markListener;
    }

    public void showMarkInput() {
        if (markEdit != null) {
            // new Handler() binds to the calling thread's looper, so cursor placement and the soft
            // keyboard run as a later message rather than inside the current call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    EditTextUtil.setSelectionEnd(markEdit);
                    EditTextUtil.showSoftInputFromWindow(markEdit.getContext(), markEdit);
                }
            });
        }
    }

    /**
     * Fires after an accepted score is written into the first answer item, including writes caused
     * by binding.
     */
    public interface OnMarkChangeListener {
        void onMarkChanged();
    }
}
