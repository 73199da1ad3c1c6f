/*
 * Opens a screen holding one session-list fragment for a single category. launch stores the
 * CategoryModel in the intent under "category", and createFragment reads the same key back and
 * gives it to HotSessionsFragment; both sides must use that key for the category to arrive.
 */
package com.melsanor.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseFragment;
import com.melsanor.activity.hot.fragment.HotSessionsFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;
import com.melsanor.homepage.R;

import app.resource.LanguageResources;

/**
 * Description:
 * 热拍课程-面授课 模块
 */
public class HotSessionsActivity extends SingleFragmentWithTitleActivity {
    public CategoryModel category = new CategoryModel();

    public static void launch(Context context, CategoryModel category) {
        if (null == context || category == null) {
            return;
        }

        Intent intent = new Intent(context, HotSessionsActivity.class);
        intent.putExtra("category", category);

        // Without an Activity there is no current task, so the start needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BaseFragment createFragment() {
        if (getIntent() != null) {
            category = getIntent().getParcelableExtra("category");
        }
        return HotSessionsFragment.newInstance(category);
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(R.string.hot_session);
    }
}
