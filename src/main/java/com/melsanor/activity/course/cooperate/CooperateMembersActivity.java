package com.melsanor.activity.course.cooperate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.CooperateMemberSummary;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 协作：课程 ("obj_type" group) 或班级 (class) 的创建者和协作者
 */
public class CooperateMembersActivity extends BaseActivity {
    private static final String PAGE_SIZE = "100";

    private String objId;
    private boolean group;
    private ArrayAdapter<CooperateMember> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperate_members);
        load();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        objId = intent.getStringExtra("obj_id");
        group = "group".equals(intent.getStringExtra("obj_type"));
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_cooperate_members);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(LanguageResources.getString(R.string.cooperate));
        adapter = new ArrayAdapter<CooperateMember>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CooperateMember member = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(member.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(member.isCreator()
                        ? LanguageResources.getString(R.string.owner) : LanguageResources.getString(R.string.cooperate));
                return view;
            }
        };
        ((ListView) findViewById(R.id.lv_cooperate_members)).setAdapter(adapter);
    }

    private void load() {
        // getAllCooperation's first flag picks obj_type "group" when true, "class" when false.
        HttpRequestData.getAllCooperation(group, objId, PAGE_SIZE, true, new NetworkCallback<CooperateMemberSummary>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean result, CooperateMemberSummary summary) {
                adapter.clear();
                if (summary != null) {
                    adapter.addAll(summary.getMembers());
                }
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showText(message);
            }
        });
    }
}
