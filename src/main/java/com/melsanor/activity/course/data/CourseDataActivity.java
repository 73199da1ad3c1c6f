package com.melsanor.activity.course.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.course.data.participate.CourseDataParticipateFragment;
import com.melsanor.activity.course.data.satisfaction.CourseDataSatisfactionFragment;
import com.melsanor.adapter.TinyCourseDataPagerAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * Course data of one group in two tabs: 0 participation per session, 1 satisfaction per session.
 * The stats come from HttpRequestData.httpGetGroupState and are handed to both tabs.
 */
public class CourseDataActivity extends BaseActivity {

    private String groupId;
    private int initialTab;
    private GroupData groupData;
    private CourseDataParticipateFragment participateFragment;
    private CourseDataSatisfactionFragment satisfactionFragment;

    public static void start(Activity activity, String groupId, int index) {
        Intent intent = new Intent(activity, CourseDataActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    public GroupData getGroupData() {
        return groupData;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("groupId");
        initialTab = intent.getIntExtra("index", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_data);
        loadData();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.tiny_data_course));
        }

        participateFragment = new CourseDataParticipateFragment();
        satisfactionFragment = new CourseDataSatisfactionFragment();
        TinyCourseDataPagerAdapter adapter = new TinyCourseDataPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(participateFragment);
        adapter.addFragment(satisfactionFragment);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(LanguageResources.getString(R.string.tiny_course_participate_title));
        tabLayout.getTabAt(1).setText(LanguageResources.getString(R.string.tiny_course_satisfaction_title));
        viewPager.setCurrentItem(initialTab == 1 ? 1 : 0);
    }

    private void loadData() {
        HttpRequestData.httpGetGroupState(this, groupId, new NetworkCallback<GroupData>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean isSuccess, GroupData data) {
                if (data == null || isFinishing()) {
                    return;
                }
                groupData = data;
                participateFragment.setGroupData(data);
                satisfactionFragment.setGroupData(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showText(msg);
            }

            @Override
            public void onFinish() {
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
