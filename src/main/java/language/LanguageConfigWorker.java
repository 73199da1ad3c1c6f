/*
 * Handles "i18n" language configuration updates for a DataSource2 host, keeping downloaded modules
 * in two registries: FlutterLanguageManager and LanguageCache. syncItem loads the stored
 * configuration on a background thread in two stages: local storage first, then assets, through
 * initLocalStorageLanguage, FinishCallback and initAssetsLanguage. saveValue accepts a newer
 * configuration and records it in wrapperConfigs, then either downloads its modules with
 * startUpdateFlow or reports status. When a download is ready, setStatus sets commitLocked, backs
 * up the modules and asks DataSource2 to load the commit; loadWithCallback, queryItem, addCallback
 * and refreshItem later clear that flag. updateItem commits the registries, refreshItem passes
 * module names to uploadLanguages, and getValueOrDefault merges two configurations by module id.
 */
package language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bridge.DataSource2;
import app.bridge.ResultCallback;
import app.callbacks.TypedCallback;
import app.langcode.DefaultLanguageCodeMapper;
import app.langcode.LanguageCodeMapper;
import app.language.LanguageManager;
import app.language.LanguageRemoteService;
import app.language.LanguageItem;
import app.language2.LangLoadParams;
import app.laload.LaLoadResult;
import locator.ServiceLocator;
import lang.download.LangDownloadTask;
import lang.download.TaskExecutor;

import com.google.gson.Gson;
import com.library.base.XApplication;
import com.library.util.ExceptionTools;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.LanguageUtil;
import com.library.util.OS;
import com.melsanor.business.language.bean.ConfigBaseInfoBean;
import com.melsanor.business.language.bean.LangConfigBean;
import com.melsanor.business.language.bean.LanguageModuleProcessor;
import com.melsanor.business.language.bean.StringPairBean;
import com.melsanor.business.language.data.FlutterLanguageManager;
import com.melsanor.business.language.data.LanguageCache;
import com.melsanor.business.language.utils.FileNameBuilder;
import com.melsanor.business.language.utils.LanguageFileNameBuilder;
import com.melsanor.business.language.utils.LanguageJsonUtils;
import com.melsanor.business.language.utils.StableFileNameBuilder;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LanguageConfigWorker implements DataSource2.DataSourceListener {

    /**
     * Package-visible so that FinishCallback and LoadCallback log under the same tag.
     */
    static final String TAG = "LanguageConfigWorker";
    private static final String TAG_COMMIT = "COMMIT_FLOW";
    private static final String TAG_LANG_DOWNLOAD = "DOWNLOAD===";
    /**
     * Read in saveValue with a default of true, so updates go ahead unless the preference is
     * explicitly set to false.
     */
    private static final String PREF_KEY_ENABLE_I18N_UPDATE = "pref_key_enable_i18n_update";

    /**
     * Target language for the load that syncItem starts; initAssetsLanguage gets its language as a
     * parameter instead.
     */
    final LanguageUtil.Language language;

    /**
     * Set from a successful tryLockCommit in setStatus until unlockCommit runs; any thread may
     * clear it, so a release from a callback on another thread takes effect.
     */
    private final AtomicBoolean commitLocked = new AtomicBoolean(false);
    /**
     * Guards writes to currentTime; saveValue reads currentTime directly through its volatile
     * field, without taking this lock.
     */
    private final Lock timeLock = new ReentrantLock();
    /**
     * Timestamp of the last configuration saveValue accepted. 0 means none has been accepted yet,
     * and then any timestamp passes.
     */
    private volatile long currentTime;

    /**
     * Synchronized maps, written from download callbacks and read from DataSource calls.
     */
    private final Map<String, String> commitStatuses = Collections.synchronizedMap(new HashMap<>());

    /**
     * saveValue stores each wrapper under both its commitId and its commitBackupId, so two keys
     * can share one wrapper.
     */
    private final Map<String, ConfigWrapper> wrapperConfigs = Collections.synchronizedMap(new HashMap<>());

    /**
     * Typed as LanguageManager, although the constructor receives a LanguageDataManager;
     * FinishCallback reaches the manager through this field.
     */
    final LanguageManager updater;

    public LanguageConfigWorker(LanguageDataManager manager, LanguageUtil.Language language) {
        this.language = language;
        this.updater = manager;
    }

    /**
     * Pairs the parsed commit info (commitId, commitBackupId, timeStamp) with the parsed module
     * list of one configuration.
     */
    static class ConfigWrapper {
        private final ConfigBaseInfoBean baseInfo;
        private final LangConfigBean langConfig;

        public ConfigWrapper(ConfigBaseInfoBean baseInfo, LangConfigBean langConfig) {
            this.baseInfo = baseInfo;
            this.langConfig = langConfig;
        }
    }

    /**
     * Clears the commit flag from any thread, whether it is set or not, so callers can release
     * unconditionally.
     */
    private void unlockCommit() {
        try {
            commitLocked.set(false);
        } catch (Exception e) {
            UMULog.d(TAG, "unlock: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Zeroing the timestamp lets the next saveValue accept any timestamp, and clearing the maps
     * makes getValue fall back to status_default.
     */
    private void resetState() {
        setTimeValue(0);
        commitStatuses.clear();
        wrapperConfigs.clear();
    }

    /**
     * Order follows HashMap iteration, so the merged JSON does not keep the module order of either
     * input.
     */
    private static List<LangConfigBean.LangModuleConfig> toModuleList(Map<String, LangConfigBean.LangModuleConfig> map) {
        List<LangConfigBean.LangModuleConfig> list = new ArrayList<>();
        for (Map.Entry<String, LangConfigBean.LangModuleConfig> entry : map.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * Asset stage of the load. Each asset result is given file names and registered, names are
     * fetched for the whole batch, and the batch is then applied. The resulting strings go into
     * the memory cache. resultList decides between replacing and merging: if it is empty, nothing
     * was applied from local storage and setCache replaces the cache; otherwise mergeMemoryCache
     * adds to what FinishCallback stored.
     */
    final void initAssetsLanguage(Context context,
                                  String key,
                                  LanguageUtil.Language language,
                                  List<LaLoadResult<LangLoadParams, String>> resultList,
                                  List<LaLoadResult<LangLoadParams, String>> laResInfoAsset,
                                  LanguageCodeMapper<String, LanguageUtil.Language> languageCache,
                                  ResultCallback callback) {
        List<LangLoadParams> deleteModuleFile = new ArrayList<>();
        //组装数据
        for (LaLoadResult<LangLoadParams, String> laResInfo : laResInfoAsset) {
            LanguageItem languageItem = new LanguageModuleProcessor();
            // The load path is rebuilt for the target language from the module's locale,
            // overwriting whatever path the result carried.
            laResInfo.getData().setLoadPath(new LanguageFileNameBuilder().buildFileName(context, language, languageCache, laResInfo.getData().getLocale()));
            // An empty extra gets the English file name for the same locale, stored through
            // setLanguage.
            if (TextUtils.isEmpty(laResInfo.getExtra())) {
                laResInfo.getData().setLanguage(new LanguageFileNameBuilder().buildFileName(context, LanguageUtil.Language.English, languageCache, laResInfo.getData().getLocale()));
            }
            deleteModuleFile.add(laResInfo.getData());
            languageItem.bind(laResInfo.getData());
            UMULog.d(TAG, "assets moduleId:" + laResInfo.getLaLoadId() + "moduleName: " + laResInfo.getLaLoadUrl() + " initAssetsLanguageRes：" + laResInfo.getLaLoadMessage());
            // isLoaded chooses the registry; initLocalStorageLanguage sets this flag from the
            // module's isFlutter.
            if (laResInfo.getData().isLoaded()) {
                FlutterLanguageManager.getInstance().addLanguage(laResInfo.getData().getRegion(), languageItem);
            } else {
                LanguageCache.getInstance().addLanguage(laResInfo.getData().getRegion(), languageItem);
            }
        }

        // Every module prepared above is passed, whichever registry received it.
        updater.fetchNames(context, language, deleteModuleFile, new LanguageRemoteService.ListCallback<LaLoadResult<LangLoadParams, String>>() {
            @Override
            public void onError(List<LaLoadResult<LangLoadParams, String>> result) {
                UMULog.d(TAG, "initAssetsLanguageRes onFail");
                updater.setCurrentIndex(1);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(List<LaLoadResult<LangLoadParams, String>> result) {
                UMULog.d(TAG, "initAssetsLanguageRes onSuccess");
                updater.applyLanguages(context, language, result, new LanguageDataManager.LanguageCallback() {

                    @Override
                    public void onSuccess(ConcurrentHashMap<?, ?> result) {
                        // An empty map is still reported as success, and the memory cache is left
                        // untouched.
                        if (result.size() == 0) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            // Example: if local storage yielded no results, the asset strings
                            // become the whole cache; if it yielded some, the asset strings are
                            // merged on top of them.
                            if (resultList.size() == 0) {
                                UMULog.d(TAG, "assets initUpdateMemoryData");
                                LanguageDataManager.getInstance().setCache((ConcurrentHashMap<String, String>) result);
                            } else {
                                UMULog.d(TAG, "assets updateMemoryDataByAdd");
                                LanguageDataManager.getInstance().mergeMemoryCache((ConcurrentHashMap<String, String>) result);
                            }

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onItemProcessed(Context context, LanguageUtil.Language language, String key) {
                        UMULog.d(TAG, "copy moduleId:" + key);
                        // Each processed module switches that module key to the target language
                        // using the same mapper.
                        updater.switchLanguage(context, language, languageCache, key);
                    }

                    @Override
                    public void fail() {
                        UMULog.d(TAG, "fail");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }


    /**
     * Local-storage stage of the load. Both registries are emptied and refilled from the
     * configuration's module list, and each module gets stable file names for the target language
     * and for English. fetchNamesPaged answers with two lists. If the first is empty, the asset
     * stage runs at once. Otherwise the first list is applied, and FinishCallback runs the asset
     * stage afterwards with the second.
     */
    private void initLocalStorageLanguage(Context context, String key, LanguageUtil.Language language, ConfigWrapper wrapperConfig, ResultCallback callback) {
        UMULog.d(TAG, "initLoadLocalStorageLanguage");
        List<LangLoadParams> deleteModuleFile = new ArrayList<>();

        // This one mapper instance is passed through to FinishCallback and initAssetsLanguage, so
        // both stages use it.
        LanguageCodeMapper<String, LanguageUtil.Language> languageCache = new DefaultLanguageCodeMapper();
        // Clearing first means modules from an earlier configuration are not carried into this
        // load.
        FlutterLanguageManager.getInstance().clear();
        LanguageCache.getInstance().clear();
        for (LangConfigBean.LangModuleConfig moduleConfig : wrapperConfig.langConfig.widgets) {
            LanguageItem languageItem = new LanguageModuleProcessor();
            LangLoadParams langLoadParams = new LangLoadParams();
            langLoadParams.setRegion(moduleConfig.id);
            langLoadParams.setLocale(moduleConfig.name);
            // Every module is tagged with the commit id that syncItem passes as key.
            langLoadParams.setModuleName(key);
            // The version field receives the mapper's language code for the target language.
            langLoadParams.setVersion(languageCache.getLanguageCode(language));
            // Later read back as isLoaded in initAssetsLanguage to choose the registry.
            langLoadParams.setLoaded(moduleConfig.isFlutter);
            FileNameBuilder fileNameBuilder = new StableFileNameBuilder();
            langLoadParams.setLoadPath(fileNameBuilder.buildFileName(context, language, languageCache, moduleConfig.name));
            langLoadParams.setLanguage(fileNameBuilder.buildFileName(context, LanguageUtil.Language.English, languageCache, moduleConfig.name));
            UMULog.d(TAG, "initLoadLocalStorageLanguage: " + langLoadParams.getLoadPath());
            languageItem.bind(langLoadParams);
            if (moduleConfig.isFlutter) {
                FlutterLanguageManager.getInstance().addLanguage(moduleConfig.id, languageItem);
            } else {
                LanguageCache.getInstance().addLanguage(moduleConfig.id, languageItem);
            }
            deleteModuleFile.add(langLoadParams);
        }

        updater.fetchNamesPaged(context, language, deleteModuleFile, (resultList, laResInfoAsset) -> {
            if (resultList.size() == 0) {
                UMULog.d(TAG, "resultList.size() == 0 || laResInfo.getLaResStatus() == LaResStatus.DAMAGE");
                initAssetsLanguage(context, key, language, resultList, laResInfoAsset, languageCache, callback);
            } else {
                updater.applyLanguages(context, language, resultList, new FinishCallback(this, laResInfoAsset, context, key, language, resultList, languageCache, callback));
            }
        });
    }

    /**
     * Only the first caller while the flag is clear gets true; later setStatus calls return
     * without a backup until something clears the flag.
     */
    private boolean tryLockCommit() {
        return commitLocked.compareAndSet(false, true);
    }

    private void makeBackUpData(@NonNull List<String> moduleNames, String commitBackupId, String commitId, TypedCallback<StringPairBean> callback) {
        UMULog.d(TAG, "makeBackUpData backupCommitId: " + commitBackupId);
        updater.downloadLanguages(moduleNames, commitBackupId, commitId, callback);
    }

    private void resetAndUnlock() {
        resetState();
        unlockCommit();
    }

    /**
     * With defaultStatus false, nothing is recorded and no flag is taken; DataSource2 is simply
     * asked to load the commit. saveValue uses this path when a configuration has no modules. With
     * true, the status is recorded, the flag is taken, and the modules are backed up before the
     * load request.
     */
    private void setStatus(String commitId, String status, boolean defaultStatus) {
        UMULog.d(TAG_COMMIT, "setStatus: commitId: " + commitId + "\n status: " + status);
        if (!defaultStatus) {
            DataSource2 dataSource = ServiceLocator.get(DataSource2.class);
            dataSource.loadItem(commitId);
            return;
        }
        UMULog.d(TAG_COMMIT, "START COMMIT");
        // Recorded before the flag is tried, so getValue returns this status even when another
        // commit holds the flag.
        commitStatuses.put(commitId, status);

        if (!tryLockCommit()) {
            UMULog.d(TAG_COMMIT, "!lockCommit()");
            return;
        }

        ConfigWrapper wrapperConfig = wrapperConfigs.get(commitId);
        // The lock is released on these early returns, since no backup is made.
        if (wrapperConfig == null) {
            UMULog.d(TAG_COMMIT, "wrapperConfig == null");
            unlockCommit();
            return;
        }
        List<String> moduleNames = new ArrayList<>();
        if (wrapperConfig.langConfig == null) {
            unlockCommit();
            return;
        }
        for (LangConfigBean.LangModuleConfig langModuleConfig : wrapperConfig.langConfig.widgets) {
            moduleNames.add(langModuleConfig.name);
        }
        // On success the flag stays set; it is cleared later by loadWithCallback, queryItem,
        // addCallback or refreshItem. On failure it is cleared at once.
        makeBackUpData(moduleNames, wrapperConfig.baseInfo.commitBackupId, wrapperConfig.baseInfo.commitId, new TypedCallback<StringPairBean>() {
            @Override
            public void onSuccess(StringPairBean bean) {
                UMULog.d(TAG_COMMIT, "makeBackUpData success");
                DataSource2 dataSource = ServiceLocator.get(DataSource2.class);
                dataSource.loadItem(commitId);
            }

            @Override
            public void onFailure() {
                UMULog.d(TAG_COMMIT, "makeBackUpData onFailure");
                unlockCommit();
            }
        });

    }

    private void setTimeValue(long timeValue) {
        //一个时刻只能有一个线程操作他
        timeLock.lock();
        this.currentTime = timeValue;
        UMULog.d(TAG, "setTimeValue mCurrentTime: " + timeValue);
        timeLock.unlock();
    }

    /**
     * Submits a download of the configuration's modules to the shared TaskExecutor. When the
     * download is ready, the items are registered and setStatus runs with defaultStatus true. On
     * failure the event is only logged, so setStatus is not called and the flag is not taken for
     * that commit.
     */
    private void startUpdateFlow(String commitId, LangConfigBean langConfigBean, LanguageManager updater) {
        UMULog.d(TAG_LANG_DOWNLOAD, "startUpdateFlow: " + commitId);
        TaskExecutor.getInstance().submit(new LangDownloadTask(commitId, updater, langConfigBean, new LangDownloadTask.Callback2<List<LanguageItem>>() {
            @Override
            public void onReady(String commitId, String message, List<LanguageItem> result) {
                UMULog.d(TAG_LANG_DOWNLOAD, "commit success");

                // The download result is dropped if both caches are empty, for example after a
                // reset cleared them while the download was running.
                if (LanguageCache.getInstance().isEmpty() && FlutterLanguageManager.getInstance().isEmpty()) {
                    UMULog.d(TAG_COMMIT, "module content is Empty");
                    return;
                }

                // An empty result records no status, so getValue keeps returning status_default
                // for this commit.
                if (result.isEmpty()) {
                    return;
                }

                for (LanguageItem languageItem : result) {
                    // isSelected splits the downloaded items between the two registries, in the
                    // same way isFlutter does during the load.
                    if (languageItem.isSelected()) {
                        FlutterLanguageManager.getInstance().addLanguage(languageItem.getName(), languageItem);
                    } else {
                        UMULog.d(TAG, "BeginTask commit onSuccess");
                        LanguageCache.getInstance().addLanguage(languageItem.getName(), languageItem);
                    }
                }
                setStatus(commitId, message, true);
            }

            @Override
            public void onFailure(String commitId, String message) {
                UMULog.d(TAG_LANG_DOWNLOAD, "BeginTask commit onFailure");
            }
        }));
    }

    @Override
    public void addCallback(ResultCallback callback) {
        UMULog.d(TAG, "reset");
        updater.clearFiles(XApplication.getInstance(), new FileBaseHandlerHelper.FileDelCallback() {
            @Override
            public void done(List<String> resultList) {
                if (null != callback)
                    callback.onSuccess();
                resetAndUnlock();
                UMULog.d("BeginTaskLock====>", "reset done unlock: " + Thread.currentThread().getName());
            }

            @Override
            public void fail() {
                if (null != callback)
                    callback.onFailure();
                resetAndUnlock();
                UMULog.d("BeginTaskLock====>", "reset fail unlock: " + Thread.currentThread().getName());
            }
        });
    }

    @Override
    public void loadWithCallback(String commitId, ResultCallback callback) {
        unlockCommit();
        UMULog.d(TAG, "notifyCommitTaskFinish unlock: " + Thread.currentThread().getName());
    }

    @Override
    public void saveValue(@NonNull String commitConfigJson, @NonNull String configJson) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(XApplication.getInstance());
        boolean enableI18nUpdate = sharedPreferences.getBoolean(PREF_KEY_ENABLE_I18N_UPDATE, true);

        if (!enableI18nUpdate) {
            UMULog.d(TAG, "skip update");
            return;
        }

        UMULog.d(TAG, "update: commitConfigJson: " + commitConfigJson);
        UMULog.d(TAG, "update: configJson: " + configJson);

        Gson gson = new Gson();
        ConfigBaseInfoBean configBaseInfoBean = gson.fromJson(commitConfigJson, ConfigBaseInfoBean.class);
        if (configBaseInfoBean == null) {
            UMULog.d(TAG, "config==null");
            return;
        }
        UMULog.d(TAG, "update: commitId: " + configBaseInfoBean.commitId);
        if (TextUtils.isEmpty(configBaseInfoBean.commitId)) {
            UMULog.d(TAG, "update: commitId is Empty");
            return;
        }

        // Example: with currentTime 1000, a timeStamp of 1000 is rejected and 1001 is accepted.
        // With currentTime 0, any timestamp passes.
        if (currentTime != 0
                && configBaseInfoBean.timeStamp <= currentTime) {
            UMULog.d(TAG, "update: commitId timeStamp is illegal");
            return;
        }

        UMULog.d("BeginTaskLock====>", "lockInterruptibly: " + Thread.currentThread().getName());
        UMULog.d("BeginTaskLock====>", "start business: " + Thread.currentThread().getName());
        UMULog.d(TAG, "startUpdateFlow timeStamp: " + configBaseInfoBean.timeStamp);
        // The timestamp is stored before the module JSON is parsed, so a configuration whose
        // module JSON yields null still blocks equal or older timestamps.
        setTimeValue(configBaseInfoBean.timeStamp);
        LangConfigBean langConfigBean = LanguageJsonUtils.fromJson(configJson, LangConfigBean.class);
        ConfigWrapper wrapperConfig = new ConfigWrapper(configBaseInfoBean, langConfigBean);
        // Storing the wrapper under both ids lets setStatus and refreshItem find it by either the
        // commit id or the backup id.
        wrapperConfigs.put(configBaseInfoBean.commitId, wrapperConfig);
        wrapperConfigs.put(configBaseInfoBean.commitBackupId, wrapperConfig);
        // With no parsed module list, the wrapper stays stored but no status or download is
        // started.
        if (wrapperConfig.langConfig == null) {
            return;
        }
        //检测是否存在可更新部分
        if (wrapperConfig.langConfig.widgets == null || wrapperConfig.langConfig.widgets.size() == 0) {
            UMULog.d(TAG, "langConfigBean.widgets == null");
            // Without modules, the non-default branch of setStatus asks DataSource2 to load the
            // commit directly, with no backup and no flag.
            setStatus(configBaseInfoBean.commitId, "status_ready", false);
        } else {
            startUpdateFlow(configBaseInfoBean.commitId, langConfigBean, updater);
        }
    }

    @Override
    public void queryItem(String commitId, ResultCallback callback) {
        unlockCommit();
        UMULog.d(TAG, "defaultStatusNotify unlock: " + Thread.currentThread().getName());
    }

    @Override
    public void refreshItem(String commitId, ResultCallback callback) {
        try {
            UMULog.d(TAG, "rollback commitId: " + commitId);
            ConfigWrapper wrapperConfig = wrapperConfigs.get(commitId);
            if (wrapperConfig == null) {
                return;
            }
            LangConfigBean langConfigBean = wrapperConfig.langConfig;
            List<String> moduleNames = new ArrayList<>();
            // A null module list throws here, and the catch below turns that into a reset plus
            // onFailure.
            for (LangConfigBean.LangModuleConfig langModuleConfig : langConfigBean.widgets) {
                moduleNames.add(langModuleConfig.name);
            }
            updater.uploadLanguages(moduleNames, commitId, new app.callbacks.ResultCallback() {
                @Override
                public void onSuccess() {
                    // On success the caller hears first and the reset follows; on failure and on
                    // exception the reset comes first.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    resetAndUnlock();
                    UMULog.d("BeginTaskLock====>", "notifyRollback unlock: " + Thread.currentThread().getName());
                }

                @Override
                public void onFailure() {
                    resetAndUnlock();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            resetAndUnlock();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


    @Override
    public String getValue(String commitId) {
        if (TextUtils.isEmpty(commitStatuses.get(commitId))) {
            commitStatuses.put(commitId, "status_default");
            return "status_default";
        } else {
            return commitStatuses.get(commitId);
        }
    }

    @Override
    public String getValueOrDefault(String localConfig, String updateConfig) {
        String jsonInfo = "";
        try {
            UMULog.d(TAG, "localData: " + localConfig);
            UMULog.d(TAG, "diffData: " + updateConfig);
            if (TextUtils.isEmpty(localConfig)) {
                return "";
            }
            if (TextUtils.isEmpty(updateConfig)) {
                return localConfig;
            }
            LangConfigBean oldLangConfigBean = LanguageJsonUtils.fromJson(localConfig, LangConfigBean.class);
            LangConfigBean newLangConfigBean = LanguageJsonUtils.fromJson(updateConfig, LangConfigBean.class);
            if (oldLangConfigBean == null) {
                return "";
            }

            if (newLangConfigBean == null) {
                return LanguageJsonUtils.toJson(oldLangConfigBean);
            }

            // base is replaced wholesale by the update's base, even when the update's base is
            // null.
            oldLangConfigBean.base = newLangConfigBean.base;

            List<LangConfigBean.LangModuleConfig> oldWidget = oldLangConfigBean.widgets;
            Map<String, LangConfigBean.LangModuleConfig> oldMap = new HashMap<>();
            if (null != oldWidget) {
                for (LangConfigBean.LangModuleConfig langModuleConfig : oldWidget) {
                    oldMap.put(langModuleConfig.id, langModuleConfig);
                }
            }

            List<LangConfigBean.LangModuleConfig> newWidget = newLangConfigBean.widgets;
            Map<String, LangConfigBean.LangModuleConfig> newMap = new HashMap<>();
            if (null != newWidget) {
                for (LangConfigBean.LangModuleConfig langModuleConfig : newWidget) {
                    newMap.put(langModuleConfig.id, langModuleConfig);
                }
            }


            // Example: old modules {a: name x, c} and new modules {a: name y, b} merge to {a: name
            // y, b, c}. Modules absent from the update are kept, matching ids take the update's
            // id, isFlutter, name and operate, and new ids are added.
            for (Map.Entry<String, LangConfigBean.LangModuleConfig> entry : newMap.entrySet()) {
                String key = entry.getKey();
                LangConfigBean.LangModuleConfig value = newMap.get(key);
                if (oldMap.containsKey(key)) {
                    LangConfigBean.LangModuleConfig oldVlaue = oldMap.get(key);
                    if (oldVlaue == null || value == null) {
                        continue;
                    }
                    oldVlaue.id = value.id;
                    oldVlaue.isFlutter = value.isFlutter;
                    oldVlaue.name = value.name;
                    oldVlaue.operate = value.operate;
                } else {
                    UMULog.d(TAG, "id: " + key);
                    oldMap.put(key, value);
                }
            }

            // When both module lists are empty or missing, widgets keeps its old value.
            if (oldMap.size() > 0) {
                oldLangConfigBean.widgets = toModuleList(oldMap);
            }

            jsonInfo = LanguageJsonUtils.toJson(oldLangConfigBean);
            UMULog.d(TAG, "handleMergeConfig: " + jsonInfo);

            UMULog.d(TAG, "clearModuleConfig");

        } catch (Exception e) {
        }
        return jsonInfo;
    }

    @Override
    public String getType() {
        return "i18n";
    }

    @Override
    public void updateItem(String commitId, String highCommitId, ResultCallback callback) {
        try {

            UMULog.d(TAG, "commit start: " + commitId);
            UMULog.d(TAG, "clearCommitDir commitId: " + commitId);
            UMULog.d(TAG, "clearCommitDir backUpCommitId: " + highCommitId);
            // The caller gets onFailure only when both caches are empty; otherwise each non-empty
            // cache is committed and the caller gets onSuccess.
            if (LanguageCache.getInstance().isEmpty() && FlutterLanguageManager.getInstance().isEmpty()) {
                UMULog.d(TAG, "mDownloadConfig.isEmpty()");
                if (null != callback)
                    callback.onFailure();
                return;
            }
            if (LanguageCache.getInstance().isEmpty()) {
                UMULog.d(TAG, "mDownloadConfig.isEmpty()");
            } else {
                LanguageCache.getInstance().commitByLanguageId(commitId);
                LanguageCache.getInstance().syncModules(commitId);
                LanguageCache.getInstance().syncModules(highCommitId);
            }

            if (FlutterLanguageManager.getInstance().isEmpty()) {
                UMULog.d(TAG, "mDownloadConfig.isEmpty()");
            } else {
                FlutterLanguageManager.getInstance().commitByLanguageId(commitId);
                FlutterLanguageManager.getInstance().syncModules(commitId);
                FlutterLanguageManager.getInstance().syncModules(highCommitId);
            }
            if (null != callback) {
                UMULog.d("I18nUpdateResult", "success");
                callback.onSuccess();
            }
        } catch (Exception e) {
            UMULog.e("I18nUpdateResult", "failed : " + ExceptionTools.getStackTraceInfo(e));
            if (null != callback) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void syncItem(@NonNull String commitConfigJson, String configJson, ResultCallback callback) {
        OS.async(() -> {
            UMULog.d(TAG, "init");
            UMULog.d(TAG, "dataConfigJson: " + configJson);
            setTimeValue(0);
            TaskExecutor.getInstance().shutdown();
            TaskExecutor.getInstance().start();

            UMULog.d(TAG, "init: commitConfigJson: " + commitConfigJson);
            UMULog.d(TAG, "init: configJson: " + configJson);
            Gson gson = new Gson();
            ConfigBaseInfoBean baseInfoBean = gson.fromJson(commitConfigJson, ConfigBaseInfoBean.class);
            LangConfigBean langConfigBean = LanguageJsonUtils.fromJson(configJson, LangConfigBean.class);
            if (baseInfoBean != null && langConfigBean != null) {
                ConfigWrapper wrapperConfig = new ConfigWrapper(baseInfoBean, langConfigBean);
                UMULog.d(TAG, "update: commitId: " + baseInfoBean.commitId);
                UMULog.d(TAG, "initLoadLocalStorageLanguage: lockCommit");
                // The commit id is passed on as the module key for every module in this load.
                initLocalStorageLanguage(XApplication.getInstance(), baseInfoBean.commitId, language, wrapperConfig, new LoadCallback(this, callback));
            } else {
                UMULog.d(TAG, "config==null");
            }
        });
    }
}
