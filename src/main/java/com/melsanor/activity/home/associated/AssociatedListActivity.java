/*
 * Sets up a paged list that reads TEACHER_FOLLOW_LIST on HOST_M, sends the intent's list type as
 * the "type" parameter, and starts the first load once the layout is in place. The type from
 * onIntentEvent drives both the toolbar title and the request, so it must be set before initView
 * reads it.
 */
package com.melsanor.activity.home.associated;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.adapter.StudentFollowAdapter;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.api.ApiConstant;
import com.melsanor.model.FollowerNew;

import java.util.List;

import app.resource.LanguageResources;

/**
 * 关联他人 (type 1: the accounts the user follows) / 粉丝 (type 2: those who follow the user), page
 * by page; a tap on one opens their profile page.
 */
public class AssociatedListActivity extends BaseActivity {

    /**
     * Taken from the "type" extra and defaults to 1. Any value other than 1 gets the
     * profile_associated_myself title and is still sent to the server unchanged.
     */
    private int type;
    private PageRecyclerLayout<FollowerNew> pageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_recyclerview);
        // pageLayout is assigned only in initView, so this first load needs initView to have run
        // by this point.
        pageLayout.reload();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(
                type == 1 ? R.string.profile_associated_other : R.string.profile_associated_myself));
        pageLayout = findViewById(R.id.recyclerLayout);
        pageLayout.setHost(HostUtil.HOST_M);
        pageLayout.setUrl(ApiConstant.TEACHER_FOLLOW_LIST);
        pageLayout.getMap().put("type", type);
        pageLayout.setToken(new TypeToken<List<FollowerNew>>() {
        });
        pageLayout.setAdapter(new StudentFollowAdapter(this, pageLayout.getRecyclerView()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
