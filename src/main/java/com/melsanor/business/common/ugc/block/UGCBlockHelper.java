/*
 * Runs one block action for a page. blockContent stores the activity softly, shows a progress bar
 * when the activity is a ProgressBarHost, sends the request through BlockApi on the io scheduler
 * and handles the answer on the main thread. On success it hides the progress, posts a BlockEvent
 * and, for a course, shows a dialog that leads back to the home page. On failure it hides the
 * progress and leaves the rest to FailureConsumer. The stored activity is shared, so a second call
 * replaces the page that pending callbacks act on.
 */
package com.melsanor.business.common.ugc.block;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.dispatch2.RouteNavigator;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.network2.ResponseBodyWrapper;
import app.resource.LanguageResources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.melsanor.business.common.R;

import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import progress.ProgressBarHost;

public class UGCBlockHelper {

    /**
     * A soft reference keeps the pending request from holding the page; a cleared reference is
     * treated like a finished page.
     */
    private SoftReference<Activity> activityRef;

    /**
     * Returns null before the first blockContent call, after the reference is cleared, or once the
     * page is finishing, so callers skip UI work.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            // get result
            Activity activity = activityRef.get();
            // check null
            if (activity == null || activity.isFinishing())
                return null;
            // not null
            return activity;
        }
        return null;
    }

    private void hideLoading() {
        if (getActivity() instanceof ProgressBarHost) {
            ((ProgressBarHost) getActivity()).hideProgressBar();
        }
    }

    /**
     * The event is posted for every type, even when the page is gone; only COURSE shows a dialog,
     * and only with a live activity.
     */
    private void onBlockSuccess(UGCBlockType type, String content) {
        // 需要更新的数据，发送event给关注的页面，进行删除或者其他操作
        EventBus.getDefault().post(new BlockEvent(type, content));

        // 移出本页面
        if (type == UGCBlockType.COURSE) {
            Activity activity = getActivity();
            if (activity == null) {
                // The event has already gone out; only the dialog is skipped.
                return;
            }
            new MaterialDialog.Builder(activity)
                    .title(LanguageResources.getString(com.library.base.R.string.note))
                    .content(LanguageResources.getString(R.string.ugc_course_blocked_success))
                    .positiveText(LanguageResources.getString(R.string.back_to_homepage))
                    .onPositive((dialog, which) -> {
                        // finish this - 退出到homeActiviy
                        List<Activity> array = XApplication.getInstance().getActivities();
                        if (array != null) {
                            // Walks from the last activity backwards and finishes each one until
                            // it reaches one whose local class name equals the main activity
                            // string; it then returns without opening the route.
                            for (int i = array.size() - 1; i >= 0; i--) {
                                Activity tempActivity = array.get(i);
                                if (tempActivity.getLocalClassName().equals("com.melsanor.main.MainActivity")) {
                                    return;
                                }
                                tempActivity.finish();
                            }
                        }
                        // Reached only when the list is null or holds no match; opens the main
                        // module's index page with CLEAR_TOP.
                        RouteNavigator.openModulePageWithArgs(activity, "main", "index", null, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, 0);
                    })
                    .show();
        }
    }

    private void showLoading() {
        if (getActivity() instanceof ProgressBarHost) {
            ((ProgressBarHost) getActivity()).showProgressBar();
        }
    }

    /**
     * Unpacks params and passes its fields on; params itself must not be null.
     */
    public void block(Activity activity, BlockParams params) {
        blockContent(activity, params.type, params.content);
    }

    /**
     * 在页面使用自己的context对象
     */
    public void blockContent(@NonNull Activity activity, @NonNull UGCBlockType type, @NonNull String content) {
        // Replaces any activity stored by an earlier call, so that call's pending loading and
        // dialog will use this page.
        activityRef = new SoftReference<>(activity);
        showLoading();
        BlockApi.saveShield(type.getName(), content)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                    @Override
                    public void accept(ResponseBodyWrapper data) throws Exception {
                        // NoOpConsumer's accept runs first, then the progress is hidden and
                        // success is handled.
                        super.accept(data);
                        hideLoading();
                        onBlockSuccess(type, content);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo info) {
                        hideLoading();
                        // Hides the progress, then returns whatever FailureConsumer decides about
                        // the error.
                        return super.onInterceptHandleException(info);
                    }
                });
    }
}
