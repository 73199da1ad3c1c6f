/*
 * Exposes a paged list of followed content to the UI and keeps it in step with the list model it
 * wraps. startListening registers for EventBus events and subscribes to the model's change stream,
 * and each change re-runs convertData; stopListening undoes both. Pin, unpin and delete call the
 * model's remote methods, with loading set to true until they finish. changeDepartment switches
 * which department the model pages through.
 */
package com.melsanor.mitaren.common

import androidx.lifecycle.MutableLiveData
import com.google.common.base.Objects
import com.melsanor.mitaren.common.model.FollowingContent
import com.melsanor.mitaren.common.model.FollowingContentListModel
import com.melsanor.widget.recycle.SimpleListPageViewModel
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.following.FollowingContentItem
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.paging.PageCursor

abstract class FollowingContentViewModel<C : FollowingContent, M : FollowingContentListModel<C>, VM : PageCursor>(
    model: M
) : SimpleListPageViewModel<C, M, VM>(model) {
    /**
     * Guards startListening, so a second call neither registers with EventBus twice nor leaves an
     * earlier subscription undisposed.
     */
    private var subscribed = false
    /**
     * Set only in startListening, so stopListening expects startListening to have run first.
     */
    private lateinit var disposable: Disposable
    private val loadingLiveData = MutableLiveData<Boolean>()

    override fun onLoadError(throwable: Throwable) {
        // Results for a department that is no longer selected are dropped silently
        if (throwable is DepartmentIdChangedError) {
            return
        }
        super.onLoadError(throwable)
    }

    override fun onEmptyData() {
        footer.showNoMore()
    }

    fun startListening() {
        if (subscribed) {
            return
        }

        // This registration is what lets onFollowed receive events.
        EventBus.getDefault().register(this)
        // Subscribing also gives the model its change emitter, which pinImmediately and
        // removeImmediately need when they notify.
        disposable = model.changeObservable.subscribe {
            convertData()
        }
        subscribed = true
    }

    fun pinContent(objId: String) {
        model.pinById(objId)
    }

    fun stopListening() {
        EventBus.getDefault().unregister(this)
        disposable.dispose()
        subscribed = false
    }

    val departmentId: String?
        get() = model.departmentId

    val loading: MutableLiveData<Boolean>
        get() = loadingLiveData

    /**
     * Loading stays true until the remote call succeeds or fails. On success the model has already
     * moved the item without notifying, so convertData is called here to show the move.
     */
    fun updatePinned(pinned: Boolean, id: String) {
        loadingLiveData.value = true
        model.setPinnedRemote(pinned, id).subscribe(
            object : NoOpConsumer<Boolean>() {
                override fun accept(success: Boolean) {
                    loading.value = false
                    if (success) {
                        convertData()
                    }
                }
            },
            object : FailureConsumer() {
                override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                    loading.value = false
                    return super.onInterceptHandleException(throwable)
                }
            })
    }

    /**
     * Loading stays true until the call ends. On success the model has already removed the item,
     * and convertData refreshes the shown list.
     */
    fun deleteContent(objId: String) {
        loadingLiveData.value = true
        model.deleteRemote(objId).subscribe(
            object : NoOpConsumer<Boolean>() {
                override fun accept(result: Boolean) {
                    loading.value = false
                    if (result) {
                        convertData()
                    }
                }
            },
            object : FailureConsumer() {
                override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                    loading.value = false
                    return super.onInterceptHandleException(throwable)
                }
            }
        )
    }

    fun changeDepartment(departmentId: String?) {
        val current = this.departmentId
        if (departmentId != current) {
            model.departmentId = departmentId
            // The first assignment only sets the department; later switches reload the list
            if (current != null) {
                // Clears the paged state first, so convertData shows an emptied list before
                // loadData fetches the new department's first page.
                model.reset()
                convertData()
                loadData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onFollowed(event: FollowingContentItem) {
        // Guava's Objects.equal treats two nulls as equal, so when no department is set, events
        // whose contentId is null still pass.
        if (!Objects.equal(event.contentId, departmentId)) {
            return
        }
        // The !! throws if contentTitle is null.
        val id = event.contentTitle!!
        // A pinned event goes through pinById, which may fetch the item. Otherwise the item is
        // dropped from the local list and the change is emitted.
        if (event.pinned) {
            pinContent(id)
        } else {
            model.removeImmediately(id)
        }
    }
}
