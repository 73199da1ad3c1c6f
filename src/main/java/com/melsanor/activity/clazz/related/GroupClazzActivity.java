/*
 * Shows one course's classes as a StudyClassFragment under a title bar. start packs the group id,
 * the repetitive-mode flag and the OJT flag into the intent, and createFragment reads them back
 * under the same keys, defaulting to 0 and false.
 */
package com.melsanor.activity.clazz.related;

import android.app.Activity;
import android.content.Intent;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.activity.clazz.related.fragment.StudyClassFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;
import com.melsanor.model.GroupInfo;

import app.resource.LanguageResources;

/**
 * 课程的班级：StudyClassFragment 在标题栏下
 */
public class GroupClazzActivity extends SingleFragmentWithTitleActivity {

    public static void start(Activity activity, GroupInfo groupInfo) {
        Intent intent = new Intent(activity, GroupClazzActivity.class);
        intent.putExtra("group_id", groupInfo.groupId);
        intent.putExtra("is_repetitive_mode", groupInfo.isRepetitiveMode);
        intent.putExtra("ojt", groupInfo.isOpenOjt());
        activity.startActivity(intent);
    }

    @Override
    public BaseFragment createFragment() {
        Intent intent = getIntent();
        // A launch that did not go through start gives a null group id, mode 0 and OJT false.
        return StudyClassFragment.newInstance(intent.getStringExtra("group_id"),
                intent.getIntExtra("is_repetitive_mode", 0), intent.getBooleanExtra("ojt", false));
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(R.string.clazz);
    }
}
