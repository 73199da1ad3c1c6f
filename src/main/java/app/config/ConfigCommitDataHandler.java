/*
 * Keeps a locally stored config snapshot in step with a server. init picks one of three paths:
 * seed from the bundled backup when no commit id or token is stored, reset the workers and reseed
 * when the app version has changed, or otherwise notify the workers with the stored token. A
 * successful notify saves the app version and triggers refresh. refresh compares the server's
 * latest commit id with the stored one and fetches a diff when they differ. The shared state lives
 * in AppVersionPrefs, TokenPrefs and CommitIdPrefs.
 */
package app.config;

import android.text.TextUtils;

import com.library.base.XApplication;
import com.library.util.DeviceInfo;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.business.config.bean.ConfigCommitBean;
import com.melsanor.business.config.bean.ConfigResponseWrapperBean;
import com.melsanor.business.config.bean.ConfigUpdateBean;
import com.melsanor.support.media.UMULog;

import java.util.Objects;

import app.callbacks.ResultCallback;
import app.i18n.I18nApi;
import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.prefs.AppVersionPrefs;
import app.prefs.CommitIdPrefs;
import app.prefs.TokenPrefs;
import configapi.ConfigDataService;
import configapi.ConfigManager;
import localconfig.LocalConfigReader;

class ConfigCommitDataHandler implements ConfigManager {

    /**
     * The worker side receives the token on init, diff data on update, and reset requests, and it
     * reports back through ResultCallback.
     */
    private final ConfigDataService dataStore;
    private static final String TAG = "ConfigCommitDataHandler";

    ConfigCommitDataHandler() {
        dataStore = ConfigDataHandler.getInstance();
    }

    /**
     * Clearing all three prefs together means the next init finds no commit id and takes the
     * backup path.
     */
    private void clearLocalCache() {
        AppVersionPrefs.clearAppVersion();
        TokenPrefs.clearTokens();
        CommitIdPrefs.clearCommitId();
    }

    private static ConfigCommitBean parseCommitBean(String json) {
        return JsonUtil.Json2Object(json, ConfigCommitBean.class);
    }

    private static ConfigResponseWrapperBean parseWrapperBean(String json) {
        return JsonUtil.Json2Object(json, ConfigResponseWrapperBean.class);
    }

    /**
     * Runs off the main thread. It seeds the token and commit id from bundled local config, then
     * notifies workers. Every exception is logged, and a bad backup leaves nothing initialised.
     */
    private void initFromBackup() {
        UMULog.d(TAG, "defaultInitFlow");
        OS.async(new Runnable() {
            @Override
            public void run() {
                try {
                    UMULog.d(TAG, "checkConfig start");
                    String backUpData = LocalConfigReader.readLocalConfig(XApplication.getInstance());
                    UMULog.d(TAG, "backUpData: " + backUpData);
                    if (TextUtils.isEmpty(backUpData)) {
                        UMULog.d(TAG, "TextUtils.isEmpty(backUpData)");
                        return;
                    }
                    UMULog.d(TAG, "checkConfig backUpData: " + backUpData);
                    ConfigResponseWrapperBean updateWrapperBean = parseWrapperBean(backUpData);
                    // A null parse result would throw here, and the catch below would log it.
                    if (updateWrapperBean.data == null) {
                        UMULog.d(TAG, "updateWrapperBean.data == null");
                        return;
                    }
                    UMULog.d(TAG, "checkConfig backUpData id: " + updateWrapperBean.data.commitId);
                    ConfigUpdateBean updateBean = updateWrapperBean.data;
                    // The whole raw backup JSON is stored as the token under its own commit id,
                    // and that id becomes the current flag. notifyInit then reads this same JSON
                    // back.
                    TokenPrefs.saveToken(updateBean.commitId, backUpData);
                    CommitIdPrefs.saveTokenFlag(updateBean.commitId);

                    UMULog.d(TAG, "init queryCommitInfo");
                    // Called on the async thread, so worker notification starts off the main
                    // thread on this path.
                    notifyInit();
                } catch (Exception e) {
                    UMULog.d(TAG, "initFromBackup failed: " + android.util.Log.getStackTraceString(e));
                }
            }
        });
    }

    private void notifyInit() {
        UMULog.d(TAG, "notifyInitFlow");
        // The token is looked up by the current commit id. On failure all three prefs are cleared,
        // so the next init starts again from the backup.
        dataStore.notifyWorkerInit(TokenPrefs.getToken(CommitIdPrefs.getTokenFlag()), new ResultCallback() {
            @Override
            public void onFailure() {
                UMULog.d(TAG, "notifyWorkerInit onFailure");
                clearLocalCache();
            }

            @Override
            public void onSuccess() {
                UMULog.d(TAG, "notifyWorkerInit onSuccess");
                String strVersion = DeviceInfo.getAppVersion(XApplication.getInstance());
                // If the app version cannot be read, nothing is saved and no refresh follows,
                // although the workers stay initialised.
                if (!TextUtils.isEmpty(strVersion)) {
                    AppVersionPrefs.saveAppVersion(strVersion);
                    // Chains straight into the server check once the workers have accepted the
                    // token.
                    refresh();
                    UMULog.d("language==>", " notifyInitFlow.getInstance().checkConfig()");
                }
            }
        });
    }

    private void queryCommitInfo() {
        UMULog.d(TAG, "queryCommitInfo");
        final I18nApi commitApi = RetrofitHelper.createMService(I18nApi.class);
        commitApi.fetchLatest().enqueue(new JsonResponseCallback() {
            @Override
            public void sendFailure(boolean state, String code, String error, String errMsg) {
                UMULog.d(TAG, "queryCommitInfo sendFailure: " + errMsg);
            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                UMULog.d(TAG, "queryCommitInfo result: " + result);
                // An empty response, or JSON that does not parse, ends the check silently with no
                // retry.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                ConfigCommitBean configCommitBean = parseCommitBean(result);
                if (configCommitBean == null) {
                    UMULog.d(TAG, "queryCommitInfo configCommitBean == null");
                    return;
                }

                UMULog.d(TAG, "local commit id: " + CommitIdPrefs.getTokenFlag());
                UMULog.d(TAG, "new commit id: " + configCommitBean.commit_id);
                // Equal ids mean the local snapshot is current. For example, stored "a1" and
                // server "a1" returns here, while server "b2" requests a diff from "a1".
                if (CommitIdPrefs.getTokenFlag().equals(configCommitBean.commit_id)) {
                    UMULog.d(TAG, "queryCommitInfo commit id is Same");
                    return;
                }

                // The diff is requested relative to the stored commit id, not the server's new
                // one.
                updateDiffData(CommitIdPrefs.getTokenFlag(), dataStore);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            protected void onToast(int code, String msgNeedToast) {

            }
        });
    }

    private void clearLocalRes() {
        UMULog.d(TAG, "clearLocalRes Flow");
        // Prefs are cleared and the backup reseeded only after the workers confirm the reset. On
        // failure nothing changes, so the stored version still differs and the next init takes
        // this path again.
        dataStore.resetWorkers(new ResultCallback() {
            @Override
            public void onFailure() {}

            @Override
            public void onSuccess() {
                UMULog.d(TAG, "clearLocalRes onSuccess");
                clearLocalCache();
                initFromBackup();
            }
        });
    }

    /**
     * The raw response is handed to processConfigData together with the base id it was requested
     * from. Failures are only logged.
     */
    private void updateDiffData(String id, final ConfigDataService dataS) {
        UMULog.d(TAG, "updateDiffData: " + id);
        final I18nApi i18nApi = RetrofitHelper.createMService(I18nApi.class);
        i18nApi.fetchUpdate(id).enqueue(new JsonResponseCallback() {
            @Override
            public void sendFailure(boolean state, String code, String error, String errMsg) {
                UMULog.d(TAG, "updateDiffData sendFailure: " + errMsg);
            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                UMULog.d(TAG, "updateDiffData sendSuccess: " + result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                dataS.processConfigData(id, result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            protected void onToast(int code, String msgNeedToast) {

            }
        });
    }

    @Override
    public void refresh() {
        queryCommitInfo();
    }

    @Override
    public void init() {
        UMULog.d(TAG, "init");
        // Both the commit id and its token must be present, and if either is empty init goes down
        // the backup path.
        if (TextUtils.isEmpty(CommitIdPrefs.getTokenFlag())
                || TextUtils.isEmpty(TokenPrefs.getToken(CommitIdPrefs.getTokenFlag()))) {
            initFromBackup();
            return;
        }

        // A version change counts only when a version was saved before and the current one can be
        // read. For example, saved "2.1" with current "2.2" resets, while an empty saved version
        // falls through to notify.
        if (!TextUtils.isEmpty(AppVersionPrefs.getAppVersion())
                && DeviceInfo.getAppVersion(XApplication.getInstance()) != null
                && !Objects.equals(DeviceInfo.getAppVersion(XApplication.getInstance()), AppVersionPrefs.getAppVersion())) {
            clearLocalRes();
            return;
        }
        UMULog.d(TAG, "normal notifyInitFlow");
        notifyInit();
    }

    @Override
    public void reset() {
        // Resets the workers, then on success clears the prefs and reseeds from the backup.
        clearLocalRes();
    }
}
