/*
 * Stores a root page once its session extras are loaded. Without reverse order the page is saved
 * at once. With reverse order, the page's chapter entries are first sent to
 * GroupDetailModelImpl.fetchChapterCompleteList, and ChapterSyncCallback calls saveElements on
 * success. Saving records the root total, collapses studied chapters in reverse order, appends the
 * page to the root bucket and resumes paging.
 */
package app.groupdetail;

import com.melsanor.bean.Chapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.http.api.body.ApiElementList;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BiCallback;

/**
 *拉取小节返回的小节集合信息
 */
class ElementSaveCallback implements BiCallback<Boolean, List<ElementDataBean>> {

    final ElementListCallback listCallback;
    final ArrayList elements;
    final ApiElementList response;

    ElementSaveCallback(ElementListCallback listCallback, ArrayList elements, ApiElementList response) {
        this.listCallback = listCallback;
        this.elements = elements;
        this.response = response;
    }

    final void saveElements() {
        // The root total is taken only when a page is saved, so a failed save keeps the earlier
        // total.
        listCallback.loader.rootBucket.totalCount = response.totalNum;
        if (listCallback.loader.reverseOrder) {
            for (GroupElement element : (ArrayList<GroupElement>) elements) {
                if (element == null) {
                    continue;
                }

                if (!element.isChapter) {
                    continue;
                }

                if (element.chapter == null) {
                    continue;
                }

                String chapterId = element.chapter.chapterId;
                // Removing first keeps each id listed at most once: a studied chapter ends up
                // collapsed and any other one expanded, whatever its earlier state.
                listCallback.loader.collapsedChapterIds.remove(chapterId);
                if (element.chapter.isStudied()) {
                    listCallback.loader.collapsedChapterIds.add(chapterId);
                }

            }
        }
        // removeAll then addAll moves elements already held to the end rather than duplicating
        // them.
        listCallback.loader.rootBucket.elements.removeAll(elements);
        listCallback.loader.rootBucket.elements.addAll(elements);
        listCallback.loader.loadNextPage(listCallback.callback);
    }

    @Override
    public void onResult(Boolean result, List<ElementDataBean> list) {
        if (listCallback.loader.isStale(listCallback.appendMode)) {
            return;
        }

        if (result != null && result) {
            if (!listCallback.loader.reverseOrder) {
                saveElements();
                return;
            }
            ArrayList<Chapter> chapters = new ArrayList<>();

            for (GroupElement element : (ArrayList<GroupElement>) elements) {
                if (!element.isChapter) {
                    continue;
                }
                if (element.chapter == null) {
                    continue;
                }
                chapters.add(element.chapter);
            }

            if (chapters.isEmpty()) {
                saveElements();
                return;
            }

            GroupDetailModelImpl.fetchChapterCompleteList(listCallback.loader.groupId, chapters, listCallback.forceLoad, new ChapterSyncCallback(this));
            return;
        }
        // A null or false result from the extras load fails the request.
        listCallback.loader.failLoading(listCallback.callback);
    }
}
