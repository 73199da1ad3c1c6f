/*
 * Loads followed content of one type page by page for the current department, and edits the loaded
 * list in place to pin, unpin and delete. Remote calls run on the io scheduler, and their results
 * are mapped on the main thread, where the local list is changed. Edits signal changeObservable
 * with the current time so that a subscriber can rebuild its view. The emitter exists only after
 * changeObservable has a subscriber, so edits that notify need one first. DepartmentIdCheck
 * rejects a page if the department changed after the page was requested.
 */
package com.melsanor.mitaren.common.model

import com.melsanor.mitaren.common.DepartmentIdChangedError
import com.melsanor.widget.recycle.model.PageResult
import app.error.FailureConsumer
import app.error.NoOpConsumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.paging.PagedLoader
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

open class FollowingContentListModel<T : FollowingContent>(
    private val contentType: FollowingContentType
) : PagedLoader<T>() {
    var departmentId: String? = null
    /**
     * Each subscription to changeObservable replaces this emitter with its own.
     */
    private lateinit var listChangeEmitter: Emitter<Long>
    val changeObservable: Observable<Long> = Observable.create<Long> { emitter ->
        listChangeEmitter = emitter
    }.observeOn(AndroidSchedulers.mainThread())

    /**
     * Fetches 20 items per page. The department is captured now so that DepartmentIdCheck can
     * compare it when the result arrives.
     */
    override fun requestPage(page: Int): Flowable<PageResult<T>> {
        val departmentId = this.departmentId
        @Suppress("UNCHECKED_CAST")
        return FollowingContent.fetchFollowingContents(
            departmentId,
            contentType,
            true,
            page,
            20
        ).map(DepartmentIdCheck(departmentId, this))
            .map(PageResultUnwrapper<T>())
    }

    /**
     * Unchecked cast: a page parsed as FollowingContent is treated as a page of T without checking
     * its elements.
     */
    private class PageResultUnwrapper<T : FollowingContent> : Function<PageResult<FollowingContent>, PageResult<T>> {
        override fun apply(followingContentPageResult: PageResult<FollowingContent>): PageResult<T> {
            return followingContentPageResult as PageResult<T>
        }
    }

    /**
     * An item that is already loaded is moved to the place that matches its current isTop value.
     * Otherwise it is fetched from the server.
     */
    fun pinById(objId: String) {
        val orig = this.items
        if (orig != null) {
            for (followingContent in orig) {
                if (objId == followingContent.objId) {
                    pinImmediately(followingContent.isTop, followingContent)
                    return
                }
            }
        }
        // Pinned items lead the list; count them to know how far to fetch
        var top = 0
        // Example: a loaded list [A*, B*, C] gives top 2, and the fetch below then asks for 3
        // items from page 1.
        if (orig != null) {
            for (t in orig) {
                if (t.isTop) {
                    top++
                    continue
                }
                break
            }
        }
        // If every loaded item is pinned, nothing is fetched.
        if (orig != null) {
            if (orig.isNotEmpty() && top == orig.size) {
                return
            }
        }
        fetchItem(objId, ++top).subscribe(
            object : NoOpConsumer<FollowingContent>() {
                @Suppress("UNCHECKED_CAST")
                override fun accept(followingContent: FollowingContent) {
                    pinImmediately(followingContent.isTop, followingContent as T)
                }
            },
            IgnoreAllErrorsHandler()
        )
    }

    /**
     * Used by pinById, where a failed fetch never reaches accept, so the list is left unchanged.
     */
    private class IgnoreAllErrorsHandler : FailureConsumer() {
        override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
            return true
        }
    }

    /**
     * Requests page 1 with size as the page size, so the result holds the first size items for the
     * current department.
     */
    private fun fetchItem(objId: String, size: Int): Flowable<FollowingContent> {
        val departmentId = departmentId
        return FollowingContent.fetchFollowingContents(
            departmentId,
            contentType,
            true,
            1,
            size
        )
            .map(FindFollowingContent(objId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private class FindFollowingContent(private val objId: String) : Function<PageResult<FollowingContent>, FollowingContent> {
        override fun apply(followingContentPageResult: PageResult<FollowingContent>): FollowingContent {
            val list = followingContentPageResult.list
            if (list != null) {
                // Searches from the end, where pinById expects the item it asked for. If the item
                // is absent, the RuntimeException reaches the error consumer instead.
                for (i in list.size - 1 downTo 0) {
                    val content = list[i]
                    if (objId == content.objId) {
                        return content
                    }
                }
            }
            throw RuntimeException("FollowingContent null")
        }
    }

    /**
     * Open so that a subclass can choose the type value per item. Here every objId maps to the
     * model's content type.
     */
    open fun getTypeValue(objId: String): Int {
        return contentType.value
    }

    fun setPinnedRemote(pinned: Boolean, id: String): Flowable<Boolean> {
        return FollowingContent.setFollowingTop(pinned, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(
            object : Function<FollowingStatusResult, Boolean> {
                override fun apply(result: FollowingStatusResult): Boolean {
                    // Only status 1 updates the list. The match is on id rather than objId, and
                    // the item is moved without notifying, leaving the caller to refresh.
                    if (result.status == 1) {
                        items?.also {
                            for (followingContent in it) {
                                if (id == followingContent.id) {
                                    pinImmediately(pinned, followingContent, false)
                                    return true
                                }
                            }
                        }
                    }
                    return false
                }
            }
        )
    }

    fun pinImmediately(pinned: Boolean, pinItem: T, notify: Boolean = true) {
        // With no loaded list, nothing changes and nothing is emitted.
        val items = this.items ?: return
        pinItem.isTop = pinned
        if (pinned) {
            items.remove(pinItem)
            items.add(0, pinItem)
        } else {
            // An unpinned item goes right after the remaining pinned ones
            var pinTop = 0
            for (item in items) {
                if (item.isTop) {
                    pinTop++
                }
            }
            items.remove(pinItem)
            items.add(pinTop, pinItem)
        }
        if (notify) {
            // Needs changeObservable to have a subscriber, since the emitter is set only then.
            listChangeEmitter.onNext(System.currentTimeMillis())
        }
    }

    fun deleteRemote(objId: String): Flowable<Boolean> {
        return FollowingContent.removeFollowingContent(
            this.departmentId,
            getTypeValue(objId),
            objId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(
            object : Function<FollowingStatusResult, Boolean> {
                override fun apply(it: FollowingStatusResult): Boolean {
                    // Only status 1 removes the item locally.
                    if (it.status == 1) {
                        removeImmediately(objId)
                        return true
                    }
                    return false
                }
            }
        )
    }

    /**
     * Removes only the first match. If that empties the list, refresh reloads it. The change is
     * emitted whether or not a match was found.
     */
    fun removeImmediately(objId: String, notify: Boolean = true) {
        var empty = false
        val items = items
        if (items != null) {
            for (followingContent in items) {
                if (objId == followingContent.objId) {
                    items.remove(followingContent)
                    break
                }
            }
            if (items.isEmpty()) {
                empty = true
            }
        }
        if (empty) {
            refresh()
        }
        if (notify) {
            listChangeEmitter.onNext(System.currentTimeMillis())
        }
    }

    /**
     * Holds the department captured at request time. Throwing makes the page fail with
     * DepartmentIdChangedError, which the view model's onLoadError ignores.
     */
    private class DepartmentIdCheck(private val departmentId: String?, private val model: FollowingContentListModel<*>) :
        Function<PageResult<FollowingContent>, PageResult<FollowingContent>> {
        override fun apply(pageResult: PageResult<FollowingContent>): PageResult<FollowingContent> {
            val departmentId = model.departmentId
            if (departmentId != this.departmentId) {
                throw DepartmentIdChangedError()
            }
            return pageResult
        }
    }
}
