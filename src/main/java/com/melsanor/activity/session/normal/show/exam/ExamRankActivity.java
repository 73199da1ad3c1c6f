/*
 * Builds a shareable ranking card for one exam session and lets the user save it as an image.
 * onIntentEvent stores the session id from the "element_id" extra. initView puts a RecyclerView
 * with ExamRankAdapter into the card layout, and onCreate requests the rank list. On a non-empty
 * reply the rows are filled, a logo view is appended below them and Save is enabled. Save renders
 * the whole card layout, rows and logo together, to a bitmap and hands it to
 * ShareSaveBitmapAction.
 */
package com.melsanor.activity.session.normal.show.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.adapter.ExamRankAdapter;
import com.melsanor.http.api.body.exam.ApiExamRankListGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ImageUtil2;

import app.resource.LanguageResources;
import app.share3.ShareSaveBitmapAction;

/**
 * 排名分享: the exam's top ranking ("element_id") drawn as a card with the logo; Save puts the card
 * in the album.
 */
public class ExamRankActivity extends BaseActivity {

    private String sessionId;
    private LinearLayout cardLayout;
    private TextView saveView;
    private ExamRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);
        // The request reads sessionId, so onIntentEvent must already have stored the extra when
        // this runs.
        ApiExamRankListGet api = new ApiExamRankListGet();
        api.sessionId = sessionId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // A reply that arrives after the activity began finishing is dropped, so the views
                // of a closing screen are not touched.
                if (isFinishing()) {
                    return;
                }
                // A null or empty list only shows a toast: no rows and no logo are added, and Save
                // is not enabled here.
                if (api.list == null || api.list.isEmpty()) {
                    ToastUtil.showText(LanguageResources.getString(R.string.leaderboard_empty));
                    return;
                }
                adapter.setData(api.list);
                // The logo is inflated against cardLayout to get its layout params but is not
                // attached by inflate. Adding it after the RecyclerView puts it at the bottom of
                // the saved image. Its drawable depends on VersionTypeHelper.isCn().
                View logoView = LayoutInflater.from(ExamRankActivity.this).inflate(R.layout.include_preview_logo, cardLayout, false);
                ((ImageView) logoView.findViewById(R.id.iv_logo)).setImageResource(VersionTypeHelper.isCn()
                        ? R.drawable.icon_tiny_logo : R.drawable.icon_share_logo);
                cardLayout.addView(logoView);
                // Save is enabled once the rows and the logo are in place.
                saveView.setEnabled(true);
            }

            @Override
            public void failure(String code, String message, String data) {
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sessionId = intent.getStringExtra("element_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.share_examination_rank));
        cardLayout = findViewById(R.id.ll_question);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is added with WRAP_CONTENT height and nested scrolling off, so it lays out as
        // part of the card rather than scrolling inside it.
        recyclerView.setNestedScrollingEnabled(false);
        cardLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter = new ExamRankAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        saveView = findViewById(R.id.tv_save);
        saveView.setText(LanguageResources.getString(R.string.Save));
        // Each tap renders cardLayout afresh, so the image matches what the card shows at that
        // moment. The toast comes from the callback that receives the saved path.
        saveView.setOnClickListener(v -> ShareSaveBitmapAction.saveBitmap(this, ImageUtil2.viewToBitmap(cardLayout),
                path -> ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful))));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
