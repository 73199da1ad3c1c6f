/*
 * Receives the full chapter details that ElementSaveCallback requests in reverse order mode. The
 * returned list itself is not read. On success the root page held by that save callback is stored
 * through saveElements; on failure the whole load fails.
 */
package app.groupdetail;

import com.melsanor.bean.Chapter;

import java.util.List;

import callback.DataCallback;

/**
 * 根据接口返回的小节集合,拉取小节所属章节信息(完整章节信息)
 */
class ChapterSyncCallback implements DataCallback<List<Chapter>> {

    final ElementSaveCallback saveCallback;

    ChapterSyncCallback(ElementSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void failure(String code, String msg) {
        if (saveCallback.listCallback.loader.isStale(saveCallback.listCallback.appendMode)) {
            return;
        }
        saveCallback.listCallback.loader.failLoading(saveCallback.listCallback.callback);
    }

    @Override
    public void success(List<Chapter> chapters) {
        if (saveCallback.listCallback.loader.isStale(saveCallback.listCallback.appendMode)) {
            return;
        }
        saveCallback.saveElements();
    }

    @Override
    public void end() {
        // no-op
    }
}
