/*
 * Shows every answer to one question, choosing the adapter from the "detail_type" extra: one for
 * an option's free-text entries, one for fill-in-the-blank, and one for text-area answers as the
 * fallback. The question comes from LegacyDataCache under the id in the intent. After a
 * configuration change it comes instead from the instance the activity retained. The activity
 * closes itself when neither source yields a QuestionData.
 */
package com.melsanor.activity.session.normal.show.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.QuestionAnswerOtherDetailAdapter;
import com.melsanor.adapter.QuestionShowExamTextAreaDetailAdapter;
import com.melsanor.adapter.QuestionShowFillBlankDetailAdapter;
import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.model.QuestionData;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;
import question.QuestionOtherCache;

/**
 * 一道题的全部作答："detail_type" area（问答题）、fill_blank（填空题）或 other（选项的"其他"填写，"id" 为选项）；
 * 题目经 LegacyDataCache 的 "large_data_id" 传入
 */
public class QuestionAnswerDetailActivity extends BaseActivity {
    private QuestionData questionData;
    private String detailType;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check relies on onIntentEvent having run inside super.onCreate. Finishing before
        // setContentView means the list is never built without a question.
        if (questionData == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_question_answer_detail);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        Object data = LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
        if (data == null) {
            // If the cache returns nothing, the object handed back by
            // onRetainCustomNonConfigurationInstance before a configuration change is used
            // instead.
            data = getLastCustomNonConfigurationInstance();
        }
        // Any object that is not a QuestionData is treated as missing.
        questionData = data instanceof QuestionData ? (QuestionData) data : null;
        detailType = intent.getStringExtra("detail_type");
        id = intent.getStringExtra("id");
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return questionData;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_question_answer_detail);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(LanguageResources.getString(R.string.title_all));

        RecyclerView recyclerView = findViewById(R.id.rv_question_answer_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if ("other".equals(detailType)) {
            QuestionAnswerOtherDetailAdapter adapter = new QuestionAnswerOtherDetailAdapter(this, recyclerView, questionData);
            recyclerView.setAdapter(adapter);
            String questionId = questionData.questionInfo == null ? null : questionData.questionInfo.questionId;
            // The entry is looked up by question id and the option "id" extra. When no entry is
            // cached, the adapter stays empty.
            QuestionOtherDetail detail = QuestionOtherCache.getOtherDetail(questionId, id);
            if (detail != null) {
                adapter.setAnswerCount(detail.emptyTotal);
                adapter.setData(detail.extraValues);
            }
        } else if ("fill_blank".equals(detailType)) {
            recyclerView.setAdapter(new QuestionShowFillBlankDetailAdapter(this, recyclerView, questionData));
        } else {
            recyclerView.setAdapter(new QuestionShowExamTextAreaDetailAdapter(this, recyclerView, questionData));
        }
    }
}
