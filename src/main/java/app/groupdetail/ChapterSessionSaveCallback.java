/*
 * Takes the result of loading extras for a chapter page, unless the loader now reports it stale. A
 * true result stores the page in the chapter bucket and continues paging; a null or false result
 * fails the load.
 */
package app.groupdetail;

import com.melsanor.bean.ElementDataBean;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BiCallback;

/**
 * 章节子会话集合回调
 */
class ChapterSessionSaveCallback implements BiCallback<Boolean, List<ElementDataBean>> {

    final ChapterSessionCallback sessionCallback;
    final ArrayList elements;

    ChapterSessionSaveCallback(ChapterSessionCallback sessionCallback, ArrayList elements) {
        this.sessionCallback = sessionCallback;
        this.elements = elements;
    }

    @Override
    public void onResult(Boolean result, List<ElementDataBean> dataBeans) {
        if (sessionCallback.loader.isStale(sessionCallback.appendMode)) {
            return;
        }
        if (result != null && result) {
            // Removing before adding moves elements already held to the end instead of duplicating
            // them.
            sessionCallback.bucket.elements.removeAll(elements);
            sessionCallback.bucket.elements.addAll(elements);
            sessionCallback.loader.loadNextPage(sessionCallback.callback);
        } else {
            sessionCallback.loader.failLoading(sessionCallback.callback);
        }
    }
}
