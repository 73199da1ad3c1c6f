/*
 * Lists the users who liked one photo of a photo element. The element and photo ids come from the
 * intent, initView prepares a vertical list with a PeopleAdapter, and onCreate issues one request
 * whose user list is copied into the adapter. A progress bar is shown for the request's lifetime,
 * and a failed request leaves the list empty.
 */
package com.melsanor.activity.session.normal.show.photo;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.PeopleAdapter;
import com.melsanor.http.api.body.photo.ApiPhotoLikeDetailGet;
import com.melsanor.model.People;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 点赞列表 of one photo of a photo element ("element_id", "photo_id").
 */
public class PhotoLikeListActivity extends BaseActivity {

    private String elementId;
    private String photoId;
    private PeopleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_like_list);
        // Relies on onIntentEvent having set both ids and initView having created the adapter.
        load();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        elementId = intent.getStringExtra("element_id");
        photoId = intent.getStringExtra("photo_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.like));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PeopleAdapter(this, recyclerView, false);
        recyclerView.setAdapter(adapter);
    }

    private void load() {
        ApiPhotoLikeDetailGet api = new ApiPhotoLikeDetailGet();
        api.elementId = elementId;
        api.photoId = photoId;
        // One request, with no paging: the whole like list arrives at once.
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // A null list leaves the adapter as it was, so an empty result shows no rows.
                if (api.likeUserList != null) {
                    // Copies into a new ArrayList typed as People before handing it to the
                    // adapter.
                    adapter.setData(new ArrayList<People>(api.likeUserList));
                }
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
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
