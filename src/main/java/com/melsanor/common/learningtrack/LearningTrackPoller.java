/*
 * Polls a learning-tracker endpoint every 10 seconds for the group shown by the current page. When
 * the server answers with code 403, it shows a blocking dialog that sends the user to login.
 * Lifecycle callbacks drive it: resume passes the page's track group id to openTab, while pause or
 * an empty id calls finishActivity, which clears groupId and so ends the loop. openTab decides
 * from a cached or fetched per-group flag whether to call startPolling. startPolling sends one
 * request, and its result reschedules pollRunnable, which enters openTab again. groupId marks the
 * group to track, and usingGroupId marks the request in flight.
 */
package com.melsanor.common.learningtrack;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.ActivityLauncher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.NetworkUtil;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.GroupData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;

import app.density.DensityManager;
import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.AppLifecycleManager;
import app.resource.LanguageResources;

import locator.ServiceLocator;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.net.NetworkCallback;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import startup.ColdStartEvent;

public class LearningTrackPoller implements ActivityLauncher {

    private static final String LEARNING_TRACK = "learning track";

    /**
     * Scheduled 10 seconds after each poll result and run at once on reconnection. It re-enters
     * openTab rather than startPolling, so the enabled flag is checked again. It stops quietly
     * when the activity is gone, finishing or in the background, or when finishActivity has
     * cleared groupId.
     */
    private final Runnable pollRunnable = () -> {

        // 界面不存在、已关闭或者在后台时不开始
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || DensityManager.getInstance().isInBackground()) {
            return;
        }

        // groupId 被清理时也停止轮询
        if (TextUtils.isEmpty(this.groupId)) {
            return;
        }

        openTab(activity, this.groupId);
    };

    /**
     * Per-group answer to whether tracking is on, filled only by setEnabledState; a missing entry
     * makes openTab ask the server, and that answer is used once without being stored here.
     */
    private final HashMap<String, Boolean> enabledCache = new HashMap<>();
    /**
     * Soft reference so a paused or closed page can still be reclaimed; identity comparisons
     * against it tell callbacks whether their activity is still the current one.
     */
    private SoftReference<Activity> activityRef;
    /**
     * Group that should be tracked, null meaning stop; a poll response whose group differs from
     * this is dropped, which is how a page switch cancels earlier requests.
     */
    private String groupId;
    /**
     * Group whose tracker request is in flight, null when none; it keeps onNetworkChanged from
     * starting a second request and lets onPollFailed stop when another group's request is
     * pending.
     */
    private String usingGroupId;

    /**
     * Registers with EventBus so onNetworkChanged receives ColdStartEvent posts.
     */
    public LearningTrackPoller() {
        EventBus.getDefault().register(this);
    }

    /**
     * Installs a listener that routes resume and pause of BaseActivity pages to the
     * ActivityLauncher returned by ServiceLocator; other activities are ignored.
     */
    public static void registerLifecycleCallbacks() {
        AppLifecycleManager.instance.addLifecycleListener(new ActivityLifecycleListener() {

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);

                if (!(activity instanceof BaseActivity)) {
                    return;
                }

                ActivityLauncher launcher = ServiceLocator.get(ActivityLauncher.class);
                String trackGroupId = ((BaseActivity) activity).getTrackGroupId();
                // A page with a track group id starts or continues tracking; one without it clears
                // groupId, so a run still pending from the previous page quits when it fires.
                if (!TextUtils.isEmpty(trackGroupId)) {
                    UMULog.v(LEARNING_TRACK, activity + "展示，trackGroupId = " + trackGroupId);
                    launcher.openTab(activity, trackGroupId);
                    return;
                }

                UMULog.v(LEARNING_TRACK, activity + "展示，clear");
                launcher.finishActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                super.onActivityPaused(activity);

                if (!(activity instanceof BaseActivity)) {
                    return;
                }

                UMULog.v(LEARNING_TRACK, activity + "隐藏，clear");
                // Pausing clears groupId, so scheduled runs and responses for the hidden page are
                // dropped until the next resume calls openTab again.
                ServiceLocator.get(ActivityLauncher.class).finishActivity(activity);
            }
        });
    }

    @Nullable
    private Activity getActivity() {

        // activity 是软引用
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Retries after 10 seconds (1000L * 10 = 10000 ms) only while the app is in the foreground,
     * the activity is alive, no other group's request is pending and the device is online; every
     * other case ends the loop until a resume or onNetworkChanged restarts it.
     */
    private void onPollFailed(String errorMessage) {

        UMULog.d(LEARNING_TRACK, "轮询失败，errorMessage = " + errorMessage);

        // 后台不管
        if (DensityManager.getInstance().isInBackground()) {
            UMULog.d(LEARNING_TRACK, "后台不处理");
            return;
        }

        // 页面已关闭时不能让它一直运行
        Activity activity = getActivity();
        if (activity == null
                || activity.isFinishing()
                // 这里还要判断圈子 id 对不对
                || usingGroupId != null && !usingGroupId.equals(groupId)) {
            UMULog.d(LEARNING_TRACK, "页面被回收或者已关闭，或者轮询id已变，取消轮询");
            return;
        }

        // Offline ends the loop here; a later connected ColdStartEvent makes onNetworkChanged run
        // pollRunnable again.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            UMULog.d(LEARNING_TRACK, "网络中断，不处理");
            return;
        }

        UMULog.d(LEARNING_TRACK, "继续轮询");

        // 没收就一直轮询
        OS.delayRun(pollRunnable, 1000L * 10);
    }

    /**
     * interdict is true when the response code is 403; then groupId is cleared so no later run
     * continues, and a dialog that cannot be dismissed closes all pages and opens login. Otherwise
     * the next run is scheduled 10 seconds later.
     */
    private void onPollSuccess(boolean interdict) {

        UMULog.d(LEARNING_TRACK, "轮询成功");

        // 后台不管
        if (DensityManager.getInstance().isInBackground()) {
            UMULog.d(LEARNING_TRACK, "后台不处理");
            return;
        }

        // 页面已关闭时不能让它一直运行
        Activity activity = getActivity();
        // A response for another group id is dropped before this call (startPolling's accept).
        if (activity == null
                || activity.isFinishing()) {
            UMULog.d(LEARNING_TRACK, "页面被回收或者已关闭，或者轮询id已变，取消弹框或轮询");
            return;
        }

        // 被踢了
        if (interdict) {
            UMULog.d(LEARNING_TRACK, "被踢出，弹框");

            // 清理圈子 id，停止轮询
            groupId = null;

            new MaterialDialog.Builder(activity)
                    .content(LanguageResources.getString(R.string.learning_track_dialog_content))
                    .positiveText(LanguageResources.getString(R.string.iknow))
                    .onPositive((dialog, which) -> {

                        // 清理所有页面
                        XApplication.getInstance().finishAllActivitiesDelayed();

                        // 启动登录
                        ActivityNavigator.openLogin(activity, false);
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false).show();

            return;
        }

        UMULog.d(LEARNING_TRACK, "继续轮询");

        // 没收就一直轮询
        OS.delayRun(pollRunnable, 10_000);
    }

    /**
     * Cancels any scheduled run first so at most one pollRunnable is pending, then marks the group
     * as both tracked and in flight before sending one request on the io scheduler with results
     * handled on the main thread.
     */
    private void startPolling(@NonNull String groupId) {

        UMULog.d(LEARNING_TRACK,
                "trackNext，groupId = " + groupId + "，trackGroupId = " + this.groupId + "，usingGroupId = " + usingGroupId);

        // 若有轮询，可以直接结束
        OS.cancelDelayTask(pollRunnable);

        this.groupId = groupId;

        // 进入轮询状态
        UMULog.d(LEARNING_TRACK, "开始轮询，groupId = " + groupId);
        usingGroupId = groupId;
        LearningTrack.fetchTrack(LearningTrack.Type.GROUP, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<LearningTrack>() {

                    @Override
                    public void accept(LearningTrack learningTrack) throws Exception {
                        super.accept(learningTrack);
                        // The captured groupId is compared with the field: after finishActivity
                        // the field is null, after a switch it is another id (request for g1 while
                        // the field holds g2), so the response is ignored and schedules nothing.
                        if (!groupId.equals(LearningTrackPoller.this.groupId)) {
                            return;
                        }
                        usingGroupId = null;
                        onPollSuccess(learningTrack.isForbidden());
                    }
                }, new FailureConsumer() {

                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        if (!groupId.equals(LearningTrackPoller.this.groupId)) {
                            // No onComplete follows an error, so the in-flight id is cleared here
                            // unless a newer request has replaced it.
                            if (groupId.equals(usingGroupId)) {
                                usingGroupId = null;
                            }
                            return true;
                        }
                        // Cleared before the retry is decided so onNetworkChanged may start a new
                        // request for this group.
                        usingGroupId = null;
                        onPollFailed(errorInfo.getErrorMessage());
                        return true;
                    }
                }, new AbstractErrorConsumer() {

                    // Third subscribe callback, run when the stream completes after a value; it
                    // clears the in-flight marker even when accept dropped a stale response.
                    @Override
                    public void run() {
                        usingGroupId = null;
                    }
                });
    }

    /**
     * Keeps the existing reference when the same page is passed again, so the identity checks in
     * openTab callbacks still match it.
     */
    private void setActivity(@NonNull Activity activity) {

        if (getActivity() == activity) {
            return;
        }

        activityRef = new SoftReference<>(activity);
    }

    /**
     * Stores the flag that openTab reads before asking the server; a later call for the same group
     * overwrites it.
     */
    @Override
    public void setEnabledState(String groupId, boolean target) {

        enabledCache.put(groupId, target);
    }

    /**
     * Clearing groupId stops the loop lazily: a scheduled run is not cancelled, but it and any
     * in-flight response see the cleared id and quit.
     */
    @Override
    public void finishActivity(@NonNull Activity activity) {

        // 保存
        setActivity(activity);

        // 清理圈子 id
        groupId = null;
    }

    @Override
    public void openTab(@NonNull Activity activity, @NonNull String targetGroupId) {

        // 保存
        setActivity(activity);

        // A cached true starts polling at once and a cached false returns without polling; only a
        // missing entry falls through to the server lookup.
        Boolean enabled = enabledCache.get(targetGroupId);
        if (enabled != null) {
            if (enabled) {
                startPolling(targetGroupId);
            }

            return;
        }

        UMULog.d(LEARNING_TRACK, "调用接口获取是否开启禁用多设备使用信息，groupId = " + targetGroupId);

        ApiGroupGetWrap.getGroup(targetGroupId, false, false, false, false, new NetworkCallback<GroupData>() {

            @Override
            public void onSuccess(boolean isCache, GroupData data) {
                boolean enabled = data.groupInfo.enableLearningTracker();
                UMULog.d(LEARNING_TRACK,
                        "调用接口获取是否开启禁用多设备使用信息成功，groupId = " + targetGroupId + "，enable = " + enabled);

                // 已不是其对应 activity
                if (activity != getActivity()) {
                    return;
                }

                // The fetched flag is not written to enabledCache, so each later openTab for this
                // group repeats this lookup.
                if (enabled) {
                    startPolling(targetGroupId);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // 已不是其对应 activity
                if (activity != getActivity()) {
                    return;
                }

                // groupId is set to the target so onPollFailed can schedule pollRunnable, whose
                // run calls openTab and retries this lookup 10 seconds later.
                groupId = targetGroupId;
                onPollFailed(errorMessage);
            }
        });
    }

    /**
     * When connected and no request is in flight, any scheduled run is cancelled and pollRunnable
     * runs at once, applying its own checks; a disconnected event or a pending request changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(ColdStartEvent event) {

        if (!event.connected || usingGroupId != null) {
            return;
        }

        OS.cancelDelayTask(pollRunnable);
        OS.runOnUiThread(pollRunnable);
    }
}
