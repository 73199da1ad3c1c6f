/*
 * Keeps language data through a single shared instance that implements LanguageManager, sending
 * file and detail work to remoteSource and key lookups to the in-memory memoryCache.
 * switchLanguage(Language) records the chosen language, resets the load status and builds
 * dataSources, the two-entry list that uploadLanguages and downloadLanguages fan out over, so it
 * must run before either of them. The fan-out replies are counted and reported to the caller once
 * every source has answered. applyLanguages merges the JSON of loaded results into one map and
 * passes it to a LanguageCallback. languageStatus holds a status code that the cache listener,
 * setCurrentIndex and the empty-result case write, and isLanguageLoaded reads.
 */
package language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.DataSource2;
import app.cache.LanguageCache;
import app.cache.LanguageCacheImpl;
import app.callbacks.ResultCallback;
import app.callbacks.TypedCallback;
import app.language.LanguageCallbackService;
import app.language.LanguageInitializer;
import app.language.LanguageItem;
import app.language.LanguageManager;
import app.language.LanguageRemoteService;
import app.language2.LangLoadParams;
import app.laload.LaLoadResult;
import locator.ServiceLocator;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.LanguageUtil;
import com.library.util.LanguageUtil.Language;
import com.library.util.OS;
import com.melsanor.business.language.bean.StringPairBean;
import com.melsanor.business.language.data.LaResInfo;
import com.melsanor.business.language.utils.LanguageCacheUtil;
import com.melsanor.business.language.utils.LanguageJsonUtils;
import com.melsanor.business.language.utils.LanguagePathUtils;
import com.melsanor.business.language.utils.StableFileNameBuilder;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存的多语言管理类
 */
public class LanguageDataManager implements LanguageManager {
    /**
     * Ordinal of the Language chosen by switchLanguage(Language); -1 means none yet, and
     * getCurrentLanguage then returns null.
     */
    private static int currentLanguageIndex = -1;
    /**
     * Status codes written in this class: 0 on switchLanguage and on cache onFinish, 2 on cache
     * onStart, 1 for an empty result list, or any value through setCurrentIndex.
     */
    private final LaResInfo languageStatus = new LaResInfo();
    private final LanguageRemoteService remoteSource = new DiskCacheImpl();
    private final LanguageInitializer memoryCache = new MemoryCache();
    /**
     * Null until switchLanguage(Language) runs, and the upload, download and dispatch methods
     * dereference it.
     */
    private List<LanguageCallbackService> dataSources;

    private LanguageDataManager() {
    }

    public static LanguageDataManager getInstance() {
        // The holder class creates the instance once, when it is first loaded on the first call
        // here.
        return LanguageDataManager.InstanceHolder.instance;
    }

    /**
     * An empty or null result list sets the status to 1, which isLanguageLoaded reads as loaded,
     * and reports an empty map through onSuccess.
     */
    private void handleBackData(Context context, Language language, @Nullable List<LaLoadResult<LangLoadParams, String>> resultList,
                                @NonNull LanguageCallback callback) {
        try {
            if (resultList == null || resultList.size() == 0) {
                UMULog.d("LanguageDataManager", "handleBackData resultList == null || resultList.size() == 0");
                setCurrentIndex(1);
                callback.onSuccess(new ConcurrentHashMap<>());
                return;
            }
            UMULog.d("LanguageDataManager", "resultList size: " + resultList.size());

            Map<Object, Object> cacheMap = new HashMap<>();
            for (LaLoadResult<LangLoadParams, String> res : resultList) {
                // Only the exact status "success" counts; any other result is skipped without an
                // onItemProcessed call.
                if (!"success".equals(res.getLaLoadStatus())) {
                    UMULog.d("LanguageDataManager", "!LaLoadStatus.SUCCESS");
                    continue;
                }

                // This fires for every successful result before parsing, so it also runs for
                // results whose JSON fails to parse or whose data is already loaded.
                callback.onItemProcessed(context, language, res.getLaLoadUrl());

                UMULog.d("LanguageDataManager", "handleBackDataInternal: " + res.getExtra());
                Map<String, Object> stringObjectMap = LanguageJsonUtils.jsonToMap(res.getExtra());
                if (stringObjectMap == null) {
                    UMULog.d("LanguageDataManager", "stringObjectMap == null");
                    continue;
                }

                // Results already marked loaded add nothing to cacheMap; only unloaded ones are
                // normalized, passed to their LanguageItem and merged.
                if (!res.getData().isLoaded()) {
                    LanguageCacheUtil.normalize(stringObjectMap);

                    LanguageItem colorItem = com.melsanor.business.language.data.LanguageCache.getInstance().getLanguage(res.getData().getRegion(), res.getData().getCacheKey());
                    // The load path is set even when no LanguageItem is found for the region and
                    // cache key.
                    res.getData().setLoadPath(new StableFileNameBuilder().buildFileName(context, language, new LanguageCacheImpl(), res.getLaLoadUrl()));

                    if (colorItem != null) {
                        // The raw JSON string is wrapped as a one-entry map {cacheKey: extra} to
                        // fit the result type that LanguageItem.load takes.
                        LaLoadResult<LangLoadParams, Map<String, String>> mapLaLoadResult = new LaLoadResult<>();
                        mapLaLoadResult.setData(res.getData());
                        Map<String, String> stringStringMap = new HashMap<>();
                        stringStringMap.put(res.getData().getCacheKey(), res.getExtra());
                        mapLaLoadResult.setExtra(stringStringMap);
                        colorItem.load(mapLaLoadResult);
                    }
                    // Keys are merged in list order, so if two results both carry "title", the
                    // later one's value is kept.
                    cacheMap.putAll(stringObjectMap);
                    UMULog.d("LanguageDataManager", "process: " + res.getLaLoadUrl());
                }
            }
            // If no result qualified this reports an empty map, but unlike the null or empty input
            // case the status stays as it was.
            callback.onSuccess(new ConcurrentHashMap<>(cacheMap));
        } catch (Exception e) {
            e.printStackTrace();
            callback.fail();
        }
    }

    private void registerCacheListener(final LanguageInitializer.InitListener listener) {
        // The memory cache keeps one listener, so this replaces any earlier one.
        memoryCache.setListener(listener);
    }

    public void mergeMemoryCache(ConcurrentHashMap<String, String> data) {
        // With MemoryCache, keys are overwritten and none removed, and success fires onStart,
        // which sets status 2.
        memoryCache.update(data);
    }

    public boolean isLanguageLoaded() {
        // Only status 1 counts; status 2 from a cache load does not.
        return 1 == languageStatus.getStatus();
    }

    /* ********************************************* core method ********************************************* */

    @Override
    public void setCache(ConcurrentHashMap<String, String> data) {
        // With MemoryCache the map itself becomes the live table; null is ignored, and an empty
        // map fires onFinish and sets status 0.
        memoryCache.init(data);
    }

    @Override
    public void fetchDetails(LangLoadParams param, LanguageRemoteService.DetailCallback<LaLoadResult<LangLoadParams, Map<String, String>>> callback) {
        remoteSource.fetchLanguageDetails(param, callback);
    }

    /**
     * 清除缓存
     */
    @Override
    public void clearFiles(@NonNull Context context, FileBaseHandlerHelper.FileDelCallback callback) {
        remoteSource.clearLanguageFiles(callback);
        // The memory table is cleared right away, without waiting for the file deletion callback.
        memoryCache.release();
    }

    @Override
    public void fetchNamesPaged(Context context, Language language, List<LangLoadParams> list, LanguageRemoteService.PairListCallback<LaLoadResult<LangLoadParams, String>> callback) {
        // The memory table is emptied before the fetch, so getCachedText returns null until data
        // is set or merged again.
        memoryCache.release();
        remoteSource.fetchLanguageNamesPaged(context, list, callback);
    }

    /**
     * 设置状态
     */
    @Override
    public void setCurrentIndex(int index) {
        // Writes the status code read by isLanguageLoaded; currentLanguageIndex is not touched.
        languageStatus.setStatus(index);
    }

    @Override
    public void switchLanguage(Context context, Language language, LanguageCache<String, Language> languageCache, String moduleId) {
        // The copy runs in the background and this method returns first; the file name is
        // moduleId, "_", the converted language and ".json", so module "home" with "en" gives
        // "home_en.json". Unlike switchLanguage(Language), neither the status nor the index
        // changes.
        OS.async(() -> {
            UMULog.d("LanguageDataManager", "copyLanguagePackage Language: " + language.getName() + "moduleId: " + moduleId);
            com.library.util.FileUtils.copyAssetsFile2Phone(context, LanguagePathUtils.getStableDir(context, moduleId), moduleId,
                    moduleId + "_" + languageCache.convert(language) + ".json");
        });
    }

    @Override
    public void uploadLanguages(@NonNull List<String> languageIds, @NonNull String moduleId, @Nullable ResultCallback callback) {
        // One entry is added per source reply; dispatchCallbackResult reports only when the count
        // matches dataSources.
        final List<Boolean> res = new ArrayList<>();
        for (LanguageCallbackService dataSource : dataSources) {
            dataSource.uploadLanguages(languageIds, moduleId, new ResultCallback() {
                @Override
                public void onFailure() {
                    res.add(false);
                    dispatchCallbackResult(res, callback);
                }

                @Override
                public void onSuccess() {
                    res.add(true);
                    dispatchCallbackResult(res, callback);
                }
            });
        }
    }

    @Override
    public void fetchNames(Context context, Language language, List<LangLoadParams> list, LanguageRemoteService.ListCallback<LaLoadResult<LangLoadParams, String>> callback) {
        remoteSource.fetchLanguageNames(context, list, callback);
    }

    @Override
    public void applyLanguages(Context context, Language language, @Nullable List<LaLoadResult<LangLoadParams, String>> resultList,
                               @NonNull LanguageCallback callback) {
        handleBackData(context, language, resultList, callback);
    }

    // Reports only once every data source has answered.
    private void dispatchCallbackResult(List<Boolean> res, @Nullable ResultCallback callback) {
        // With two sources, a first reply of false gives size 1 and no report; a second reply of
        // true gives size 2, and the false in the list makes it onFailure.
        if (res.size() == dataSources.size()) {
            if (res.contains(false)) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * 下载多语言
     */
    @Override
    public void downloadLanguages(List<String> languageIds, final String moduleId, final String type, final TypedCallback<StringPairBean> callback) {
        // Replies are collected as in uploadLanguages, but callback here has no null check, so it
        // must not be null.
        final List<Boolean> res = new ArrayList<>();
        for (LanguageCallbackService dataSource : dataSources) {
            dataSource.downloadLanguages(languageIds, moduleId, type, new TypedCallback<StringPairBean>() {
                @Override
                public void onSuccess(StringPairBean resData) {
                    res.add(true);
                    dispatchAuthResult(res, resData, callback);
                }

                @Override
                public void onFailure() {
                    res.add(false);
                    dispatchAuthResult(res, null, callback);
                }
            });
        }
    }

    private void dispatchAuthResult(List<Boolean> res, StringPairBean resData, TypedCallback<StringPairBean> callback) {
        // On success the bean passed on is the one from the reply that arrived last.
        if (res.size() == dataSources.size()) {
            if (res.contains(false)) {
                callback.onFailure();
            } else {
                callback.onSuccess(resData);
            }
        }
    }

    /**
     * 清空模块数据
     *
     * @param ids      语种
     * @param moduleId 模块
     */
    public void removeDataByModule(List<String> ids, String moduleId) {
        // Only remoteSource is told; the memory table and its module snapshots stay as they are.
        remoteSource.removeLanguages(ids, moduleId);
    }

    public String getCachedText(@NonNull String key) {
        // Returns null for an absent key; ConcurrentHashMap rejects a null key with an exception.
        return memoryCache.getLocalizedText(key);
    }

    public Language getCurrentLanguage() {
        // Guards the -1 start value and any ordinal outside the enum.
        if (currentLanguageIndex < 0 || currentLanguageIndex >= Language.values().length) {
            return null;
        }
        return Language.values()[currentLanguageIndex];
    }

    public void switchLanguage(Language language) {
        // The status is reset before the listener is set, so it stays 0 until the cache next fires
        // onStart or onFinish.
        languageStatus.setStatus(0);
        currentLanguageIndex = language.ordinal();
        UMULog.d("LanguageDataManager", "mLanguageIndex: " + currentLanguageIndex);

        // A new list on each call, remoteSource first and then memoryCache.
        dataSources = new ArrayList<>();
        dataSources.add(remoteSource);
        dataSources.add(memoryCache);

        LanguageConfigWorker worker = new LanguageConfigWorker(this, language);
        ServiceLocator.getService(DataSource2.class).setListener(worker);

        // Cache events map to status 2 on onStart, after a replace or merge, and 0 on onFinish,
        // after a failure; neither sets 1.
        registerCacheListener(new LanguageInitializer.InitListener() {
            @Override
            public void onStart() {
                languageStatus.setStatus(2);
            }

            @Override
            public void onFinish() {
                languageStatus.setStatus(0);
            }
        });
    }

    public void cacheLanguageData(LangLoadParams configParams, ConcurrentHashMap<String, String> data) {
        remoteSource.saveLanguageDetails(configParams, data);
    }

    public void fetchRemoteData(LangLoadParams configParams, ConcurrentHashMap<String, String> data) {
        remoteSource.updateLanguageDetails(configParams, data);
    }

    public void updateLanguageData(LangLoadParams loadParams, ConcurrentHashMap<String, String> data) {
        remoteSource.deleteLanguageDetails(loadParams, data);
    }

    private static class InstanceHolder {
        private static final LanguageDataManager instance = new LanguageDataManager();
    }

    /**
     * For handleBackData: onItemProcessed once per successful result, then onSuccess once, or
     * fail() if any exception is thrown.
     */
    public interface LanguageCallback {
        void onSuccess(ConcurrentHashMap<?, ?> result);

        void onItemProcessed(Context context, LanguageUtil.Language language, String url);

        void fail();
    }
}
