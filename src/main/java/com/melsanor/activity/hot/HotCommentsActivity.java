/*
 * Opens a screen holding one comment-list fragment for a single category. launch puts the
 * CategoryModel into the intent under the "category" key, and createFragment reads that key back
 * and passes the result to HotCommentFragment, whose page title comes from getPageTitle.
 */
package com.melsanor.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.component.homepage.api.model.CategoryModel;
import com.library.base.BaseFragment;
import com.melsanor.activity.hot.fragment.HotCommentFragment;
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity;
import com.melsanor.homepage.R;

import app.resource.LanguageResources;

/**
 * Description:
 * 热拍课程-互动评论 模块
 */
public class HotCommentsActivity extends SingleFragmentWithTitleActivity {
    public CategoryModel category = new CategoryModel();

    public static void launch(Context context, CategoryModel category) {
        if (null == context || category == null) {
            return;
        }

        Intent intent = new Intent(context, HotCommentsActivity.class);
        intent.putExtra("category", category);

        // A context that is not an Activity has no task to start into, so the new-task flag is
        // required there.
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
        return HotCommentFragment.newInstance(category);
    }

    @Override
    protected String getPageTitle() {
        return LanguageResources.getString(R.string.hot_comment);
    }
}
