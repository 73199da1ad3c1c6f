/*
 * Keeps language packs as JSON files and serves them through LanguageRemoteService.
 * fetchLanguageDetails downloads a pack's raw text and returns it in the result without writing
 * it. The three edit methods each read a pack into a map, change it and write the whole map back.
 * downloadLanguages copies packs to temporary files and uploadLanguages moves them back, so an
 * update calls them in that order. Every path comes from LanguagePathUtils under the application
 * context.
 */
package language;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.XApplication;
import com.library.util.FileBaseHandlerHelper;
import com.melsanor.business.language.bean.StringPairBean;
import com.melsanor.business.language.utils.LanguageJsonUtils;
import com.melsanor.business.language.utils.LanguagePathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks.ResultCallback;
import app.callbacks.TypedCallback;
import app.language.LanguageRemoteService;
import app.laload.LaLoadResult;
import app.language2.LangLoadParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The language packs on disk: one JSON file of key -> text per module and language under
 * LanguagePathUtils' stable folder. Packs are downloaded from their config URL, edited by the
 * config operations (add, replace, replace_all), read back for the memory cache, and can be
 * backed up and restored around an update.
 */
class DiskCacheImpl implements LanguageRemoteService {
    /**
     * Status strings written into each LaLoadResult. Callers compare against these exact values.
     */
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Uses the application instance, so paths do not depend on any Activity being alive.
     */
    private static Context context() {
        return XApplication.getInstance();
    }

    private static File packFile(String moduleName, String language) {
        return new File(LanguagePathUtils.getLanguageFile(context(), moduleName, language));
    }

    /** The pack of a config entry: its load path, else the module's file for its language code. */
    private static File packFile(LangLoadParams params) {
        // A non-empty load path wins. Otherwise the module name and the entry's version, passed as
        // the language, select the file.
        String loadPath = params.getLoadPath();
        return loadPath != null && !loadPath.isEmpty() ? new File(loadPath)
                : packFile(params.getModuleName(), params.getVersion());
    }

    private static Map<String, Object> readPack(File file) {
        // A missing file, or JSON that jsonToMap returns as null, yields an empty map, so an edit
        // on a missing pack starts from nothing.
        Map<String, Object> map = file.exists() ? LanguageJsonUtils.jsonToMap(FileBaseHandlerHelper.readString(file.getPath())) : null;
        // Copies into a fresh HashMap so the edits below change only this copy, whatever jsonToMap
        // returned.
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    /**
     * Synchronized on the class, so pack writes from all instances run one at a time; the
     * preceding readPack is outside this lock.
     */
    private static synchronized void writePack(File file, Map<String, Object> map) {
        // The map becomes JSON text, and its UTF-8 bytes go as a stream to
        // FileBaseHandlerHelper.readInputStream with the pack path.
        byte[] bytes = LanguageJsonUtils.mapToJson(map).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        FileBaseHandlerHelper.readInputStream(file.getPath(), new java.io.ByteArrayInputStream(bytes));
    }

    @Override
    public void fetchLanguageDetails(LangLoadParams params,
                                     DetailCallback<LaLoadResult<LangLoadParams, Map<String, String>>> callback) {
        // One result object carries the params and URL to whichever callback runs.
        LaLoadResult<LangLoadParams, Map<String, String>> result = new LaLoadResult<>();
        result.setData(params);
        result.setLaLoadUrl(params.getDownloadUrl());
        Request request;
        try {
            request = new Request.Builder().url(params.getDownloadUrl()).build();
        } catch (RuntimeException e) {
            result.setLaLoadStatus(FAIL);
            result.setLaLoadMessage(e.getMessage());
            callback.onError(result);
            return;
        }
        // OkHttp runs these callbacks on its own background thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                result.setLaLoadStatus(FAIL);
                result.setLaLoadMessage(e.getMessage());
                callback.onError(result);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        result.setLaLoadStatus(FAIL);
                        // For example, a 404 response gives the message "HTTP 404".
                        result.setLaLoadMessage("HTTP " + response.code());
                        callback.onError(result);
                        return;
                    }
                    Map<String, String> extra = new HashMap<>();
                    // The raw body text is stored under the entry's cache key unparsed, so bad
                    // JSON is not detected here.
                    extra.put(params.getCacheKey(), body.string());
                    result.setExtra(extra);
                    result.setLaLoadStatus(SUCCESS);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The "add" operation: new keys are added, texts already stored stay. */
    @Override
    public void saveLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages) {
        File file = packFile(params);
        Map<String, Object> pack = readPack(file);
        for (Map.Entry<String, String> entry : languages.entrySet()) {
            // Example: a pack of {a:1} given {a:2, b:3} becomes {a:1, b:3}.
            if (!pack.containsKey(entry.getKey())) {
                pack.put(entry.getKey(), entry.getValue());
            }
        }
        writePack(file, pack);
    }

    /** The "replace" operation: the given keys get their new texts. */
    @Override
    public void updateLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages) {
        File file = packFile(params);
        Map<String, Object> pack = readPack(file);
        // The same example gives {a:2, b:3}, and keys not given keep their stored text.
        pack.putAll(languages);
        writePack(file, pack);
    }

    /** The "replace_all" operation: the pack becomes exactly the given texts. */
    @Override
    public void deleteLanguageDetails(LangLoadParams params, ConcurrentHashMap<String, String> languages) {
        // The old file is never read, so its keys that are not given are dropped.
        writePack(packFile(params), new HashMap<>(languages));
    }

    @Override
    public void fetchLanguageNames(Context context, List<LangLoadParams> group,
                                   ListCallback<LaLoadResult<LangLoadParams, String>> callback) {
        List<LaLoadResult<LangLoadParams, String>> success = new ArrayList<>();
        List<LaLoadResult<LangLoadParams, String>> errors = new ArrayList<>();
        readPacks(group, success, errors);
        // A single unreadable pack fails the whole call and the successes are not passed on. A
        // null or empty group ends in onSuccess with an empty list.
        if (errors.isEmpty()) {
            callback.onSuccess(success);
        } else {
            callback.onError(errors);
        }
    }

    @Override
    public void fetchLanguageNamesPaged(Context context, List<LangLoadParams> group,
                                        PairListCallback<LaLoadResult<LangLoadParams, String>> callback) {
        List<LaLoadResult<LangLoadParams, String>> success = new ArrayList<>();
        List<LaLoadResult<LangLoadParams, String>> errors = new ArrayList<>();
        readPacks(group, success, errors);
        // Unlike fetchLanguageNames, both lists are always handed over together.
        callback.onResult(success, errors);
    }

    private static void readPacks(List<LangLoadParams> group, List<LaLoadResult<LangLoadParams, String>> success,
                                  List<LaLoadResult<LangLoadParams, String>> errors) {
        if (group == null) {
            return;
        }
        for (LangLoadParams params : group) {
            File file = packFile(params);
            LaLoadResult<LangLoadParams, String> result = new LaLoadResult<>();
            result.setData(params);
            result.setLaLoadId(params.getCacheKey());
            // The module name travels as the url: readers build the pack's file name from it.
            result.setLaLoadUrl(params.getLocale());
            // A missing file, or null from readString, counts as a failure. An existing file's
            // text is passed on without checking it as JSON.
            String json = file.exists() ? FileBaseHandlerHelper.readString(file.getPath()) : null;
            if (json == null) {
                result.setLaLoadStatus(FAIL);
                errors.add(result);
            } else {
                result.setLaLoadStatus(SUCCESS);
                result.setExtra(json);
                success.add(result);
            }
        }
    }

    @Override
    public void removeLanguages(List<String> languages, String moduleName) {
        if (languages == null) {
            return;
        }
        for (String language : languages) {
            FileBaseHandlerHelper.delete(packFile(moduleName, language).getPath());
        }
    }

    @Override
    public void clearLanguageFiles(FileBaseHandlerHelper.FileDelCallback callback) {
        // Removes the whole language root folder, not only one module's packs.
        FileBaseHandlerHelper.delete(LanguagePathUtils.getRootDir(context()), callback);
    }

    /** Backs up the module's packs before an update, so uploadLanguages can put them back. */
    @Override
    public void downloadLanguages(@NonNull List<String> languages, @NonNull String moduleName, @NonNull String source,
                                  TypedCallback<StringPairBean> callback) {
        // ok stays true when no pack exists, so a module with nothing to back up still reports
        // success.
        boolean ok = true;
        for (String language : languages) {
            File pack = packFile(moduleName, language);
            if (pack.exists()) {
                // &= keeps copying the other languages after a failed copy, but marks the whole
                // backup failed.
                ok &= FileBaseHandlerHelper.copy(pack,
                        new File(LanguagePathUtils.getTempLanguageFile(context(), moduleName, language)));
            }
        }
        // The copies are made even when there is no callback.
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess(new StringPairBean(source, moduleName));
        } else {
            callback.onFailure();
        }
    }

    /** Puts back the packs saved by downloadLanguages; fails when there is no backup. */
    @Override
    public void uploadLanguages(@NonNull List<String> languages, @NonNull String moduleName,
                                @Nullable ResultCallback callback) {
        // Tracks whether any backup existed. For example, languages [en, fr] with only an en
        // backup still counts as restored.
        boolean restored = false;
        boolean ok = true;
        for (String language : languages) {
            File backup = new File(LanguagePathUtils.getTempLanguageFile(context(), moduleName, language));
            if (backup.exists()) {
                restored = true;
                // Moving consumes the backup, so a second restore finds none and fails.
                ok &= FileBaseHandlerHelper.move(backup, packFile(moduleName, language));
            }
        }
        if (callback == null) {
            return;
        }
        // Success needs at least one backup found and every move to have succeeded.
        if (restored && ok) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
