package com.melsanor.activity.session.normal.edit.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.HomeworkTemplateAdapter;
import com.melsanor.http.api.body.template.ApiTemplateListGet;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.LanguageResources;

/**
 * Homework evaluation templates to start from: enterprise, mine and official, fetched together
 * (ApiTemplateListGet per type) and split into sections by HomeworkTemplateAdapter.
 */
public class HomeworkTemplateListActivity extends BaseActivity {

    private HomeworkTemplateAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeworkTemplateListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_template_list);
        loadTemplates();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.prompt_template_other));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeworkTemplateAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private ApiTemplateListGet listOf(@ApiTemplateListGet.TemplateType int type) {
        ApiTemplateListGet api = new ApiTemplateListGet();
        api.type = type;
        return api;
    }

    private void loadTemplates() {
        final List<ApiTemplateListGet> apis = Arrays.asList(
                listOf(ApiTemplateListGet.TemplateType.ENT),
                listOf(ApiTemplateListGet.TemplateType.MINE),
                listOf(ApiTemplateListGet.TemplateType.UMU));
        List<ApiObj> objs = new ArrayList<>();
        for (ApiTemplateListGet api : apis) {
            objs.add(api.buildApiObj());
        }
        ApiAgent.requestList(objs, new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (isFinishing()) {
                    return;
                }
                List<TemplateData> templates = new ArrayList<>();
                for (ApiTemplateListGet api : apis) {
                    if (api.moulds != null) {
                        templates.addAll(api.moulds);
                    }
                }
                adapter.setData(templates);
            }

            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
