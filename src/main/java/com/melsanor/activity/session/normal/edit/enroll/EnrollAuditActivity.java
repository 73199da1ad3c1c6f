/*
 * Shows an enrollment's sign-ups in three tabbed review lists and opens a student's detail. start
 * stores the GroupData in LegacyDataCache and passes only its key and the pay flag. onIntentEvent
 * takes it back and finishes when the group or its enroll is missing. initView makes one
 * EnrollAuditFragment per audit type in a ViewPager with tabs labelled in the same order. Each
 * fragment calls exportStudents through AuditCallback, which caches the group and a copy of the
 * list under fresh keys for EnrollDetailActivity.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.verify.EnrollDetailActivity;
import com.melsanor.adapter.TinyCourseDataPagerAdapter;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.GroupData;

import java.util.ArrayList;
import java.util.List;

import app.cache.LegacyDataCache;
import app.resource.LanguageResources;

/**
 * Reviews the sign-ups of a course's enrollment in three tabs: pending (list type 0), approved (1)
 * and rejected (2); a row opens its detail.
 */
public class EnrollAuditActivity extends BaseActivity implements EnrollAuditFragment.AuditCallback {
    /**
     * List types for the three tabs; tab i shows AUDIT_TYPES[i], so the tab labels set in initView
     * must keep this order.
     */
    private static final int[] AUDIT_TYPES = {0, 1, 2};

    private GroupData groupData;
    /**
     * Handed to each fragment as its showPayment argument.
     */
    private boolean payOpen;

    public static void start(Activity activity, GroupData groupData, boolean payOpen) {
        // A fresh key per launch; the group travels through the cache, and only the key goes in
        // the Intent.
        int groupKey = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(groupKey, groupData);
        Intent intent = new Intent(activity, EnrollAuditActivity.class);
        intent.putExtra("INTENT_GROUP_DATA", groupKey);
        intent.putExtra("INTENT_PAY_OPEN", payOpen);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_audit);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("INTENT_GROUP_DATA", 0));
        payOpen = intent.getBooleanExtra("INTENT_PAY_OPEN", false);
        if (groupData == null || groupData.enroll == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_enroll_audit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(R.string.enroll_audit_title));
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        // Without a group or enroll, the toolbar is still set up but no pages are built.
        if (groupData == null || groupData.enroll == null) {
            return;
        }

        TinyCourseDataPagerAdapter adapter = new TinyCourseDataPagerAdapter(getSupportFragmentManager());
        for (int auditType : AUDIT_TYPES) {
            adapter.addFragment(EnrollAuditFragment.newInstance(auditType, groupData.enroll.enrollId, payOpen, groupData));
        }
        ViewPager viewPager = findViewById(R.id.vp_enroll_audit);
        // Every tab stays within the offscreen limit, so switching tabs doesn't rebuild a fragment
        // and its loaded pages.
        viewPager.setOffscreenPageLimit(AUDIT_TYPES.length);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tl_enroll_audit);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs come from the adapter's pages, and labels are set by index, which assumes all three
        // pages were added.
        tabLayout.getTabAt(0).setText(LanguageResources.getString(R.string.enroll_wait));
        tabLayout.getTabAt(1).setText(LanguageResources.getString(R.string.Approved));
        tabLayout.getTabAt(2).setText(LanguageResources.getString(R.string.enroll_refused));
    }

    @Override
    public void exportStudents(int auditType, int pageNum, int index, List<EnrollStudent> students) {
        // The group is cached again under a new key for the detail screen. The student list is
        // copied, so the detail works on its own list rather than the adapter's.
        int groupKey = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(groupKey, groupData);
        int studentsKey = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(studentsKey, new ArrayList<>(students));
        Intent intent = new Intent(this, EnrollDetailActivity.class);
        intent.putExtra("large_data_id", groupKey);
        intent.putExtra("sessionId", groupData.enroll.enrollId);
        intent.putExtra("listType", auditType);
        // The page and index tell the detail screen how far the list is loaded and which row was
        // tapped.
        intent.putExtra("page", pageNum);
        intent.putExtra("position", index);
        intent.putExtra("enrollStudentData", studentsKey);
        startActivity(intent);
    }
}
