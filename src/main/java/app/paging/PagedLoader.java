/*
 * Keeps the state of a paged list fetched through requestPage. refresh loads page 1 and replaces
 * the stored result, page info and items. loadMore requests the page after pageInfo.currentPage
 * and merges its items into the list. Both requests run on the io scheduler, and their map steps
 * update the fields on the Android main thread.
 */
package app.paging;

import com.library.util.NumberUtil;
import com.melsanor.widget.recycle.model.PageInfo;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public abstract class PagedLoader<CD> {

  public PageResult<CD> result;
  public PageInfo pageInfo;
  public List<CD> items;

  public void reset() {
    result = null;
    pageInfo = null;
    items = null;
  }

  public boolean hasMore() {
    // Before the first load pageInfo is null, so hasMore reports true.
    return pageInfo == null || NumberUtil.parseInt(pageInfo.currentPage) < NumberUtil.parseInt(pageInfo.totalPageNum);
  }

  protected abstract Flowable<? extends PageResult<CD>> requestPage(int pageNo);

  public Flowable<Object> refresh() {

    return requestPage(1)
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map((result) -> {
          this.result = result;
          pageInfo = result.getPageInfo();
          items = result.getList();
          return result;
        });
  }

  public Flowable<Object> loadMore() {

    // pageInfo is read as soon as loadMore is called, so a page must already have been loaded.
    return requestPage(NumberUtil.parseInt(pageInfo.currentPage) + 1)
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map((result) -> {
          this.result = result;
          pageInfo = result.getPageInfo();
          List<CD> temp = result.getList();
          if (items == null) {
            this.items = temp;
          } else {
            // Removing and then re-adding moves items that are already present (by equals) to the
            // end in the new page's order instead of duplicating them.
            items.removeAll(temp);
            items.addAll(temp);
          }
          return result;
        });
  }

}
