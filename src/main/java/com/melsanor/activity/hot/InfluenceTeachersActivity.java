/*
 * Opens a screen holding one teacher-list fragment for a single category. launch writes the
 * CategoryModel under the "category" intent key, and createFragment reads it back into the
 * category field before building InfluenceTeacherFragment with it.
 */
package com.melsanor.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseFragment;
import com.melsanor.activity.hot.fragment.InfluenceTeacherFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;
import com.melsanor.homepage.R;

import app.resource.LanguageResources;

/**
 * Description: 热拍课程-关注老师
 */
public class InfluenceTeachersActivity extends SingleFragmentWithTitleActivity {
    public CategoryModel category = new CategoryModel();

    public static void launch(Context context, CategoryModel category) {
        // A null context or category makes launch do nothing, and no screen is started.
        if (null == context || category == null) {
            return;
        }

        Intent intent = new Intent(context, InfluenceTeachersActivity.class);
        intent.putExtra("category", category);

        if (!(context instanceof Activity)) {
            // Needed when starting from a non-Activity context, which has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BaseFragment createFragment() {
        if (getIntent() != null) {
            category = getIntent().getParcelableExtra("category");
        }
        return InfluenceTeacherFragment.newInstance(category);
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(R.string.hot_teacher);
    }
}
