/*
 * Opens a screen holding one course-list fragment for a single category, passing the CategoryModel
 * through the intent under the "category" key from launch to createFragment. The base activity's
 * title bar is switched off here, and HotGroupsFragment returns the same title text from its own
 * getTitle.
 */
package com.melsanor.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseFragment;
import com.melsanor.activity.hot.fragment.HotGroupsFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;
import com.melsanor.homepage.R;
import com.melsanor.support.media.UMULog;

import app.resource.LanguageResources;

/**
 * Description:
 * 热拍课程-课程 模块
 */
public class HotGroupsActivity extends SingleFragmentWithTitleActivity {

    public CategoryModel category = new CategoryModel();

    public static void launch(Context context, CategoryModel category) {
        // Logged before the argument check, so calls that return early are logged too.
        UMULog.d("HotGroupsActivity", "HotGroupsActivity start");
        if (null == context || category == null) {
            return;
        }

        Intent intent = new Intent(context, HotGroupsActivity.class);
        intent.putExtra("category", category);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    public BaseFragment createFragment() {
        if (getIntent() != null) {
            // Whatever the extra holds replaces the default model, so the default survives only
            // when there is no intent.
            category = getIntent().getParcelableExtra("category");
        }
        return HotGroupsFragment.newInstance(category);
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(R.string.hot_course);
    }
}
