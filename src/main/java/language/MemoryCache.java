/*
 * Holds the live key-to-text table read by getLocalizedText, plus snapshots of that table kept per
 * module. init replaces the table and update merges into it, and each notifies the single listener
 * with onStart on success or onFinish on failure. downloadLanguages saves a copy of the live table
 * under the module id, and uploadLanguages later installs a copy of that snapshot as the live
 * table. release empties only the live table.
 */
package language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.ResultCallback;
import app.callbacks.TypedCallback;
import app.language.LanguageInitializer;

import com.melsanor.business.language.bean.StringPairBean;
import com.melsanor.support.media.UMULog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MemoryCache implements LanguageInitializer {
    /**
     * volatile, so readers see the new map as soon as replaceCache swaps the reference.
     */
    private volatile ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * One snapshot per module id; a later download for the same id overwrites it.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, String>> moduleCaches = new ConcurrentHashMap<>();
    private LanguageInitializer.InitListener listener;

    private synchronized void clearCache() {
        cache.clear();
    }

    private ConcurrentHashMap<String, String> getCache() {
        return cache;
    }

    private void replaceCache(ConcurrentHashMap<String, String> data) throws Exception {
        // applyCache screens out null first, so through that path only an empty map reaches this
        // throw.
        if (data == null || data.size() == 0) {
            throw new Exception("map is null or emptry ");
        }
        // The given map is kept as is, not copied.
        cache = data;
    }

    private synchronized void mergeCache(ConcurrentHashMap<String, String> data) throws Exception {
        // A null map throws here, and update catches it and fires onFinish.
        UMULog.d("MemoryCacheImpl", "diffData ai_audio_slides_edit_content_count: " + data.get("ai_audio_slides_edit_content_count"));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Merging {b:3,c:4} into {a:1,b:2} gives {a:1,b:3,c:4}.
            getCache().put(entry.getKey(), entry.getValue());
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    private synchronized void applyCache(ConcurrentHashMap<String, String> data) throws Exception {
        if (data == null) {
            return;
        }
        replaceCache(data);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void init(ConcurrentHashMap<String, String> data) {
        try {
            applyCache(data);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    public void update(ConcurrentHashMap<String, String> data) {
        try {
            mergeCache(data);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    public void downloadLanguages(@NonNull List<String> languageIds, @NonNull String moduleId, @NonNull String isSystem, TypedCallback<StringPairBean> callback) {
        try {
            // The copy keeps later merges out of the snapshot; an empty live table yields an empty
            // snapshot, which uploadLanguages then rejects.
            ConcurrentHashMap<String, String> snapshotData = new ConcurrentHashMap<>(cache);
            moduleCaches.put(moduleId, snapshotData);
            if (callback != null) {
                callback.onSuccess(new StringPairBean(isSystem, moduleId));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public String getLocalizedText(String key) {
        return cache.get(key);
    }

    @Override
    public void uploadLanguages(@NonNull List<String> languageIds, @NonNull String moduleId, @Nullable ResultCallback callback) {
        ConcurrentHashMap<String, String> moduleData = moduleCaches.get(moduleId);
        // A missing or empty snapshot fails without touching the live table or the listener.
        if (moduleData != null && !moduleData.isEmpty()) {
            try {
                // A copy of the snapshot becomes the live table, so later merges leave the stored
                // module data as it was.
                applyCache(new ConcurrentHashMap<>(moduleData));
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void setListener(InitListener l) {
        listener = l;
    }

    @Override
    public void release() {
        // The snapshots in moduleCaches survive this.
        clearCache();
    }
}
