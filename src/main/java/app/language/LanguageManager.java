/*
 * Front-end contract for language handling: applying and switching a language, fetching language
 * names and details, setting the string cache and current index, uploading and downloading
 * language data, and clearing stored files. Its fetch methods take the same callback types that
 * LanguageRemoteService declares, so results can be handed through unchanged. It does not extend
 * LanguageCallbackService, but it declares the same upload and download methods without their
 * nullability annotations.
 */
package app.language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.LanguageUtil;

import language.LanguageDataManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.LanguageCache;

import app.callbacks.ResultCallback;

import app.callbacks.TypedCallback;

import app.laload.LaLoadResult;

import app.language2.LangLoadParams;

import com.melsanor.business.language.bean.StringPairBean;

public interface LanguageManager {
    /**
     * The list of earlier name results may be null; the callback must not be.
     */
    void applyLanguages(Context context,
                        LanguageUtil.Language language,
                        @Nullable List<LaLoadResult<LangLoadParams, String>> result,
                        @NonNull LanguageDataManager.LanguageCallback callback);

    void switchLanguage(Context context,
                        LanguageUtil.Language language,
                        LanguageCache<String, LanguageUtil.Language> cache,
                        String scene);

    void fetchDetails(LangLoadParams params, LanguageRemoteService.DetailCallback<LaLoadResult<LangLoadParams, Map<String, String>>> callback);

    void setCache(ConcurrentHashMap<String, String> map);

    void setCurrentIndex(int index);

    /**
     * Delivers successes and errors together in one PairListCallback call, whereas fetchNames
     * reports them through separate ListCallback methods.
     */
    void fetchNamesPaged(Context context,
                         LanguageUtil.Language language,
                         List<LangLoadParams> group,
                         LanguageRemoteService.PairListCallback<LaLoadResult<LangLoadParams, String>> callback);

    void uploadLanguages(List<String> csvs, String url, ResultCallback callback);

    void downloadLanguages(List<String> keys, String url, String sources, TypedCallback<StringPairBean> callback);

    void fetchNames(Context context, LanguageUtil.Language language, List<LangLoadParams> group, LanguageRemoteService.ListCallback<LaLoadResult<LangLoadParams, String>> callback);

    void clearFiles(Context context, FileBaseHandlerHelper.FileDelCallback callback);
}
