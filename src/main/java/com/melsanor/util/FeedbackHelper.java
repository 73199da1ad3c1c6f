/*
 * Runs the rate-the-app flow. showEncourageDialog asks the server whether to prompt, then offers
 * like and dislike buttons. Like records type 1 and opens the store listing. Dislike records type
 * 2 and shows a second dialog, whose feedback button records type 3 and opens the feedback screen.
 * Each record is a fire-and-forget server call whose callback ignores every outcome.
 */
package com.melsanor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melsanor.R;
import com.melsanor.http.api.body.ApiFeedbackCheck;
import com.melsanor.http.api.body.ApiFeedbackSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.bridge2.EventBridge;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import locator.ServiceLocator;

public class FeedbackHelper {

    /**
     * 提交反馈类型
     *
     * @param type 1：喜欢，2：不喜欢，3：去反馈
     */
    static void submitFeedbackType(String type) {
        saveFeedbackType(type);
    }

    /**
     * 弹出反馈框，如给我们一些反馈
     */
    static void showFeedbackDialog(Activity activity, String message) {
        showRefuseDialog(activity, message);
    }

    /**
     * 向服务端提交反馈类型。
     *
     * @param type feedbackType
     */
    private static void saveFeedbackType(String type) {
        ApiFeedbackSave save = new ApiFeedbackSave();
        save.type = type;
        ApiObj request = save.buildApiObj();
        // Every callback method is empty, so a failed save is neither retried nor reported.
        ApiAgent.request(request, new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
            }

            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            protected void onToast(int code, String toast) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 打开市场去评价
     */
    public static void openMarketPage(Activity activity) {
        String packageName = activity.getPackageName();
        String url = "market://details?id=" + packageName;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The market: scheme needs an installed app store; with none, ActivityNotFoundException is
        // caught and nothing opens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出评价鼓励弹框
     */
    public static void showEncourageDialog(Activity activity) {
        EventBridge eventBridge = ServiceLocator.get(EventBridge.class);
        // The prompt is skipped unless the account/encourageUs route is registered with the event
        // bridge.
        if (!eventBridge.isRegistered("account/encourageUs")) {
            return;
        }

        ApiFeedbackCheck check = new ApiFeedbackCheck();
        // The callback reads isShow, main and unlike from check itself, so the server reply is
        // expected to be filled into this same object.
        ApiAgent.request(check.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The reply can arrive after the user has left the screen, so no dialog is built
                // on a finishing activity.
                if (activity.isFinishing()) {
                    return;
                }
                if (check.isShow()) {
                    // The left button is dislike and the right button is like; the two listeners
                    // follow in the same order.
                    DialogHelper.showSimpleDialog(activity,
                            "",
                            check.main,
                            LanguageResources.getString(R.string.unlike),
                            LanguageResources.getString(R.string.like),
                            (dialog, which) -> {
                                // “不喜欢”
                                submitFeedbackType("2");
                                // 弹出是否去反馈的对话框
                                showFeedbackDialog(activity, check.unlike);
                            },
                            (dialog, which) -> {
                                // “喜欢”
                                submitFeedbackType("1");
                                // 跳去评价页面
                                openMarketPage(activity);
                            });
                }
            }

            @Override
            public void failure(String code, String message, String result) {

            }

            @Override
            protected void onToast(int code, String toast) {

            }

            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 弹出是否去反馈的对话框
     */
    private static void showRefuseDialog(Activity context, String message) {
        // 拒绝：就是不给我们反馈
        String refuse = LanguageResources.getString(com.melsanor.i18n.R.string.refuse);
        // “给我们一些反馈”
        String feedback = LanguageResources.getString(R.string.go_to_feedback);
        // The refuse button has no listener and records nothing; only the feedback button saves a
        // type.
        DialogHelper.showSimpleDialog(context,
                "",
                message,
                refuse,
                feedback,
                null,
                (dialog, which) -> {
                    // Type 3 is sent before navigating, whether or not the feedback screen then
                    // opens.
                    saveFeedbackType("3");
                    // 给我们些反馈
                    CourseNavigator.openFeedback(context);
                });
    }
}
