package com.melsanor.activity.session.normal.edit.enroll.invalid;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.EnrollAuditFragment;
import com.melsanor.activity.session.normal.edit.enroll.verify.EnrollDetailActivity;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.GroupData;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The invalid sign-ups of a course's enrollment (list type 3); a row opens its detail.
 */
public class EnrollInvalidActivity extends BaseActivity implements EnrollAuditFragment.AuditCallback {
    private static final int INVALID_LIST_TYPE = 3;

    private GroupData groupData;
    private boolean payOpen;
    private String sourceMark;
    private long courseExpireTime;
    private int userQuota;
    private int remainCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_invalid);
        if (savedInstanceState == null && groupData != null && groupData.enroll != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_enroll_invalid, EnrollAuditFragment.newInstance(INVALID_LIST_TYPE, groupData.enroll.enrollId, payOpen, groupData))
                    .commit();
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("INTENT_GROUP_DATA", 0));
        payOpen = intent.getBooleanExtra("INTENT_PAY_OPEN", false);
        sourceMark = intent.getStringExtra("INTENT_SOURCE_MARK");
        courseExpireTime = intent.getLongExtra("INTENT_COURSE_EXPIRE_TIME", 0);
        userQuota = intent.getIntExtra("INTENT_USER_QUOTA", 0);
        remainCount = intent.getIntExtra("INTENT_REMAIN_COUNT", 0);
        if (groupData == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_enroll_invalid);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(LanguageResources.getString(R.string.already_invalid));
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void exportStudents(int auditType, int pageNum, int index, List<EnrollStudent> students) {
        int groupKey = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(groupKey, groupData);
        int studentsKey = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(studentsKey, new ArrayList<>(students));
        Intent intent = new Intent(this, EnrollDetailActivity.class);
        intent.putExtra("large_data_id", groupKey);
        intent.putExtra("sessionId", groupData.enroll.enrollId);
        intent.putExtra("listType", auditType);
        intent.putExtra("page", pageNum);
        intent.putExtra("position", index);
        intent.putExtra("enrollStudentData", studentsKey);
        intent.putExtra("sourceMark", sourceMark);
        intent.putExtra("totalNum", userQuota);
        intent.putExtra("remainNum", remainCount);
        intent.putExtra("enableExpiry", courseExpireTime > 0);
        startActivity(intent);
    }
}
