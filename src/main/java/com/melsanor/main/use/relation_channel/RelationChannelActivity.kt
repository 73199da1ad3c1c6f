/*
 * Answers a Flutter channel request that links a practice: its JSON arguments become an
 * ElementPayload on the default EventBus, and the activity closes when a FinishEvent comes back.
 * For the relation channel method, handleRequest stores the FlutterResponse and takes one of four
 * branches, and each branch ends in a FinishEvent except a failed load. The EventReceiver made in
 * onCreate turns that event into a success reply plus finish(), and onDestroy unregisters it.
 */
package com.melsanor.main.use.relation_channel

import android.os.Bundle
import channel.FlutterResponse
import com.library.util.JsonUtil
import com.library.util.StringUtil
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.base.FlutterTransparentActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.support.media.UMULog
import conversion.FlagConverter
import app.element2.ElementContext
import app.element2.ElementLoadListener
import app.element2.ElementLoader
import app.element2.ElementPayload
import app.holder.FinishEvent
import app.homework4.HomeworkBatchRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import progress.ProgressBarHost
import app.relation.RelationPracticeInfo
import app.resource.LanguageResources
import collection.CollectionUtil2

class RelationChannelActivity : FlutterTransparentActivity(), ProgressBarHost {

    private var progressBar: ProgressBarHost.ProgressBarController? = null
    /**
     * Answered with success by the FinishEvent handler; it is null if no relation request arrived,
     * and then the handler only finishes.
     */
    private var pendingResponse: FlutterResponse? = null
    /**
     * Declared lateinit, so onDestroy assumes onCreate has already created it.
     */
    private lateinit var eventReceiver: EventReceiver

    override fun handleRequest(requestData: RequestData, response: FlutterResponse): Boolean {
        if (super.handleRequest(requestData, response)) {
            return true
        }

        if (requestData.method == RELATION_CHANNEL) {
            // The response is stored here and answered when the FinishEvent arrives.
            pendingResponse = response

            requestData.args?.let {
                // A missing flag becomes 0 before isOne converts it; the cast assumes Flutter
                // sends an Int.
                val syncSetup = FlagConverter.isOne((it[SYNC_PRACTICE_SETUP] as Int?) ?: 0)
                val practiceInfoVal = it[PRACTICE_INFO] as String?
                val practiceRelationVal = it[PRACTICE_RELATION_INFO] as String?
                val practiceElement: RelationPracticeInfo? = JsonUtil.Json2Object(practiceInfoVal, RelationPracticeInfo::class.java)
                val practiceRelation: HomeworkBatchRequest? = JsonUtil.Json2Object(practiceRelationVal, HomeworkBatchRequest::class.java)

                val name = StringUtil.parseNonNullString(practiceElement?.name)
                val id = StringUtil.parseNonNullString(practiceElement?.practiceObjId)
                UMULog.d(TAG, "args $it")
                UMULog.d(TAG, "practiceInfoVal $practiceInfoVal")
                UMULog.d(TAG, "practiceRelationVal $practiceRelationVal")
                UMULog.d(TAG, "id-name $id $name")

                // ------------- 以上数据解析 ------------
                if (syncSetup && CollectionUtil2.isNotEmpty(id)) {
                    // Branch order: the sync flag plus an id wins, then a parsed relation object,
                    // then a bare id, and otherwise the request just finishes. Here the element
                    // loads asynchronously by id and the listener drives the progress bar.
                    val loader = ElementLoader()
                    loader.loadElement(id, object : ElementLoadListener{
                        override fun onReady() {
                            hideProgressBar()
                            // Loader fields are read only in onReady, after loading completes.
                            val elementBean = loader.element
                            val template = loader.template
                            val pageInfo = loader.pageInfo
                            val editable = loader.isEditable
                            val elementResources = loader.resources
                            val keywords = loader.keywords
                            UMULog.d(TAG_ASSOCIATED_PRACTICE, "SyncSetup $elementBean $template $elementResources $keywords $pageInfo $editable")
                            ToastUtil.showText(LanguageResources.getString(R.string.relation_successful))
                            val dataSet = ElementContext(elementBean, elementResources, template, pageInfo, editable, keywords)
                            EventBus.getDefault().post(ElementPayload(dataSet, HomeworkBatchRequest(id), name))
                            // Posted after the payload; it answers the Flutter call and closes the
                            // activity.
                            postFinishEvent()
                        }

                        override fun onStart() {
                            showProgressBar()
                        }

                        // Failure only hides the progress bar and toasts a non-empty message; no
                        // FinishEvent is posted, so the activity stays open.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            hideProgressBar()
                            errorMessage?.takeIf { it.isNotEmpty() }?.let {
                                ToastUtil.showText(it)
                            }
                        }
                    })

                } else if (practiceRelation != null) {
                    // The parsed relation is forwarded as is, with no element context and no
                    // toast.
                    EventBus.getDefault().post(ElementPayload(null, practiceRelation, name))
                    postFinishEvent()
                } else if (CollectionUtil2.isNotEmpty(id)) {
                    // A relation is built from the id alone.
                    EventBus.getDefault().post(ElementPayload(null, HomeworkBatchRequest(id), name))
                    ToastUtil.showText(LanguageResources.getString(R.string.relation_successful))
                    postFinishEvent()
                } else {
                    // Nothing to link, yet the call is still answered and the activity closed.
                    postFinishEvent()
                }

                UMULog.d(TAG_ASSOCIATED_PRACTICE, "flutter back $syncSetup $name $id")
            }
            // Returns true even when args is null and the block above is skipped.
            return true
        }
        return false
    }

    fun postFinishEvent() {
        // Reaches every FinishEvent subscriber on the default bus, not only this activity's
        // receiver.
        EventBus.getDefault().post(FinishEvent())
    }

    /**
     * Registers itself on construction and forwards FinishEvent to the activity's handler.
     */
    private class EventReceiver(private val activity: RelationChannelActivity) {
        init {
            EventBus.getDefault().register(this)
        }

        fun unregister() {
            EventBus.getDefault().unregister(this)
        }

        /**
         * MAIN mode delivers on the main thread, so finish() runs there whichever thread posted
         * the event.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: FinishEvent) {
            activity.onEventMainThread(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishEvent) {
        pendingResponse?.success()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventReceiver = EventReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventReceiver.unregister()
    }

    override fun showProgressBar() {
        // Created on first use, then reused.
        progressBar = progressBar ?: ProgressBarHost.ProgressBarController(this)
        progressBar!!.showProgressBar()
    }

    override fun hideProgressBar() {
        progressBar?.hideProgressBar()
    }

    companion object {
        private const val TAG = "RelationChannelData"
        private const val TAG_ASSOCIATED_PRACTICE = "ASSOCIATED_PRACTICE"
        /**
         * Channel method name; the next three constants are keys in its args map.
         */
        private const val RELATION_CHANNEL = "associatedPracticeChannel"
        private const val SYNC_PRACTICE_SETUP = "sync_practice_setup"
        private const val PRACTICE_INFO = "practice_info"
        private const val PRACTICE_RELATION_INFO = "practice_relation_info"
    }
}
