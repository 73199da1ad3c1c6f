/*
 * Receives one page of root-level elements, which mixes plain sessions and chapter entries. After
 * a stale check it keeps the root page number in step with the request. It collects only the
 * non-chapter sessions for GroupDetailModelImpl.loadElementExtras, then hands the full page and
 * the response to ElementSaveCallback for storing.
 */
package app.groupdetail;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.http.api.body.ApiElementList;

import java.util.ArrayList;

import callback.DataCallback;

/**
 * 拉取小节返回的小节集合
 */
class ElementListCallback implements DataCallback<ApiElementList> {

    final boolean appendMode;
    final DataCallback callback;
    final boolean forceLoad;
    final GroupElementLoader loader;

    ElementListCallback(GroupElementLoader loader, boolean appendMode, DataCallback callback, boolean forceLoad) {
        this.loader = loader;
        this.appendMode = appendMode;
        this.callback = callback;
        this.forceLoad = forceLoad;
    }

    @Override
    public void failure(String code, String msg) {
        if (loader.isStale(appendMode)) {
            return;
        }
        if (appendMode) {
            // Undoes the increment done by fetchRootSessions before the request, so the next
            // append retries the same page.
            loader.rootBucket.pageIndex -= 1;
        }
        loader.failLoading(callback);
    }

    @Override
    public void success(ApiElementList response) {
        if (loader.isStale(appendMode)) {
            return;
        }
        if (!appendMode) {
            loader.rootBucket.pageIndex = 1;
        }

        ArrayList<GroupElement> elements = response.elements;
        if (elements == null || elements.isEmpty()) {
            // An empty page leaves the root total unchanged; loadNextPage decides whether to fetch
            // more or answer.
            loader.loadNextPage(callback);
            return;
        }

        ArrayList<ElementDataBean> dataBeans = new ArrayList<>();
        for (GroupElement element : elements) {
            if (element.isChapter) {
                continue;
            }
            dataBeans.add(element.session);
        }

        GroupDetailModelImpl.loadElementExtras(dataBeans, new ElementSaveCallback(this, elements, response));
    }

    @Override
    public void end() {
        // no-op
    }
}
