/*
 * Opens a screen holding one learning-circle list fragment for a single category. launch stores
 * the CategoryModel under the "category" intent key, and createFragment reads it back for
 * HotLearnCircleFragment. The title string comes from the componentservice module's resources
 * rather than this module's.
 */
package com.melsanor.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseFragment;
import com.melsanor.activity.hot.fragment.HotLearnCircleFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;

import app.resource.LanguageResources;

/**
 * Description:
 * 热拍课程-学圈 模块
 */
public class HotLearnCircleActivity extends SingleFragmentWithTitleActivity {
    public CategoryModel category = new CategoryModel();

    public static void launch(Context context, CategoryModel category) {
        if (null == context || category == null) {
            return;
        }

        Intent intent = new Intent(context, HotLearnCircleActivity.class);
        intent.putExtra("category", category);

        // Non-Activity contexts need the new-task flag, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BaseFragment createFragment() {
        if (getIntent() != null) {
            // Replaces the default model, and is null if the extra is absent.
            category = getIntent().getParcelableExtra("category");
        }
        return HotLearnCircleFragment.newInstance(category);
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(com.melsanor.componentservice.R.string.learning_circle);
    }
}
