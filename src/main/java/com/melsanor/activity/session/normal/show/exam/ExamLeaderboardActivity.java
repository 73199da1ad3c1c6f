/*
 * Shows the ranking for one exam in a NewPageRecyclerLayout, which fetches
 * ApiConstant.ELEMENT_EXAM_RANK_LIST from HostUtil.HOST page by page and renders the rows with
 * ExamRankAdapter. onIntentEvent reads the exam id and question mode, initView configures the
 * request and adapter, and onCreate then starts the first load.
 */
package com.melsanor.activity.session.normal.show.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.adapter.ExamRankAdapter;
import com.melsanor.bean.ExamRankItem;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.http.api.ApiConstant;

import org.json.JSONObject;

import app.resource.LanguageResources;

/**
 * 考试排行榜 of an exam ("element_id", "question_mode"), page by page.
 */
public class ExamLeaderboardActivity extends BaseActivity {

    private String sessionId;
    private String questionMode;
    private NewPageRecyclerLayout<ExamRankItem> pageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_leaderboard);
        // pageLayout is assigned in initView, so this relies on initView having run during
        // setContentView.
        pageLayout.showLoading();
        pageLayout.setPageNum(0);
        pageLayout.loadPage(2);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionId = intent.getStringExtra("element_id");
        questionMode = intent.getStringExtra("question_mode");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.watch_exam_leaderboard));
        pageLayout = findViewById(R.id.recyclerLayout);
        pageLayout.setHost(HostUtil.HOST);
        pageLayout.setUrl(ApiConstant.ELEMENT_EXAM_RANK_LIST);
        pageLayout.setHttpModel(2);
        pageLayout.getMap().put("session_id", sessionId);
        // question_mode is sent only when the extra was present; otherwise the request carries
        // just session_id.
        if (questionMode != null) {
            pageLayout.getMap().put("question_mode", questionMode);
        }
        pageLayout.setClazz(ExamRankItem.class);
        // Each response is cut down to its "list" array for parsing into ExamRankItem. A body that
        // is not JSON or lacks "list" goes through unchanged.
        pageLayout.setOnRequestResultFilterListener(result -> {
            try {
                return new JSONObject(result).getJSONArray("list").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        });
        pageLayout.setAdapter(new ExamRankAdapter(this, pageLayout.getRecyclerView()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
