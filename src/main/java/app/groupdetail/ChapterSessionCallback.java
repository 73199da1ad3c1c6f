/*
 * Receives one page of a chapter's sessions. It ignores replies the loader reports stale, keeps
 * the chapter bucket's page number matching the request, and tags each session with the chapter
 * id. It then passes the sessions to GroupDetailModelImpl.loadElementExtras, and
 * ChapterSessionSaveCallback stores the answer.
 */
package app.groupdetail;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.http.api.body.ApiChapterSessionList;

import java.util.ArrayList;

import callback.DataCallback;

/**
 * 章节子会话集合回调
 */
class ChapterSessionCallback implements DataCallback<ApiChapterSessionList> {

    final boolean appendMode;
    final GroupElementLoader.ChapterBucket bucket;
    final DataCallback callback;
    final String chapterId;

    final GroupElementLoader loader;

    ChapterSessionCallback(GroupElementLoader loader, boolean appendMode, GroupElementLoader.ChapterBucket bucket, DataCallback callback, String chapterId) {
        this.loader = loader;
        this.appendMode = appendMode;
        this.bucket = bucket;
        this.callback = callback;
        this.chapterId = chapterId;
    }

    @Override
    public void failure(String code, String msg) {
        if (loader.isStale(appendMode)) {
            return;
        }
        if (appendMode) {
            // fetchChapterSessions increments pageIndex before an append request, so failure
            // undoes it: 2 became 3 for the request and returns to 2.
            bucket.pageIndex -= 1;
        }
        loader.failLoading(callback);
    }

    @Override
    public void success(ApiChapterSessionList response) {
        if (loader.isStale(appendMode)) {
            return;
        }
        if (!appendMode) {
            bucket.pageIndex = 1;
        }

        ArrayList<GroupElement> elements = response.elements;
        if (elements == null || elements.isEmpty()) {
            // An empty page still resumes the paging chain, so the caller gets an answer.
            loader.loadNextPage(callback);
            return;
        }

        bucket.totalCount = response.totalNum;

        ArrayList<ElementDataBean> datList = new ArrayList<>();
        for (GroupElement element : elements) {
            // updateChapter uses this chapter id on each session to tell the chapter's members
            // apart.
            element.session.chapterId = chapterId;
            datList.add(element.session);
        }

        GroupDetailModelImpl.loadElementExtras(datList, new ChapterSessionSaveCallback(this, elements));
    }

    @Override
    public void end() {
        // no-op
    }
}
