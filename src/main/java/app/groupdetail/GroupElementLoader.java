/*
 * Keeps the paged list of a group's sessions and chapters and turns it into the flat list a screen
 * shows. Root elements live in rootBucket and each chapter's sessions in their own ChapterBucket,
 * both paged 50 per page. requestData resets state on refresh and calls fetchData. fetchData asks
 * for the next page of the first expanded chapter still missing sessions, or else of the root. The
 * callback classes store the page and call loadNextPage, which either fetches again or delivers
 * the rebuilt flat list. Nothing is fetched until attachView sets a view.
 */
package app.groupdetail;

import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.library.util.NumberUtil;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.model.GroupCount;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.BaseView;
import callback.DataCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.callbacks.ValueCallback2;
import app.holder.ElementHolderY;
import events.GroupElementListFetchCompleteEvent;

public class GroupElementLoader {

    /**
     * Set by attachView and cleared by detachView; while it is null, requestData does nothing and
     * isStale reports every reply stale.
     */
    private BaseView view;

    String groupId;                             // 页面对象id
    final ChapterBucket rootBucket;             //根目录桶
    private final Map<String, ChapterBucket> chapterBuckets;          // 章节桶列表 key:章节id
    /**
     * The list object comes from the constructor and is edited in place, including by
     * ElementSaveCallback, so the caller sees the changes. rebuildFlatList, loadFlatList and
     * fetchData skip the sessions of chapters listed here.
     */
    final ArrayList<String> collapsedChapterIds; // 折叠章节id
    /**
     * Rebuilt from the buckets by rebuildFlatList; callers are given a copy of it.
     */
    private final ArrayList<GroupElement> flatElements; // 加载好的所有数据

    /**
     * Set by requestData and cleared when loadFlatList delivers after a fetch or when failLoading
     * gets a callback; while it is set, append requests fail at once.
     */
    private boolean loading;
    private GroupData groupData;
    /**
     * Any other value counts as descending in isAscending; setGroupData takes it from the group's
     * session sort flag.
     */
    private int sortType = 1; // 1-顺序
    /**
     * Passed to both fetch calls; when it is set, saved root pages also go through the chapter
     * completion fetch and studied chapters are collapsed.
     */
    boolean reverseOrder;

    private boolean pendingForce;    // 最近一次拉取的forceLoad参数
    private boolean pendingRefresh;  // 最近一次拉取的appendMode参数
    private boolean pendingAppend;   // 最近一次为刷新时,忽略追加拉取的回调

    /**
     * 会话列表加载器
     */
    public GroupElementLoader(String groupId, ArrayList<String> collapsedChapterIds) {
        this.groupId = groupId;
        this.collapsedChapterIds = collapsedChapterIds;
        rootBucket = new ChapterBucket();
        chapterBuckets = new HashMap<>(); // 章节桶列表 key:章节id
        flatElements = new ArrayList<>(); // 加载好的所有数据
    }

    /**
     * 数据桶
     */
    static class ChapterBucket {

        /**
         * hasMoreSessions and hasMoreRoot compare this with pageIndex * 50; a chapter bucket
         * starts from the chapter's sessionCount.
         */
        int totalCount; // 当前桶全部数据总和
        int pageIndex; // 当前桶页码,0表示未加载过
        /**
         * Set for chapter buckets made by getChapterBucket; fetchChapterSessions reads its
         * groupId.
         */
        Chapter chapter;
        ArrayList<GroupElement> elements = new ArrayList<>(); // 结果集
    }

    /**
     * The sort flag is taken only when group info is present; otherwise the earlier sortType
     * stays. groupData also feeds adjustSessionCount and, in descending order, refreshIndexes.
     */
    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
        if (groupData != null && groupData.groupInfo != null) {
            this.sortType = groupData.groupInfo.getSessionSortFlag();
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    /**
     * Copies the edited fields onto the chapter instance already held in the root list, found by
     * Chapter.equals, so existing buckets and rows see the change. refresh then rebuilds without
     * fetching.
     */
    public void updateChapter(Chapter chapter, ValueCallback2<List<GroupElement>> callback) {

        if (chapter == null) {
            return;
        }

        Chapter newChapter = null;
        Iterator<GroupElement> iterator = rootBucket.elements.iterator();
        while (iterator.hasNext()) {
            GroupElement element = iterator.next();
            if (!element.isChapter) {
                continue;
            }
            if (chapter.equals(element.chapter)) {
                newChapter = element.chapter;
                newChapter.title = chapter.title;
                newChapter.describe = chapter.describe;
                newChapter.status = chapter.status;
                newChapter.syncSessionStatus = chapter.syncSessionStatus;
                break;
            }
        }

        // With sync status "1", the chapter's loaded sessions get a private flag opposite to the
        // chapter's opened state. The scan skips entries without a session and stops at the first
        // chapter entry or at a session tagged with another chapter.
        if (newChapter != null && "1".equals(newChapter.syncSessionStatus)) {
            String chapterId = newChapter.chapterId;
            ChapterBucket chapterBucket = chapterBuckets.get(chapterId);
            if (chapterBucket != null && chapterBucket.elements != null) {
                Iterator<GroupElement> itr = chapterBucket.elements.iterator();
                while (itr.hasNext()) {
                    GroupElement iter = itr.next();
                    if (iter.isChapter) {
                        break;
                    }
                    if (iter.session == null) {
                        continue;
                    }

                    if (!chapterId.equals(iter.session.chapterId)) {
                        break;
                    }

                    iter.session.setPrivate(!newChapter.isOpened());
                }
            }
        }

        this.refresh(callback);
    }

    /**
     * Inserts the new chapter before the run of plain root sessions at the end of the list.
     * Example: in root [pinned S1, C1, S2, S3], where S2 and S3 are unpinned with no chapter id
     * above 0, the scan passes S3 and S2 and stops at C1 with end 2, giving [S1, C1, new, S2, S3].
     */
    public void addChapter(Chapter chapter, ValueCallback2<List<GroupElement>> callback) {
        if (chapter == null) {
            return;
        }

        ArrayList<GroupElement> rootElements = rootBucket.elements;

        int end = rootElements.size();
        for (int i = end - 1; i >= 0; i--) {
            GroupElement element = rootElements.get(i);

            if (element.isChapter) {
                break;
            }

            if (element.session == null) {
                break;
            }

            if (element.session.isTop()) {
                break;
            }

            // A session tagged with a chapter id above 0 also ends the run.
            if (NumberUtil.parseInt(element.session.chapterId) > 0) {
                break;
            }

            end--;
        }

        GroupElement element = new GroupElement();
        element.isChapter = true;
        element.chapter = chapter;
        rootElements.add(end, element);

        this.refresh(callback);
    }

    /**
     * With an empty chapterId, adds or replaces a session at root level; otherwise appends it to
     * that chapter and renumbers the indexes. Then reloads with fetching allowed. In the chapter
     * case the element's session must be non-null.
     */
    public void addSession(String chapterId, GroupElement element, ValueCallback2<List<GroupElement>> callback) {
        if (element == null) {
            return;
        }

        if (TextUtils.isEmpty(chapterId)) {
            ArrayList<GroupElement> rootElements = rootBucket.elements;

            // indexOf uses the element's equals, so an equal element already at root level is
            // swapped in place for the new instance.
            int index = rootElements.indexOf(element);

            if (index == -1) {
                for (String key : chapterBuckets.keySet()) {
                    ChapterBucket chapterBucket = chapterBuckets.get(key);
                    if (chapterBucket == null || chapterBucket.elements == null) {
                        continue;
                    }

                    int i = chapterBucket.elements.indexOf(element);
                    if (i != -1) {
                        chapterBucket.elements.remove(i);
                        chapterBucket.elements.add(i, element);
                        this.load(true, callback);
                        return;
                    }
                }

                // A new root session raises the group counts and the root total. In ascending
                // order it is appended only when every root page is loaded; otherwise later pages
                // added with addAll would follow it. In descending order it leads the list.
                adjustSessionCount(true, 1);
                rootBucket.totalCount += 1;
                if (isAscending()) {
                    if (!hasMoreRoot()) {
                        rootElements.add(element);
                    }
                } else {
                    rootElements.add(0, element);
                }
            } else {
                rootElements.remove(index);
                rootElements.add(index, element);
            }
        } else {
            int index = -1;
            ArrayList<GroupElement> rootElements = rootBucket.elements;
            Chapter chapter = null;
            if (rootElements != null) {
                for (int i = 0; i < rootElements.size(); i++) {
                    GroupElement groupElement = rootElements.get(i);
                    if (groupElement.chapter != null && chapterId.equals(groupElement.chapter.chapterId)) {
                        chapter = groupElement.chapter;
                        index = i;
                        break;
                    }
                }
            }

            if (chapter == null) {
                return;
            }

            ChapterBucket bucket = getChapterBucket(chapter);
            if (bucket == null) {
                return;
            }

            boolean isAscending = isAscending();

            // Every session ordered after the new one moves up by one, including the sessions in
            // those chapters' buckets. In ascending order that is everything after the chapter
            // entry; in descending order it is everything before it.
            int start = isAscending ? index + 1 : 0;
            int end = isAscending ? rootElements.size() : index;
            for (int i = start; i < end; i++) {
                GroupElement context = rootElements.get(i);
                if (!context.isChapter) {
                    if (context.session != null) {
                        context.session.index += 1;
                    }
                } else {
                    Chapter ct = context.chapter;
                    if (ct != null) {
                        ChapterBucket cb = getChapterBucket(ct);
                        if (cb != null && cb.elements != null && !cb.elements.isEmpty()) {
                            int size = cb.elements.size();
                            for (int j = 0; j < size; j++) {
                                GroupElement le = cb.elements.get(j);
                                if (le.session != null) {
                                    le.session.index += 1;
                                }
                            }
                        }
                    }
                }
            }

            // The group counts, the bucket total and the chapter's sessionCount each grow by one,
            // so the paging checks and the displayed counts agree.
            adjustSessionCount(true, 1);
            bucket.totalCount = NumberUtil.parseInt(bucket.totalCount) + 1;
            chapter.sessionCount = String.valueOf(NumberUtil.parseInt(chapter.sessionCount) + 1);

            element.session.chapterId = chapterId;
            if (!chapter.isOpened()) {
                element.session.setPrivate(true);
            }
            if (isAscending) {
                // In ascending order the session is appended only if the chapter is fully loaded
                // or this is its first session; otherwise a later page supplies it.
                if (bucket.totalCount == 1 || !hasMoreSessions(bucket)) {
                    bucket.elements.add(element);
                }
            } else {
                bucket.elements.add(0, element);
            }

            // Without this, pageIndex 0 with total 1 makes hasMoreSessions true (1 > 0), and the
            // chapter would be fetched again.
            if (bucket.totalCount == 1 && bucket.pageIndex == 0) { // 如果是空章节需要手动增加
                bucket.pageIndex = 1;
            }
        }

        this.load(true, callback);
    }

    /**
     * Registers with EventBus so onElementUnlock is delivered; pair it with detachView.
     */
    @UiThread
    public void attachView(BaseView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    /**
     * Clearing the view makes every pending reply stale through isStale.
     */
    @UiThread
    public void detachView() {
        view = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds and delivers the current data without fetching more.
     */
    public void refresh(ValueCallback2<List<GroupElement>> callback) {
        load(false, callback);
    }

    /**
     * A null callback skips delivery entirely, and the wrapper ignores failures. With reload set,
     * loadFlatList goes on to fetch if the visible data is incomplete.
     */
    public void load(boolean reload, ValueCallback2<List<GroupElement>> callback) {
        DataCallback<List<GroupElement>> dataCallback = null;
        if (callback != null) {
            dataCallback = new DataCallback<List<GroupElement>>() {
                @Override
                public void failure(String code, String msg) {
                    // no-op
                }

                @Override
                public void success(List<GroupElement> elements) {
                    callback.callback(elements);
                }

                @Override
                public void end() {
                    // no-op
                }
            };
        }
        loadFlatList(reload, false, dataCallback);
    }

    /**
     * 扁平化数据
     */
    private void rebuildFlatList() {
        flatElements.clear();
        ArrayList<GroupElement> rootElements = rootBucket.elements;
        if (rootElements == null || rootElements.isEmpty()) {
            return;
        }

        for (GroupElement element : rootElements) {
            // Removing, then adding, keeps one copy of an element at its latest position.
            flatElements.remove(element);
            flatElements.add(element);

            if (!element.isChapter) {
                continue;
            }

            Chapter chapter = element.chapter;
            if (chapter == null) {
                continue;
            }
            chapter.groupId = groupId;
            chapter.isCollapsed = collapsedChapterIds.contains(chapter.chapterId);
            if (chapter.isCollapsed) {
                continue;
            }
            ChapterBucket cb = getChapterBucket(chapter);
            if (cb != null) {
                flatElements.removeAll(cb.elements);
                flatElements.addAll(cb.elements);
                if (hasMoreSessions(cb)) {
                    break;
                }
            }
        }
    }

    /**
     * Pages hold 50 items. Total 120 with pageIndex 2 gives 120 > 100, so there is more to load;
     * with pageIndex 3, 120 > 150 is false. A null bucket has nothing more.
     */
    private boolean hasMoreSessions(ChapterBucket cb) {
        return cb != null && cb.totalCount > cb.pageIndex * 50;
    }

    /**
     * The same page rule, applied to the root bucket.
     */
    private boolean hasMoreRoot() {
        return rootBucket != null && rootBucket.totalCount > rootBucket.pageIndex * 50;
    }

    private boolean isAscending() {
        return sortType == 1;
    }

    /**
     * The central step after any change or fetched page. currentDataFull is false while the root
     * or any expanded chapter has unloaded pages. After a fetch (newData), it keeps fetching with
     * the last fetch's arguments until the data is full or at least 12 rows are flat. Only then
     * does it clear loading and answer.
     */
    private void loadFlatList(boolean reload, boolean newData, DataCallback<List<GroupElement>> callback) {
        rebuildFlatList();
        boolean currentDataFull = true;
        if (!hasMoreRoot()) {
            ArrayList<GroupElement> rootElements = rootBucket.elements;
            if (rootElements != null && !rootElements.isEmpty()) {
                for (GroupElement element : rootElements) {
                    if (!element.isChapter) {
                        continue;
                    }
                    Chapter chapter = element.chapter;
                    if (chapter == null || collapsedChapterIds.contains(chapter.chapterId)) {
                        continue;
                    }
                    ChapterBucket cb = getChapterBucket(chapter);
                    if (hasMoreSessions(cb)) {
                        currentDataFull = false;
                        break;
                    }
                }
            }
        } else {
            currentDataFull = false;
        }

        if (newData) {
            if (!currentDataFull && flatElements.size() < 12) {
                fetchData(pendingForce, pendingRefresh, callback);
                return;
            }
            loading = false;
        }

        if (callback != null) {
            // Type records how much the group shows: 0 for empty, 1 for a single session or a
            // single chapter with no loaded sessions, and 2 otherwise. It is saved as groupId:type
            // under groupElementCountType.
            int type = 2;
            int size = flatElements.size();
            if (size == 0) {
                type = 0;
            } else if (size <= 1) {
                GroupElement context = flatElements.get(0);
                if (context.isChapter &&
                        context.chapter != null &&
                        !TextUtils.isEmpty(context.chapter.chapterId) &&
                        chapterBuckets != null) {
                    ChapterBucket cb = chapterBuckets.get(context.chapter.chapterId);
                    if (cb == null || cb.elements == null || cb.elements.size() <= 0) {
                        type = 1; // 空章节
                    }
                } else {
                    type = 1;
                }
            }
            AppPreferences.getInstance().put("groupElementCountType", groupId + ":" + type);

            // The caller gets a copy, so later rebuilds do not change the list it holds.
            callback.success(new ArrayList<>(flatElements));
            callback.end();
            EventBus.getDefault().post(new GroupElementListFetchCompleteEvent(groupId, currentDataFull));
        }

        // Only load with reload true reaches this; it starts an append fetch after answering with
        // the current rows.
        if (!currentDataFull && reload) {
            fetchData(false, true, callback);
        }
    }

    /**
     * Entry point the callback classes use after storing a page, or after receiving an empty one.
     */
    final void loadNextPage(DataCallback<List<GroupElement>> callback) {
        loadFlatList(false, true, callback);
    }

    /**
     * 修改小组会话总数
     *
     * @param isAdd true-增加；false-减少
     */
    private void adjustSessionCount(boolean isAdd, int count) {
        if (groupData != null && groupData.groupInfo != null && groupData.groupInfo.group_count != null) {
            GroupCount groupCount = groupData.groupInfo.group_count;
            groupCount.sessionNum = Math.max(0, groupCount.sessionNum + (isAdd ? count : -count));
            groupCount.session_count = String.valueOf(Math.max(0, NumberUtil.parseInt(groupCount.session_count) + (isAdd ? count : -count)));
        }
    }

    /**
     * Records this call's arguments first. pendingAppend marks a refresh so that append replies
     * are dropped as stale, and loadFlatList reuses the other two for follow-up fetches. Chapters
     * are served before more root pages, so the expanded chapters already shown fill in first.
     */
    private void fetchData(boolean forceLoad, boolean appendMode, DataCallback<List<GroupElement>> callback) {
        this.pendingAppend = !appendMode;
        this.pendingForce = forceLoad;
        this.pendingRefresh = appendMode;
        if (rootBucket.elements.isEmpty()) {
            fetchRootSessions(forceLoad, appendMode, callback);
            return;
        }
        ArrayList<GroupElement> rootElements = rootBucket.elements;
        for (GroupElement element : rootElements) {
            if (!element.isChapter) {
                continue;
            }
            Chapter chapter = element.chapter;
            if (chapter == null || collapsedChapterIds.contains(chapter.chapterId)) {
                continue;
            }
            ChapterBucket cb = getChapterBucket(chapter);
            if (hasMoreSessions(cb)) {
                fetchChapterSessions(forceLoad, appendMode, chapter.chapterId, callback);
                return;
            }
        }

        // With nothing left to fetch, it goes straight to delivery.
        if (!hasMoreRoot()) {
            loadNextPage(callback);
            return;
        }

        fetchRootSessions(forceLoad, appendMode, callback);
    }

    /**
     * Returns the cached bucket for the chapter id. On first use it creates one with pageIndex 0
     * and the chapter's sessionCount as total. Returns null for a chapter without an id.
     */
    private ChapterBucket getChapterBucket(Chapter chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.chapterId)) {
            return null;
        }
        ChapterBucket cb = chapterBuckets.get(chapter.chapterId);
        if (cb == null) {
            cb = new ChapterBucket();
            cb.chapter = chapter;
            cb.totalCount = NumberUtil.parseInt(chapter.sessionCount);
            chapterBuckets.put(chapter.chapterId, cb);
        }
        return cb;
    }

    /**
     * 获取章节会话列表
     */
    private void fetchChapterSessions(boolean forceLoad, boolean appendMode, String chapterId, DataCallback<List<GroupElement>> callback) {
        if (TextUtils.isEmpty(chapterId) || chapterBuckets == null) {
            loadNextPage(callback);
            return;
        }
        ChapterBucket bucket = chapterBuckets.get(chapterId);
        if (bucket == null) {
            loadNextPage(callback);
            return;
        }
        Chapter chapter = bucket.chapter;
        int pageIndex = appendMode ? ++bucket.pageIndex : 1;
        GroupDetailModelImpl.fetchChapterSessions(reverseOrder, chapterId, chapter.groupId, pageIndex, forceLoad, new ChapterSessionCallback(this, appendMode, bucket, callback, chapterId));
    }

    /**
     * The same page rule as for chapters, applied to rootBucket; ElementListCallback undoes the
     * increment on failure.
     */
    private void fetchRootSessions(boolean forceLoad, boolean appendMode, DataCallback<List<GroupElement>> callback) {
        boolean reverseOrder = this.reverseOrder;
        String groupId = this.groupId;
        int pageIndex = 1;
        if (appendMode) {
            pageIndex = ++rootBucket.pageIndex;
        }
        GroupDetailModelImpl.fetchElements(reverseOrder, groupId, pageIndex, forceLoad, new ElementListCallback(this, appendMode, callback, forceLoad));
    }

    /**
     * EventBus subscriber, run on the main thread, for unlocked rows. It clears the lock on the
     * first loaded session equal to the holder's element, searching the root first and then the
     * chapter buckets. Nothing is rebuilt or delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElementUnlock(ElementHolderY holder) {
        if (holder.element == null) {
            return;
        }

        ElementDataBean data = holder.element;

        if (rootBucket != null && rootBucket.elements != null && !rootBucket.elements.isEmpty()) {
            for (GroupElement element : rootBucket.elements) {
                if (element.isChapter || !data.equals(element.session)) {
                    continue;
                }
                element.session.setLock(false);
                return;
            }
        }

        if (chapterBuckets == null) {
            return;
        }

        for (String key : chapterBuckets.keySet()) {
            ChapterBucket bucket = chapterBuckets.get(key);
            if (bucket == null) {
                continue;
            }
            for (GroupElement element : bucket.elements) {
                if (!data.equals(element.session)) {
                    continue;
                }
                element.session.setLock(false);
                return;
            }
        }
    }

    /**
     * Sets the permission and the open and close times on the session with this element id,
     * looking at root sessions first and then at chapter buckets. Does nothing if the id is empty
     * or the session is not loaded; otherwise it reloads.
     */
    public void updateSessionPermission(String elementId, int permission, int openTime, int closeTime, ValueCallback2<List<GroupElement>> callback) {
        if (TextUtils.isEmpty(elementId)) {
            return;
        }

        ElementDataBean elementData = null;
        ArrayList<GroupElement> rootElements = rootBucket.elements;
        for (GroupElement element : rootElements) {
            if (element.isChapter) {
                continue;
            }
            ElementDataBean session = element.session;
            if (session == null) {
                continue;
            }
            if (elementId.equals(session.elementId)) {
                session.setAccessPermission(permission);
                session.openTime = openTime;
                session.closeTime = closeTime;
                elementData = session;
                break;
            }
        }

        if (elementData == null) {
            for (String key : chapterBuckets.keySet()) {
                ChapterBucket bucket = chapterBuckets.get(key);
                if (bucket == null) {
                    continue;
                }

                for (GroupElement element : bucket.elements) {
                    if (element.session == null) {
                        continue;
                    }
                    if (elementId.equals(element.session.elementId)) {
                        elementData = element.session;
                        elementData.setAccessPermission(permission);
                        elementData.openTime = openTime;
                        elementData.closeTime = closeTime;

                        // Permission 1 on a chapter session also sets the owning chapter's status
                        // to "1"; the bucket key is the chapter id.
                        if (permission == 1) {
                            for (GroupElement el : rootBucket.elements) {
                                if (!el.isChapter) {
                                    continue;
                                }
                                Chapter chapter = el.chapter;
                                if (chapter == null) {
                                    continue;
                                }
                                if (key.equals(chapter.chapterId)) {
                                    chapter.status = "1";
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }

        if (elementData == null) {
            return;
        }

        this.load(true, callback);
    }

    /**
     * Removes the session from the root or, if it is not there, from the chapter named in its
     * session info. It then lowers the matching totals and counts and shifts the index of every
     * session ordered after it down by one before reloading.
     */
    public void removeSession(SessionData sessionData, ValueCallback2<List<GroupElement>> callback) {
        if (sessionData == null || sessionData.sessionInfo == null || sessionData.sessionInfo.sessionId == null) {
            return;
        }

        int index = -1;
        int chapterIndex = -1;
        boolean remove = false;
        String sessionId = sessionData.sessionInfo.sessionId;
        for (int i = 0; i < rootBucket.elements.size(); i++) {
            GroupElement element = rootBucket.elements.get(i);
            if (element == null) {
                continue;
            }
            if (element.isChapter) {
                continue;
            }

            if (element.session == null) {
                continue;
            }

            if (sessionId.equals(element.session.elementId)) {
                rootBucket.elements.remove(element);
                rootBucket.totalCount--;
                remove = true;
                index = i;
                break;
            }
        }

        ChapterBucket chapterBucket = null;
        if (!remove && !TextUtils.isEmpty(sessionData.sessionInfo.chapterId)) {
            String chapterId = sessionData.sessionInfo.chapterId;
            chapterBucket = chapterBuckets.get(chapterId);
            if (chapterBucket != null) {
                for (int i = 0; i < chapterBucket.elements.size(); i++) {
                    GroupElement element = chapterBucket.elements.get(i);
                    if (element == null) {
                        continue;
                    }

                    if (element.isChapter) {
                        continue;
                    }

                    if (element.session == null) {
                        continue;
                    }

                    if (sessionId.equals(element.session.elementId)) {
                        chapterBucket.elements.remove(element);
                        remove = true;
                        chapterIndex = i;

                        for (int j = 0; j < rootBucket.elements.size(); j++) {
                            GroupElement chapter = rootBucket.elements.get(j);
                            if (chapter.isChapter && chapter.chapter != null && chapterId.equals(chapter.chapter.chapterId)) {
                                index = j;
                                break;
                            }
                        }
                        break;
                    }
                }

                if (remove) {
                    chapterBucket.totalCount = Math.max(0, NumberUtil.parseInt(chapterBucket.totalCount) - 1);
                    Chapter bucketChapter = chapterBucket.chapter;
                    if (bucketChapter != null) {
                        bucketChapter.sessionCount = String.valueOf(Math.max(0, NumberUtil.parseInt(bucketChapter.sessionCount) - 1));
                    }
                }
            }
        }

        // index is the removed session's root position, or the root position of its chapter.
        // Example in ascending order: root [S1 1, S2 2, S3 3] minus S2 leaves S3 at position 1, so
        // the loop from 1 sets it to 2.
        if (index != -1) {
            boolean isAscending = isAscending();
            if (chapterIndex != -1 && chapterBucket != null && chapterBucket.elements != null) {
                // 调整章节内受影响会话的序号
                int start = isAscending ? chapterIndex : 0;
                int end = isAscending ? chapterBucket.elements.size() : chapterIndex;
                for (int i = start; i < end; i++) {
                    GroupElement element = chapterBucket.elements.get(i);
                    if (element == null) {
                        continue;
                    }
                    if (element.session != null) {
                        element.session.index--;
                    }
                }
            }
            // When the session came from a chapter, that chapter's own sessions were already
            // handled above, so ascending order starts after the chapter entry. A root removal
            // starts at the removed slot, which the next element now holds.
            int start = isAscending ? (chapterIndex != -1 ? index + 1 : index) : 0;
            int end = isAscending ? rootBucket.elements.size() : index;
            for (int i = start; i < end; i++) {
                GroupElement element = rootBucket.elements.get(i);
                if (!element.isChapter) {
                    if (element.session != null) {
                        element.session.index--;
                    }
                } else {
                    Chapter chapter = element.chapter;
                    if (chapter != null) {
                        ChapterBucket cb = getChapterBucket(chapter);
                        if (cb != null && cb.elements != null && !cb.elements.isEmpty()) {
                            for (GroupElement le : cb.elements) {
                                if (le.session != null) {
                                    le.session.index--;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (remove) {
            adjustSessionCount(false, 1);
            this.load(true, callback);
        }
    }

    /**
     * Starts a fetch chain. An append while one is running fails at once through failLoading. A
     * refresh empties the root and chapter buckets first; chapter buckets are recreated on demand.
     */
    public void requestData(boolean forceLoad, boolean appendMode, DataCallback<List<GroupElement>> callback) {
        if (view == null) {
            return;
        }
        if (loading && appendMode) {
            failLoading(callback);
            return;
        }
        loading = true;
        if (!appendMode) {
            // 刷新时清空已加载的数据
            ChapterBucket rootBucket = this.rootBucket;
            rootBucket.pageIndex = 0;
            rootBucket.totalCount = 0;
            rootBucket.elements.clear();
            chapterBuckets.clear();
        }
        fetchData(forceLoad, appendMode, callback);
    }

    /**
     * Pinning moves the session to the front of the root list in ascending order, or to the end in
     * descending order; a session not at root level is first taken out of its chapter bucket.
     * Unpinning moves a root session back beside the unpinned entries. Index renumbering follows.
     */
    public void setSessionTop(SessionData sessionData, boolean top, ValueCallback2<List<GroupElement>> callback) {
        if (sessionData == null || sessionData.sessionInfo == null || sessionData.sessionInfo.sessionId == null) {
            return;
        }

        boolean isAscending = isAscending();
        ArrayList<GroupElement> rootElements = rootBucket.elements;
        GroupElement element = GroupElement.getElement(sessionData, rootElements);

        if (!top) {
            if (element != null) {
                rootElements.remove(element);
                int end = rootElements.size();
                int index = isAscending ? end : 0;
                if (isAscending) {
                    // In ascending order the session goes before the first chapter entry or first
                    // unpinned session; if there is none, at the end.
                    find:
                    for (int i = 0; i < rootElements.size(); i++) {
                        GroupElement ele = rootElements.get(i);
                        if (ele == null) {
                            continue;
                        }
                        if (ele.isChapter) {
                            index = i;
                            break;
                        }
                        if (ele.session == null) {
                            continue;
                        }

                        if (!ele.session.isTop()) {
                            index = i;
                            break find;
                        }
                    }
                } else {
                    // In descending order, scanning from the end, it takes the position of the
                    // last chapter entry or unpinned session, pushing that element back one place;
                    // if there is none, it goes at the front.
                    for (int i = end - 1; i >= 0; i--) {
                        GroupElement ele = rootElements.get(i);

                        if (ele == null) {
                            continue;
                        }
                        if (ele.isChapter) {
                            index = i;
                            break;
                        }
                        if (ele.session == null) {
                            continue;
                        }

                        if (!ele.session.isTop()) {
                            index = i;
                            break;
                        }
                    }
                }

                rootElements.add(index, element);
            }
        } else {
            if (element != null) {
                rootElements.remove(element);
                if (isAscending) {
                    rootElements.add(0, element);
                } else {
                    rootElements.add(element);
                }
            } else {
                String chapterId = sessionData.sessionInfo.chapterId;
                if (!TextUtils.isEmpty(chapterId)) {
                    ChapterBucket chapterBucket = chapterBuckets.get(chapterId);
                    if (chapterBucket != null) {
                        ArrayList<GroupElement> chapterElements = chapterBucket.elements;
                        element = GroupElement.getElement(sessionData, chapterElements);
                        if (element != null) {
                            chapterElements.remove(element);
                            // Clearing the chapter link makes the pinned session a root session.
                            element.chapter = null;
                            if (element.session != null) {
                                element.session.chapterId = null;
                            }
                            if (isAscending) {
                                rootElements.add(0, element);
                            } else {
                                rootElements.add(element);
                            }
                        }
                    }
                }
            }
        }
        if (element != null && element.session != null) {
            element.session.setTop(top);
        }

        refreshIndexes();
        refresh(callback);
    }

    /**
     * Renumbers every loaded session in display order: ascending counts up from 1, descending
     * counts down from the group's sessionNum. Example, ascending root [S, C holding A and B, T]:
     * S 1, A 2, B 3, T 4; descending with sessionNum 10 gives 10, 9, 8, 7. In descending order
     * groupData must already be set, because it is read without a null check.
     */
    private void refreshIndexes() {
        boolean isAscending = isAscending();
        ArrayList<GroupElement> rootElements = rootBucket.elements;
        int size = rootElements.size();
        int index = !isAscending ? (groupData.groupInfo == null || groupData.groupInfo.group_count == null ? 0 : groupData.groupInfo.group_count.sessionNum) : 1;
        for (int i = 0; i < size; i++) {
            GroupElement element = rootElements.get(i);
            if (element == null) {
                continue;
            }

            if (!element.isChapter) {
                if (element.session != null) {
                    // The element at root position 0 keeps the starting value, and every later
                    // session steps once. For a chapter at position 0, this also leaves only its
                    // first session on the starting value.
                    if (i != 0) {
                        if (!isAscending) {
                            index--;
                        } else {
                            index++;
                        }
                    }
                    element.session.index = index;
                }
                continue;
            }

            Chapter chapter = element.chapter;
            if (chapter == null) {
                continue;
            }

            ChapterBucket cb = getChapterBucket(chapter);
            if (cb == null || cb.elements == null || cb.elements.isEmpty()) {
                continue;
            }

            boolean first = true;
            for (GroupElement le : cb.elements) {
                if (le.session == null) {
                    continue;
                }

                if (i != 0 || !first) {
                    if (!isAscending) {
                        index--;
                    } else {
                        index++;
                    }
                }
                first = false;
                le.session.index = index;
            }
        }
    }

    /**
     * A reply is stale when the view is gone, or when it belongs to an append while the latest
     * fetch was a refresh.
     */
    final boolean isStale(boolean appendMode) {
        return view == null || (pendingAppend && appendMode);
    }

    /**
     * Reports failure with a null code and message; loading is cleared only when a callback is
     * given.
     */
    final void failLoading(DataCallback<List<GroupElement>> callback) {
        if (callback != null) {
            callback.failure(null, null);
            callback.end();
            loading = false;
        }
    }

}
