/*
 * Routes a tap on a recommendation section's action. Enterprise users get a preview activity
 * started with the section's column count, object id and object type. Everyone else has the
 * hosting activity's HomePageViewModel load the section in place.
 */
package com.melsanor.homepage.homepage.component.recommend.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.viewmodel.HomePageViewModel;
import com.melsanor.homepage.recommend.detail.HomePagePreviewActivityNeo;

import app.dialog3.ActivityResolver;
import app.homepage.recommend.RecommendSectionViewModel;

public class HomePageRecommendRouter {

    /**
     * 打开预览
     *
     * @param ctx 需要是Activity
     * @param rm  数据
     */
    static void openPreview(@NonNull Context ctx, @NonNull RecommendSectionViewModel rm) {
        // This check alone chooses between launching a new screen and loading the section into the
        // existing one.
        if (TeacherConfig.isEnterpriseUser()) {
            HomePagePreviewActivityNeo.Companion.start(ActivityResolver.getActivity(ctx), rm.getColumnCount(), rm.getObjId(), rm.getObjType());
        } else {
            // The cast requires the activity behind ctx to be a ViewModelStoreOwner, or it
            // throws ClassCastException.
            new ViewModelProvider((ViewModelStoreOwner) ActivityResolver.getActivity(ctx)).get(HomePageViewModel.class).loadSection(rm);
        }
    }
}
