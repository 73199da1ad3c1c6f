/*
 * Singleton that routes configuration JSON to workers registered by type and tracks their
 * asynchronous results. notifyWorkerInit and processConfigData parse incoming JSON and send each
 * feature to the worker for its type, and processConfigData also keeps the raw diff under its
 * commit id. loadItem first checks each worker's value for the commit and may branch to
 * rollbackDefault or rollbackAndReset. Otherwise it asks every worker to update, and
 * CommitCallback then MergeCallback lead to handleResult. handleResult merges the diff into the
 * stored snapshot, saves it and, unless an exception stops it, advances the token flag before
 * running rollbackCommit. Every fan-out collects one status string per report and calls
 * notifyStatus, which reports only once the count reaches the expected size.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bridge.DataSource2;
import app.bridge.ResultCallback;
import app.prefs.CommitIdPrefs;
import app.prefs.TokenPrefs;
import configapi.ConfigDataService;

import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.melsanor.business.config.bean.ConfigBaseInfoBean;
import com.melsanor.business.config.bean.ConfigResponseBean;
import com.melsanor.business.config.bean.ConfigResponseWrapperBean;
import com.melsanor.business.config.bean.ConfigUpdateBean;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDataHandler implements ConfigDataService, DataSource2 {

    private static final String TAG = "ConfigDataHandler";
    // 当前版本的合法性
    private static final String STATUS_CHECK_SUCCESS = "check_success";
    /**
     * Means fewer reports than expected have arrived; notifyStatus does nothing for it.
     */
    private static final String STATUS_CHECK_PROCESS = "check_process";
    /**
     * All expected reports arrived and at least one of them is status_exception.
     */
    private static final String STATUS_CHECK_NOT_PASS = "check_not_pass";
    /**
     * Registered workers keyed by their getType() value. It is package-private because
     * CommitCallback reads its size as the number of reports to wait for. It is iterated in
     * HashMap order, so the order in which workers are contacted is not fixed.
     */
    final Map<String, DataSourceListener> workers = new HashMap<>();

    /**
     * Raw diff JSON from processConfigData, keyed by the commit id parsed from that JSON;
     * handleResult fetches the diff to merge from here.
     */
    private final Map<String, String> diffConfigs = new HashMap<>();

    private ConfigDataHandler() {

    }

    /**
     * Compares the number of collected reports with the expected size. Example with size 3:
     * [ready, exception] gives check_process; adding a third ready gives check_not_pass; three
     * ready give check_success. A list longer than size also gives check_process, so no callback
     * fires in that case.
     */
    private static String checkStatus(List<String> works, int size) {
        if (works.size() == size) {
            if (!works.contains("status_exception")) {
                return STATUS_CHECK_SUCCESS;
            }
            return STATUS_CHECK_NOT_PASS;
        }
        return STATUS_CHECK_PROCESS;
    }

    /**
     * Returns the values in HashMap iteration order, so the saved featureList order need not match
     * the order that was read.
     */
    private static List<ConfigResponseBean> toFeatureList(Map<String, ConfigResponseBean> features) {
        List<ConfigResponseBean> featureList = new ArrayList<>();
        for (Map.Entry<String, ConfigResponseBean> entry : features.entrySet()) {
            featureList.add(entry.getValue());
        }
        return featureList;
    }

    private static ConfigUpdateBean parseUpdateBean(String json) {
        return JsonUtil.Json2Object(json, ConfigUpdateBean.class);
    }

    private static ConfigResponseWrapperBean parseWrapperBean(String json) {
        return JsonUtil.Json2Object(json, ConfigResponseWrapperBean.class);
    }

    /**
     * Asks each worker to query the item for the current token flag; both completion callbacks are
     * empty, so results show up only in the log.
     */
    private void rollbackDefault() {
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            final List<String> statuses = new ArrayList<>();
            listener.queryItem(CommitIdPrefs.getTokenFlag(), new ResultCallback() {
                @Override
                public void onFailure() {
                    statuses.add("status_exception");
                    UMULog.d(TAG, "rollback onFailure");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }

                @Override
                public void onSuccess() {
                    statuses.add("status_ready");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    UMULog.d(TAG, "rollback onSuccess");
                }
            });
        }
    }

    /**
     * All callers share this single instance, so workers and diffConfigs are state shared across
     * every flow.
     */
    public static ConfigDataHandler getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Passes the cached data first and the incoming diff data second; handleResult keeps the
     * returned string only when it is non-empty.
     */
    private static String mergeData(DataSourceListener listener, String originData, String targetData) {
        return listener.getValueOrDefault(originData, targetData);
    }

    /**
     * Turns checkStatus into callbacks. Nothing happens while reports are still missing, and a
     * null callback is skipped, so callers may pass null.
     */
    final void notifyStatus(List<String> works, int size, app.callbacks.ResultCallback callback) {
        String status = checkStatus(works, size);
        if (STATUS_CHECK_SUCCESS.equals(status)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (STATUS_CHECK_NOT_PASS.equals(status)) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * A missing worker for this type, or empty content, counts as success, so the item still adds
     * to the init count. Empty workers or an empty type also count as success.
     */
    private void dispatchCommit(String workerType, String commitId, long updateTime, String childJsonContent,
                                ResultCallback callback) {

        if (workers.isEmpty() || TextUtils.isEmpty(workerType)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (workers.get(workerType) == null || TextUtils.isEmpty(childJsonContent)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // Metadata sent as JSON alongside the feature data: the commit id and updateTime from the
        // incoming payload, plus the current token flag.
        ConfigBaseInfoBean info = new ConfigBaseInfoBean(commitId, CommitIdPrefs.getTokenFlag(), updateTime);
        DataSourceListener listener = workers.get(workerType);
        if (listener != null) {
            // From here the callback is left to the worker; every earlier branch reports success
            // at once so the caller's count still advances.
            listener.syncItem(new Gson().toJson(info), childJsonContent, callback);
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Same guards as dispatchCommit, but skipped items are only logged and there is no callback,
     * so processConfigData gets no completion signal.
     */
    private void dispatchUpdate(String workerType, String commitId, long updateTime, String childJsonContent) {
        if (workers.isEmpty() || TextUtils.isEmpty(workerType)) {
            UMULog.d(TAG, "sWorkConfig.isEmpty() || TextUtils.isEmpty(workerType)");
            return;
        }
        if (workers.get(workerType) == null || TextUtils.isEmpty(childJsonContent)) {
            UMULog.d(TAG, "sWorkConfig.get(workerType) == null || TextUtils.isEmpty(childJsonContent)");
            return;
        }
        ConfigBaseInfoBean info = new ConfigBaseInfoBean(commitId, CommitIdPrefs.getTokenFlag(), updateTime);
        DataSourceListener listener = workers.get(workerType);
        if (listener != null) {
            // Stores the feature data together with the same kind of metadata JSON that
            // dispatchCommit builds.
            listener.saveValue(new Gson().toJson(info), childJsonContent);
        }
    }

    /**
     * Runs after every handleResult, whether it completed or threw, and after a merge that ended
     * in failure. It asks each worker to load for the token flag, which handleResult may just have
     * moved to the new commit id, and only logs the outcome.
     */
    final void rollbackCommit() {
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            final List<String> statuses = new ArrayList<>();
            listener.loadWithCallback(CommitIdPrefs.getTokenFlag(), new ResultCallback() {
                @Override
                public void onFailure() {
                    statuses.add("status_exception");
                    UMULog.d(TAG, "rollback onFailure");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            UMULog.d(TAG, "onFailure notifyCommitTaskFinishStatus onSuccess");
                        }

                        @Override
                        public void onFailure() {
                            UMULog.d(TAG, "onFailure notifyCommitTaskFinishStatus onFailure");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    statuses.add("status_ready");
                    UMULog.d(TAG, "rollback onSuccess");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            UMULog.d(TAG, "notifyCommitTaskFinishStatus onSuccess");
                        }

                        @Override
                        public void onFailure() {
                            UMULog.d(TAG, "notifyCommitTaskFinishStatus onFailure");
                        }
                    });
                }
            });
        }
    }

    /**
     * Called when one worker's update fails. The exception entry joins the shared list, so a later
     * success that completes the count yields check_not_pass and MergeCallback.onFailure. The
     * reset itself starts at once, without waiting for the other workers.
     */
    final void markCommitFailed(List<String> statuses) {
        UMULog.d(TAG, "saveCommitId onFailure");
        statuses.add("status_exception");
        rollbackAndReset();
    }

    /**
     * Merges the diff stored for commitId into the snapshot saved under the current token flag. It
     * saves the result under commitId, then moves the token flag to commitId.
     */
    final void handleResult(String commitId, DataSourceListener listener) {
        try {
            String cachedString = TokenPrefs.getToken(CommitIdPrefs.getTokenFlag());
            UMULog.d(TAG, "handleResultCallback localConfig: " + cachedString);
            ConfigResponseWrapperBean configResponseWrapperBean = parseWrapperBean(cachedString);
            // Filled by processConfigData, so the merge depends on that call having run earlier
            // for the same commit id.
            String diffCachedString = diffConfigs.get(commitId);
            UMULog.d(TAG, "handleResultCallback diffConfig: " + diffCachedString);
            ConfigUpdateBean configUpdateBean = parseUpdateBean(diffCachedString);
            Map<String, ConfigResponseBean> cachedConfig = new HashMap<>();
            // Without a saved snapshot cachedConfig stays empty and nothing is merged or saved,
            // yet the token flag is still moved to commitId below.
            if (configResponseWrapperBean != null && configResponseWrapperBean.data != null) {
                ConfigUpdateBean localBean = configResponseWrapperBean.data;
                // The snapshot takes the diff's identity fields, so the copy saved under commitId
                // describes the new commit.
                localBean.commitId = configUpdateBean.commitId;
                localBean.version = configUpdateBean.version;
                localBean.updateTime = configUpdateBean.updateTime;
                for (ConfigResponseBean bean : localBean.featureList) {
                    // If two features share a type, the later one in the list wins.
                    cachedConfig.put(bean.type, bean);
                }
            }
            List<ConfigResponseBean> configResponseBeans = configUpdateBean.featureList;
            Map<String, ConfigResponseBean> currentConfig = new HashMap<>();
            for (ConfigResponseBean bean : configResponseBeans) {
                currentConfig.put(bean.type, bean);
            }
            // Only types present in both maps are merged. Types found only in the diff are not
            // added, and types found only in the snapshot are kept unchanged.
            for (Map.Entry<String, ConfigResponseBean> entry : currentConfig.entrySet()) {
                if (cachedConfig.containsKey(entry.getKey())) {
                    ConfigResponseBean cachedBean = cachedConfig.get(entry.getKey());
                    ConfigResponseBean currentBean = currentConfig.get(entry.getKey());
                    // A diff feature with empty data leaves the cached bean untouched, including
                    // its updateTime.
                    if (currentBean == null || cachedBean == null || TextUtils.isEmpty(currentBean.data)) {
                        continue;
                    }
                    cachedBean.updateTime = currentBean.updateTime;
                    cachedBean.type = currentBean.type;

                    String content = mergeData(listener, cachedBean.data, currentBean.data);
                    if (!TextUtils.isEmpty(content)) {
                        cachedBean.data = content;
                    }
                }
            }
            if (configResponseWrapperBean != null && configResponseWrapperBean.data != null) {
                configResponseWrapperBean.data.featureList = toFeatureList(cachedConfig);
                // Saved under the new commitId, so the snapshot stored under the previous token
                // flag is left as it was.
                TokenPrefs.saveToken(commitId, JsonUtil.object2Json(configResponseWrapperBean));
            }
            // This is the last step of the try, so any exception above leaves the token flag on
            // the previous commit.
            CommitIdPrefs.saveTokenFlag(commitId);
            UMULog.d(TAG, "saveCommitId success");
        } catch (Exception ignored) {

        } finally {
            rollbackCommit();
        }
    }

    /**
     * Asks every worker to refresh for the current token flag and collects the results in this one
     * list, which all workers share.
     */
    private void rollbackAndReset() {
        final List<String> statuses = new ArrayList<>();
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            listener.refreshItem(CommitIdPrefs.getTokenFlag(), new ResultCallback() {
                @Override
                public void onFailure() {
                    statuses.add("status_exception");
                    UMULog.d(TAG, "rollback onFailure");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            // entry is the worker whose failure completed the count, so only that
                            // worker is asked to reset through addCallback. This happens only when
                            // the completing report is itself a failure; if a success completes
                            // the count after an earlier failure, only a log line is written.
                            DataSourceListener listener = workers.get(entry.getKey());
                            if (listener == null) {
                                return;
                            }
                            listener.addCallback(new ResultCallback() {
                                @Override
                                public void onFailure() {
                                    UMULog.d(TAG, "rollback  reset onFailure");
                                }

                                @Override
                                public void onSuccess() {
                                    UMULog.d(TAG, "rollback  reset onSuccess");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    statuses.add("status_ready");
                    notifyStatus(statuses, workers.size(), new app.callbacks.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            UMULog.d(TAG, "rollback handleResultCallback onSuccess");
                        }

                        @Override
                        public void onFailure() {
                            UMULog.d(TAG, "rollback handleResultCallback onFailure");
                        }
                    });
                    UMULog.d(TAG, "rollback onSuccess");
                }
            });
        }
    }

    /**
     * json 穿透过来的配置数据，子层包内进行解析
     */
    @Override
    public void notifyWorkerInit(String json, app.callbacks.ResultCallback callback) {
        UMULog.d(TAG, "notifyWorkerInit json: " + json);
        ConfigResponseWrapperBean configInfoRaw = JsonUtil.Json2Object(json, ConfigResponseWrapperBean.class);
        // Malformed JSON or an empty feature list fails the caller at once, before any worker is
        // contacted.
        if (configInfoRaw == null || configInfoRaw.data == null || configInfoRaw.data.featureList == null
                || configInfoRaw.data.featureList.isEmpty()) {
            UMULog.d(TAG, "notifyWorkerInit is Error");
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // One entry is added per feature, and notifyStatus waits for featureList.size() entries
        // rather than the number of workers. This works because every skip path in dispatchCommit
        // still reports success. Example: three features, one of them with an unregistered type,
        // still produce three entries.
        final List<String> statuses = new ArrayList<>();
        UMULog.d(TAG, "notifyWorkerInit size: " + configInfoRaw.data.featureList);
        for (final ConfigResponseBean everyItem : configInfoRaw.data.featureList) {
            UMULog.d(TAG, "notifyWorkerInit everyItem");
            // commitId and updateTime come from the wrapper and are the same for every feature.
            dispatchCommit(everyItem.type, configInfoRaw.data.commitId, configInfoRaw.data.updateTime, everyItem.data,
                    new ResultCallback() {
                @Override
                public void onFailure() {
                    UMULog.d(TAG, "notifyWorkerInit everyItem onFailure");
                    statuses.add("status_exception");
                    notifyStatus(statuses, configInfoRaw.data.featureList.size(), callback);
                }

                @Override
                public void onSuccess() {
                    UMULog.d(TAG, "notifyWorkerInit everyItem onSuccess");
                    statuses.add("status_ready");
                    notifyStatus(statuses, configInfoRaw.data.featureList.size(), callback);
                }
            });
        }
    }

    @Override
    public void loadItem(String commitId) {
        UMULog.d(TAG, "checkOrUpdateCommitId: " + commitId);
        // First pass: the first worker, in map order, whose value for commitId is status_default
        // or status_exception ends the call with the matching rollback. Workers after it are not
        // checked.
        String status = "";
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            status = listener.getValue(commitId);
            if ("status_default".equals(status)) {
                UMULog.d(TAG, "status: " + status);
                rollbackDefault();
                return;
            }
            if ("status_exception".equals(status)) {
                rollbackAndReset();
                return;
            }
        }
        UMULog.d(TAG, "execute commit flow: " + commitId);
        // Second pass, reached only when no worker reported either status. Each worker gets its
        // own CommitCallback, and all of them share this list, so the merge waits for
        // workers.size() reports. With no workers registered, nothing is started.
        final List<String> statuses = new ArrayList<>();
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            listener.updateItem(commitId, CommitIdPrefs.getTokenFlag(), new CommitCallback(this, statuses, commitId, listener));
        }
    }

    /**
     * 子层监听
     */
    @Override
    public void setListener(DataSourceListener listener) {
        // A null listener is ignored.
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(listener.getType())) {
            throw new RuntimeException("IConfigWorker tag name should not be null or empty");
        }

        // A later listener with the same type replaces the earlier one.
        workers.put(listener.getType(), listener);
    }

    @Override
    public void processConfigData(@NonNull String commitId, @NonNull String json) {
        UMULog.d(TAG, "processConfigData json: " + json);
        ConfigUpdateBean raw = JsonUtil.Json2Object(json, ConfigUpdateBean.class);
        if (raw == null || raw.featureList == null || raw.featureList.isEmpty()) {
            UMULog.d(TAG, "processConfigData is Error");
            return;
        }
        // Keyed by the commit id parsed from the JSON; handleResult later fetches the entry with
        // the commit id passed to loadItem.
        diffConfigs.put(raw.commitId, json);
        for (ConfigResponseBean configInfo : raw.featureList) {
            dispatchUpdate(configInfo.type,
                    raw.commitId, raw.updateTime, configInfo.data);
        }
    }

    @Override
    public void resetWorkers(app.callbacks.ResultCallback callback) {
        // Asks every worker to run addCallback and reports to the caller once workers.size()
        // results are in. With no workers registered, the callback is never called.
        final List<String> statuses = new ArrayList<>();
        for (Map.Entry<String, DataSourceListener> entry : workers.entrySet()) {
            DataSourceListener listener = workers.get(entry.getKey());
            if (listener == null) {
                continue;
            }
            listener.addCallback(new ResultCallback() {
                @Override
                public void onSuccess() {
                    statuses.add("status_ready");
                    notifyStatus(statuses, workers.size(), callback);
                }

                @Override
                public void onFailure() {
                    statuses.add("status_exception");
                    notifyStatus(statuses, workers.size(), callback);
                }
            });
        }
    }

    /**
     * 懒加载，减少同步开销
     */
    private static class SingletonHolder {
        /**
         * Built on first access to the holder class, which the JVM performs once, so the private
         * constructor runs a single time.
         */
        private static final ConfigDataHandler instance = new ConfigDataHandler();
    }


}
