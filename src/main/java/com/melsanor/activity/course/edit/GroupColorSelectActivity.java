/*
 * Lets a caller choose a color index. startForResult passes the current index in, and initView
 * hands it to the list adapter as the preselected entry. selectColor sends the tapped position
 * back and closes the screen. Back or up ends the screen without setResult, which the caller
 * receives as RESULT_CANCELED.
 */
package com.melsanor.activity.course.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.GroupColorSelectAdapter;

import app.resource.LanguageResources;

/**
 * Picks the color of a course. The current index comes under "colorIndex"; a tap on a color
 * returns it under "resultColorIndex" with RESULT_OK and closes the screen.
 */
public class GroupColorSelectActivity extends BaseActivity {

    public static void startForResult(Activity activity, int colorIndex, int requestCode) {
        Intent intent = new Intent(activity, GroupColorSelectActivity.class);
        intent.putExtra("colorIndex", colorIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_color_select);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_group_color);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.hint_group_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Up finishes without a result, so the caller keeps its old color.
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_group_color);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra falls back to index 0, so the first color shows as current when the
        // caller gave none. The adapter gets this activity, which it can use to reach selectColor.
        recyclerView.setAdapter(new GroupColorSelectAdapter(this, recyclerView, getIntent().getIntExtra("colorIndex", 0)));
    }

    public void selectColor(int position) {
        Intent data = new Intent();
        // The adapter position is returned as the color index, so the list order must match the
        // caller's color indexes.
        data.putExtra("resultColorIndex", position);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
