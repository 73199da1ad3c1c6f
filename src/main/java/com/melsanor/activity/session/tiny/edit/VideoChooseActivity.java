package com.melsanor.activity.session.tiny.edit;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.VideoChooseLocalSimpleAdapter;
import com.melsanor.dao.VideoElement;
import com.melsanor.model.VideoInfo;
import com.melsanor.util.MediaStoreLoader;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 选择视频: the device's videos, newest first, four a row. A pick either comes back to the caller
 * ("return_video", as "videoUrl") or goes on to the video session editor with the element fields
 * below ("videoElement", "parent_id", "element_id", "index", "state"; "routing_type" above 0 goes
 * through the clip screen first).
 */
public class VideoChooseActivity extends BaseActivity {

    public VideoElement videoElement;
    public String parentId;
    public String elementId;
    public int index;
    public int state;

    private boolean sizeLimitEnabled;
    private int routingType;
    private VideoChooseLocalSimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_choose);
        showProgressBar();
        OS.async(() -> {
            ArrayList<VideoInfo> videos = MediaStoreLoader.queryVideos();
            OS.runOnUiThread(() -> {
                hideProgressBar();
                if (!isFinishing()) {
                    adapter.prependVideos(videos);
                }
            });
        });
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        sizeLimitEnabled = intent.getBooleanExtra("size_limit_enabled", true);
        routingType = intent.getIntExtra("routing_type", 0);
        videoElement = intent.getParcelableExtra("videoElement");
        parentId = intent.getStringExtra("parent_id");
        elementId = intent.getStringExtra("element_id");
        index = intent.getIntExtra("index", -1);
        state = intent.getIntExtra("state", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.video_choose_title));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new VideoChooseLocalSimpleAdapter(this, sizeLimitEnabled);
        recyclerView.setAdapter(adapter);
    }

    public int getRoutingType() {
        return routingType;
    }

    /**
     * A video without a readable length (0 or less) can't be used.
     */
    public boolean checkDuration(long duration) {
        if (duration <= 0) {
            ToastUtil.showText(LanguageResources.getString(R.string.video_choose_invalid));
            return false;
        }
        return true;
    }
}
