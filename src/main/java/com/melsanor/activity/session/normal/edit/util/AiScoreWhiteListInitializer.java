/*
 * Loads the AI-score white-list configuration through DynamicConfigManager and hands it to
 * ExamAIScoreConfigHelper. The static updated flag of that helper gates the request: once set,
 * later calls return at once. A successful non-empty result is stored or cleared by
 * updateAIScoreConfig. Without force the flag is set after any success; with force it is left as
 * the helper set it, which is true only when a white list was saved. A failure resets the flag so
 * the next call requests again.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import com.melsanor.support.media.UMULog;

import app.callbacks.TypedCallback;

import dynamicconfig.DynamicConfigManager;

public class AiScoreWhiteListInitializer {
    /**
     * The guard uses a new helper instance, but isUpdated reads a static flag, so the check covers
     * every instance in the process.
     */
    public static void initAiScoreConfig(boolean force) {
        UMULog.e("ASWhiteList","initExamAiScoreConfig");
        ExamAIScoreConfigHelper helper = new ExamAIScoreConfigHelper();
        if(helper.isUpdated()){
            UMULog.e("ASWhiteList","has updated");
            return;
        }

        DynamicConfigManager manger = new DynamicConfigManager();
        manger.requestAiScore(new TypedCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UMULog.e("ASWhiteList","onSuccess : " + result);
                if (!TextUtils.isEmpty(result)) {
                    helper.updateAIScoreConfig(result);
                }
                if (!force) {
                    helper.setUpdated(true);
                }
            }

            @Override
            public void onFailure() {
                UMULog.e("ASWhiteList","onFailure");
                helper.setUpdated(false);
            }
        });
    }
}
