/*
 * Continues the local-storage language load once applyLanguages has finished with the first list
 * of results. It stores any loaded strings as the manager's cache. It then either passes the
 * remaining asset results to the worker's initAssetsLanguage or reports success to the caller. The
 * fields carry everything that second stage needs, so it runs with the same context, key,
 * language, mapper and caller callback.
 */
package language;

import android.content.Context;

import app.bridge.ResultCallback;
import app.langcode.LanguageCodeMapper;
import app.language2.LangLoadParams;
import app.laload.LaLoadResult;

import com.library.util.LanguageUtil;
import com.melsanor.support.media.UMULog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class FinishCallback implements LanguageDataManager.LanguageCallback {
    final List<LaLoadResult<LangLoadParams, String>> laResInfoAsset;
    final Context context;
    final String key;
    final LanguageUtil.Language language;
    final List<LaLoadResult<LangLoadParams, String>> resultList;
    final LanguageCodeMapper<String, LanguageUtil.Language> languageCache;
    final ResultCallback callback;
    private final LanguageConfigWorker worker;

    FinishCallback(LanguageConfigWorker languageConfigWorker, List<LaLoadResult<LangLoadParams, String>> laResInfoAsset, Context context, String key, LanguageUtil.Language language, List<LaLoadResult<LangLoadParams, String>> resultList, LanguageCodeMapper<String, LanguageUtil.Language> languageCache, ResultCallback callback) {
        this.worker = languageConfigWorker;
        this.laResInfoAsset = laResInfoAsset;
        this.context = context;
        this.key = key;
        this.language = language;
        this.resultList = resultList;
        this.languageCache = languageCache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ConcurrentHashMap<?, ?> result) {
        UMULog.d(LanguageConfigWorker.TAG, "finish: " + result.size());
        // An empty map leaves the existing cache as it was instead of replacing it with nothing.
        if (result.size() > 0) {
            worker.updater.setCache((ConcurrentHashMap<String, String>) result);
        }
        // In the asset branch, initAssetsLanguage reports to the caller itself, so callback is not
        // called here; it is called only when no asset results remain.
        if (laResInfoAsset.size() > 0) {
            worker.initAssetsLanguage(context, key, language, resultList, laResInfoAsset, languageCache, callback);
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Per-module events are ignored at this stage; only the callback built inside
     * initAssetsLanguage switches language per module.
     */
    @Override
    public void onItemProcessed(Context context, LanguageUtil.Language language, String key) {
    }

    /**
     * A failure here ends the whole load with onFailure, and the asset stage never runs.
     */
    @Override
    public void fail() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
