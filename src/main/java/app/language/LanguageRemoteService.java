/*
 * Contract for loading and storing language data keyed by LangLoadParams: fetching details and
 * names, saving, updating and deleting string maps, removing uploaded CSVs and clearing stored
 * files. Three callback shapes cover the ways results come back.
 */
package app.language;

import android.content.Context;

import com.library.util.FileBaseHandlerHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.laload.LaLoadResult;

import app.language2.LangLoadParams;

public interface LanguageRemoteService extends LanguageCallbackService {

    /**
     * Successes and errors arrive through separate methods, each as a list.
     */
    interface ListCallback<R> {
        void onSuccess(List<R> success);
        void onError(List<R> errors);
    }

    /**
     * The error carries a wildcard LaLoadResult, so it need not share the success result's type
     * parameters.
     */
    interface DetailCallback<R> {
        /**
         * Successful data loading
         */
        void onSuccess(R result);
        /**
         * Failed data loading
         */
        void onError(LaLoadResult<?, ?> error);
    }

    /**
     * Both lists arrive in a single call, either of which may hold the results.
     */
    interface PairListCallback<R> {
        void onResult(List<R> success, List<R> error);
    }

    /**
     * 获取多语言详情
     * @param params 加载参数
     * @param callback 回调接口
     */
    void fetchLanguageDetails(LangLoadParams params, DetailCallback<LaLoadResult<LangLoadParams, Map<String, String>>> callback);

    void saveLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages);

    void fetchLanguageNames(Context context, List<LangLoadParams> group, ListCallback<LaLoadResult<LangLoadParams, String>> callback);

    void updateLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages);

    void deleteLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages);

    void removeLanguages(List<String> csvs, String url);

    void clearLanguageFiles(FileBaseHandlerHelper.FileDelCallback callback);

    void fetchLanguageNamesPaged(Context context,
                                 List<LangLoadParams> group,
                                 PairListCallback<LaLoadResult<LangLoadParams, String>> callback);
}
