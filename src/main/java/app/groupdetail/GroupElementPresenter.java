/*
 * Builds one flat, paged list of a group's elements in which the loaded sessions of every chapter
 * whose id is not in expandedChapterIds follow that chapter's row. Top-level items and each
 * chapter's sessions are fetched 50 per page through GroupDetailModelImpl and kept in ChapterState
 * objects. rebuildElements merges them into elements, and loadElements hands a copy to the caller,
 * stores a count type in AppPreferences and posts a completion event on EventBus. refreshElements
 * starts over or loads more, and fetchPage chooses whether the next request is a chapter's
 * sessions or another top-level page.
 */
package app.groupdetail;

import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.library.util.NumberUtil;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.http.api.body.ApiChapterSessionList;
import com.melsanor.http.api.body.ApiElementList;
import com.melsanor.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.ValueCallback2;

import events.GroupElementListFetchCompleteEvent;

import org.greenrobot.eventbus.EventBus;

import mvp.BaseView;
import callback.DataCallback;

public class GroupElementPresenter {

  /**
   * Set by attachView and cleared by detachView. While it is null, refreshElements does nothing
   * and fetch responses are dropped.
   */
  private BaseView view;
  private String groupId;
  private boolean isTeacher;
  /**
   * True when the latest fetchPage was a first-page load, so shouldSkipLoad drops load-more
   * responses still in flight.
   */
  private boolean isCollapsedLoad;
  /**
   * Chapters whose ids appear here are marked collapsed and add no session rows. The list is held
   * by reference, so changes made by its owner apply on the next rebuild.
   */
  private final ArrayList<String> expandedChapterIds;
  
  private ChapterState rootState;
  /**
   * Per-chapter paging state keyed by chapterId. It is created lazily by getChapterState and
   * cleared on a full refresh.
   */
  private Map<String, ChapterState> chapterStates;
  private ArrayList<GroupElement> elements;
  /**
   * Set when refreshElements starts. Cleared when a reset load finishes, or when notifyFailure
   * runs with a callback. While set, it blocks overlapping load-more requests.
   */
  private boolean loadingInProgress;
  /**
   * Together with lastLoadMoreFlag, holds the isCollapsed and isLoadMore arguments of the latest
   * fetchPage call, replayed when a reset load builds too few rows.
   */
  private boolean lastLoadMore;
  private boolean lastLoadMoreFlag;

  public GroupElementPresenter(String groupId, ArrayList<String> expandedChapterIds) {
    this.groupId = groupId;
    this.expandedChapterIds = expandedChapterIds;
    this.rootState = new ChapterState();
    this.chapterStates = new HashMap<>();
    this.elements = new ArrayList<>();
  }

  /**
   * Example: after a refresh starts, a response from an earlier load-more still arrives with
   * isLoadMore true and is ignored, while the new first-page response passes.
   */
  private boolean shouldSkipLoad(boolean isLoadMore) {
    return view == null || isCollapsedLoad && isLoadMore;
  }

  /**
   * Appends each top-level item and, after each non-collapsed chapter, all of that chapter's
   * loaded sessions. It stops at the first such chapter that still has unloaded pages, so later
   * top-level items stay hidden until that chapter is complete.
   */
  private void rebuildElements() {
    elements.clear();

    ArrayList<GroupElement> elementList = rootState.elements;
    if (elementList == null || elementList.isEmpty()) {
      return;
    }

    for (GroupElement item : elementList) {
      // Removing before adding, matched by equals, leaves a single copy of the item, moved to the
      // end.
      elements.remove(item);
      elements.add(item);

      if (item.isChapter) {
        Chapter chapter = item.chapter;
        if (chapter != null) {
          chapter.groupId = groupId;
          chapter.isCollapsed = expandedChapterIds.contains(chapter.chapterId);
          if (!chapter.isCollapsed) {
            // Creates an empty state for a chapter not fetched yet, seeded with its sessionCount
            // as the total.
            ChapterState cs = getChapterState(chapter);
            if (cs != null) {
              elements.removeAll(cs.elements);
              elements.addAll(cs.elements);
              if (hasMorePages(cs)) {
                break;
              }
            }
          }
        }
      }
    }
  }

  private void loadElements(boolean isCollapsed, boolean isReset, DataCallback<List<GroupElement>> callback) {
    rebuildElements();

    // The list counts as complete only when the top level has no more pages and no non-collapsed
    // chapter has unloaded sessions.
    boolean isFull = !hasMoreRootPages(rootState);
    if (isFull) {
      ArrayList<GroupElement> elementList = rootState.elements;
      if (elementList != null && !elementList.isEmpty()) {
        for (GroupElement item : elementList) {
          if (item.isChapter) {
            Chapter chapter = item.chapter;
            if (chapter != null
                && !expandedChapterIds.contains(chapter.chapterId)
                && hasMorePages(getChapterState(chapter))) {
              isFull = false;
              break;
            }
          }
        }
      }
    }

    if (isReset) {
      // Example: 5 rows with pages still pending trigger another fetchPage with the last
      // arguments, and the callback is only reached once 12 rows exist or nothing remains.
      boolean shouldRefetch = !isFull && elements.size() < 12;
      if (shouldRefetch) {
        fetchPage(lastLoadMore, lastLoadMoreFlag, callback);
        return;
      }
      loadingInProgress = false;
    }

    if (callback != null) {
      int elementCount = elements.size();
      // 0: no elements, 2: several elements or one chapter with loaded sessions, 1: otherwise
      int countType = elementCount == 0 ? 0
          : elementCount > 1 ? 2
              : (!elements.get(0).isChapter || elements.get(0).chapter == null || TextUtils.isEmpty(elements.get(0).chapter.chapterId)
              || chapterStates == null || chapterStates.get(elements.get(0).chapter.chapterId) == null
              || chapterStates.get(elements.get(0).chapter.chapterId).elements == null
              || chapterStates.get(elements.get(0).chapter.chapterId).elements.size() <= 0)
                  ? -1 : 2;
      // Example: one plain session row yields -1 above and is stored as 1, and a single chapter
      // with no loaded sessions also stores 1.
      countType = countType == -1 ? 1 : countType;

      // Stored as "groupId:countType" under one key for all groups, so each group overwrites the
      // last value.
      AppPreferences.getInstance().put("groupElementCountType", groupId + ":" + countType);

      // A copy, so later rebuilds do not change the list the caller holds.
      callback.success(new ArrayList<>(elements));
      callback.end();

      EventBus.getDefault().post(new GroupElementListFetchCompleteEvent(groupId, isFull));
    }

    // Only queryElements passes isCollapsed true. Reloads after a fetch pass false, so this
    // chained load-more does not repeat from fetch results.
    if (!isFull && isCollapsed) {
      fetchPage(false, true, callback);
    }
  }

  private void reloadElements(DataCallback<List<GroupElement>> callback) {
    loadElements(false, true, callback);
  }

  /**
   * Returns null for a missing chapter or an empty id. A new state starts at page 0, so a chapter
   * with 120 sessions reports more pages before any fetch.
   */
  private ChapterState getChapterState(Chapter chapter) {
    if (chapter == null || TextUtils.isEmpty(chapter.chapterId)) {
      return null;
    }

    ChapterState cs = chapterStates.get(chapter.chapterId);
    if (cs == null) {
      cs = new ChapterState();
      cs.chapter = chapter;

      cs.totalNum = NumberUtil.parseInt(chapter.sessionCount);
      chapterStates.put(chapter.chapterId, cs);
    }
    return cs;
  }

  /**
   * With no state for the id, it only rebuilds. A load-more increments the page before the
   * request, and failure decrements it, so a failed page-3 request leaves page at 2.
   */
  private void loadChapterSessions(boolean isCollapsed, boolean isLoadMore, String chapterId, DataCallback<List<GroupElement>> callback) {
    if (TextUtils.isEmpty(chapterId) || chapterStates == null) {
      reloadElements(callback);
      return;
    }

    ChapterState cs = chapterStates.get(chapterId);
    if (cs == null) {
      reloadElements(callback);
      return;
    }
    Chapter chapter = cs.chapter;
    int page = isLoadMore ? ++cs.page : 1;

    GroupDetailModelImpl.fetchChapterSessions(isTeacher, chapterId, chapter.groupId, page, isCollapsed, new DataCallback<ApiChapterSessionList>() {
      @Override
      public void success(ApiChapterSessionList resultData) {
        if (shouldSkipLoad(isLoadMore)) {
          return;
        }

        if (!isLoadMore) {
          cs.page = 1;
        }

        ArrayList<GroupElement> elementList = resultData.elements;
        // An empty page only rebuilds, and totalNum keeps its previous value.
        if (elementList == null || elementList.isEmpty()) {
          reloadElements(callback);
          return;
        }

        // The server total replaces the value seeded from sessionCount.
        cs.totalNum = resultData.totalNum;

        ArrayList<ElementDataBean> sessions = new ArrayList<>();
        for (GroupElement elementItem : elementList) {
          elementItem.session.chapterId = chapterId;
          sessions.add(elementItem.session);
        }

        // Uses the same remove-then-add merge as rebuildElements, so refetched sessions are not
        // duplicated.
        cs.elements.removeAll(elementList);
        cs.elements.addAll(elementList);
        reloadElements(callback);
      }

      @Override
      public void failure(String errorCode, String errorMsg) {
        if (shouldSkipLoad(isLoadMore)) {
          return;
        }

        if (isLoadMore) {
          cs.page--;
        }

        notifyFailure(callback);
      }

      @Override
      public void end() {
      }
    });
  }

  /**
   * Top-level counterpart of loadChapterSessions, with the same paging, rollback and merge rules
   * applied to rootState.
   */
  private void fetchElementPage(boolean isCollapsed, boolean isLoadMore, DataCallback<List<GroupElement>> callback) {
    GroupDetailModelImpl.fetchElements(isTeacher, groupId, isLoadMore ? ++rootState.page : 1, isCollapsed, new DataCallback<ApiElementList>() {
      @Override
      public void success(ApiElementList resultData) {
        if (shouldSkipLoad(isLoadMore)) {
          return;
        }

        if (!isLoadMore) {
          rootState.page = 1;
        }

        ArrayList<GroupElement> elementList = resultData.elements;
        if (elementList == null || elementList.isEmpty()) {
          reloadElements(callback);
          return;
        }

        rootState.totalNum = resultData.totalNum;
        rootState.elements.removeAll(elementList);
        rootState.elements.addAll(elementList);
        reloadElements(callback);
      }

      @Override
      public void failure(String errorCode, String errorMsg) {
        if (shouldSkipLoad(isLoadMore)) {
          return;
        }

        if (isLoadMore) {
          rootState.page--;
        }

        notifyFailure(callback);
      }

      @Override
      public void end() {
      }
    });
  }

  // a page holds 50 items
  private boolean hasMorePages(ChapterState cs) {
    // Example: totalNum 120 with page 2 gives 120 > 100, so there are more pages, while page 3
    // gives 120 > 150, false.
    return cs != null && cs.totalNum > cs.page * 50;
  }

  private boolean hasMoreRootPages(ChapterState cs) {
    return cs != null && cs.totalNum > cs.page * 50;
  }

  /**
   * Reports failure without codes. loadingInProgress is only cleared when a callback is given.
   */
  private void notifyFailure(DataCallback<List<GroupElement>> callback) {
    if (callback != null) {
      callback.failure(null, null);
      callback.end();
      loadingInProgress = false;
    }
  }

  @UiThread
  public void attachView(BaseView view) {
    this.view = view;
  }

  /**
   * Returns the already built list without a request, unless isFilterCollapsed is true and data
   * remains. Only success is forwarded to valueCallback.
   */
  public void queryElements(boolean isFilterCollapsed, ValueCallback2<List<GroupElement>> valueCallback) {
    DataCallback<List<GroupElement>> callback = valueCallback != null ? new DataCallback<List<GroupElement>>() {
      @Override
      public void success(List<GroupElement> resultData) {
        valueCallback.callback(resultData);
      }

      @Override
      public void failure(String errorCode, String errorMsg) {

      }

      @Override
      public void end() {

      }
    } : null;
    loadElements(isFilterCollapsed, false, callback);
  }

  @UiThread
  public void detachView() {
    this.view = null;
  }

  /**
   * A load-more during another load fails at once. Any other call discards all paging and chapter
   * data, so fetching restarts at the first top-level page.
   */
  public void refreshElements(boolean isCollapsed, boolean isLoadMore, DataCallback<List<GroupElement>> callback) {
    if (view == null) {
      return;
    }

    if (loadingInProgress && isLoadMore) {
      notifyFailure(callback);
      return;
    }
    loadingInProgress = true;

    if (!isLoadMore) {
      rootState.page = 0;
      rootState.totalNum = 0;
      rootState.elements.clear();
      chapterStates.clear();
    }
    fetchPage(isCollapsed, isLoadMore, callback);
  }

  /**
   * Order of requests: the first top-level page when nothing is loaded, then the first
   * non-collapsed chapter with unloaded sessions, then the next top-level page, otherwise only a
   * rebuild. This matches where rebuildElements stops.
   */
  private void fetchPage(boolean isCollapsed, boolean isLoadMore, DataCallback<List<GroupElement>> callback) {
    isCollapsedLoad = !isLoadMore;
    lastLoadMore = isCollapsed;
    lastLoadMoreFlag = isLoadMore;

    if (rootState.elements.isEmpty()) {
      fetchElementPage(isCollapsed, isLoadMore, callback);
      return;
    }

    for (GroupElement item : rootState.elements) {
      if (!item.isChapter) {
        continue;
      }

      Chapter chapter = item.chapter;
      if (chapter == null) {
        continue;
      }

      if (!expandedChapterIds.contains(chapter.chapterId)) {
        ChapterState cs = getChapterState(chapter);
        if (hasMorePages(cs)) {
          loadChapterSessions(isCollapsed, isLoadMore, chapter.chapterId, callback);
          return;
        }
      }
    }

    if (!hasMoreRootPages(rootState)) {
      reloadElements(callback);
      return;
    }

    fetchElementPage(isCollapsed, isLoadMore, callback);
  }

  /**
   * page counts pages loaded (0 before any), totalNum is the server total, and elements
   * accumulates fetched items in arrival order.
   */
  class ChapterState {
    Chapter chapter;
    ArrayList<GroupElement> elements = new ArrayList<>();
    int page;
    int totalNum;
  }
}
