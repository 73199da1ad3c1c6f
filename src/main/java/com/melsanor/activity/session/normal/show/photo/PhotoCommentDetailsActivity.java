/*
 * Shows one photo of a photo element together with its paged comment list. Group, session and
 * photo are taken from LegacyDataCache with the single "large_data_id" key, and the session id is
 * derived from the session. initView fills the header and configures the paged layout's request
 * parameters and adapter. onCreate registers for EventBus, loads page data through reload, and
 * opens the comment input when "show_input" is set. A LevelCommentHolder event for the same
 * session triggers another reload. The subscription lasts until onDestroy unregisters both this
 * activity and the adapter.
 */
package com.melsanor.activity.session.normal.show.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.adapter.LevelCommentPhotoAdapter;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.SessionData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.cache.LegacyDataCache;
import app.holder.LevelCommentHolder;
import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

/**
 * 作品评论详情: one photo of a photo element with its comments (subject type 1 = the photo);
 * "show_input" opens the comment box at once. Group, session and photo come in "large_data_id".
 */
public class PhotoCommentDetailsActivity extends BaseActivity {

    private GroupData group;
    private SessionData session;
    private ElementPhotoCartBean photo;
    private String photoId;
    private boolean showInput;
    /**
     * Null when the cached session or its info is missing; then no LevelCommentHolder event ever
     * matches.
     */
    private String sessionId;

    private NewPageRecyclerLayout<LevelComment> pageLayout;
    private LevelCommentPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment_details);
        // Registered here and unregistered in onDestroy, so events only reach a live screen.
        EventBus.getDefault().register(this);
        reload();
        // The adapter is built in initView, so the input can be opened right after the first load
        // starts.
        if (showInput) {
            adapter.showInput(false, null);
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // A missing extra yields 0, and all three cache lookups below use that same key.
        int dataId = intent.getIntExtra("large_data_id", 0);
        group = LegacyDataCache.getInstance().takeGroup(dataId);
        session = LegacyDataCache.getInstance().takeSession(dataId);
        photo = (ElementPhotoCartBean) LegacyDataCache.getInstance().takeObject(dataId);
        photoId = intent.getStringExtra("photo_id");
        showInput = intent.getBooleanExtra("show_input", false);
        sessionId = session == null || session.sessionInfo == null ? null : session.sessionInfo.sessionId;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView photoView = findViewById(R.id.iv_photo);
        TextView titleView = findViewById(R.id.tv_photo_title);
        // Title and image are shown only when the cached photo carries its info; otherwise the
        // header stays empty.
        if (photo != null && photo.photoInfoBean != null) {
            titleView.setText(photo.photoInfoBean.photoTitle);
            SourceServiceFactory.create().execute(new ImageRequestBuilder()
                    .context(this)
                    .load(photo.photoInfoBean.getRotateImageUrl())
                    .into(photoView));
        }
        if (photo != null && photo.participateStudentBean != null) {
            getSupportActionBar().setTitle(photo.participateStudentBean.user_name);
        }

        pageLayout = findViewById(R.id.recyclerLayout);
        // Comment list request; the parameters below select the comments of this photo
        // (subject_type 1) under this session.
        pageLayout.setUrl("v2/comment/list");
        HashMap<String, Object> params = pageLayout.getMap();
        params.put("parent_id", sessionId);
        params.put("parent_type", 4);
        params.put("subject_id", photoId);
        params.put("subject_type", 1);
        // The adapter's subjectType "1" below is kept in step with this subject_type.
        params.put("show_parent_id", 0);
        params.put("sort_type", 1);
        params.put("status", 1);
        params.put("depth", 2);
        pageLayout.setClazz(LevelComment.class);
        pageLayout.setOnRequestResultFilterListener(result -> {
            try {
                // Passes only the "list" array to the paged layout; if the JSON cannot be read,
                // the raw result is returned unchanged.
                return new JSONObject(result).getJSONArray("list").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        });
        adapter = new LevelCommentPhotoAdapter(this, pageLayout.getRecyclerView(), false, 0, (ViewStub) findViewById(R.id.vs_comment));
        adapter.subjectId = photoId;
        adapter.subjectType = "1";
        adapter.setData(group, session);
        pageLayout.setAdapter(adapter);
    }

    private void reload() {
        // A new timestamp each call gives every reload a distinct parameter value.
        pageLayout.getMap().put("t", System.currentTimeMillis());
        // Resets to the first page so a reload replaces the list instead of appending.
        pageLayout.setPageNum(0);
        pageLayout.loadPage(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder holder) {
        // Only reloads for events of this session; a null holder or a null sessionId never
        // reloads.
        if (holder != null && sessionId != null && sessionId.equals(holder.sessionId)) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The adapter has its own EventBus registration, which is released here too.
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
