/*
 * Holds one element's data bean, merges form values into it, and saves it to the server with two
 * parallel requests. It reports the outcome through callbacks, overridable hooks and an event bus
 * post. The constructor guarantees that the bean and its setup exist, and the later non-null
 * assertions rely on this. Network subscriptions are kept in a composite that onDestroy disposes.
 */
package app.element5

import android.text.TextUtils
import app.element.ElementApi
import app.element.SetupApi
import app.error.AbstractErrorConsumer
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.holder.SessionDataIntHolder
import app.net.ApiClient
import app.net.NetworkRxHelper
import io.reactivex.rxjava3.functions.Consumer as Consumer2
import com.library.util.HostUtil
import com.library.util.JsonUtil
import com.library.util.NumberUtil
import com.melsanor.bean.ElementDataBean
import com.melsanor.bean.ElementSetupBean
import com.melsanor.model.SessionData
import com.melsanor.support.framework.Destroyable
import com.melsanor.support.media.UMULog
import event.ProgressEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class MoreSettingModel(bean: ElementDataBean?) : Destroyable {

    //元件数据
    private var elementData: ElementDataBean? = bean

    private val tag: String = "MoreSettingModel"

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A null bean or setup is replaced by an empty one, so a model built from an Intent without
     * session data still works.
     */
    init {
        if (elementData == null) {
            elementData = ElementDataBean()
        }
        if (elementData?.setup == null) {
            elementData?.setup = ElementSetupBean()
        }
    }

    fun getSession(): SessionData {
        return elementData!!.toSession()
    }

    fun getTag(): String {
        return tag
    }

    fun saveElement(
        dataMap: Map<String, Any?>,
        onStart: Runnable,
        onSuccess: SaveCallback<SessionData>,
        onFailed: Consumer2<FailureConsumer.ErrorInfo>
    ) {
        // Form values are merged first, so both the returned session and the request bodies
        // include them.
        applyDataMap(dataMap)
        // Without an element id there is nothing on the server to update: the merged data is
        // returned with success false, and onStart is not run.
        if (TextUtils.isEmpty(elementData?.elementId)) {
            onSuccess.onResult(getSession(), false)
            return
        }
        // Merges the element save and the setup save; completion fires only after both finish, and
        // an error from either one ends the save through the failure consumer instead.
        val saveObservable = io.reactivex.rxjava3.core.Flowable.merge(NetworkRxHelper.request(ApiClient.getInstance(HostUtil.HOST_API_NEW).buildService(ElementApi::class.java).saveElement(elementData!!.parentId, "1", elementData!!.elementId, elementData!!.resultJson())),
                NetworkRxHelper.request(ApiClient.getInstance(HostUtil.HOST_API_NEW).buildService(SetupApi::class.java).saveSetup("4", elementData!!.elementId, elementData!!.setup.resultJson())))
                .doOnSubscribe(StartRunnableConsumer<Any>(onStart))
                .subscribe(ResultObserver(), object : FailureConsumer(){
                    override fun onInterceptHandleException(error: ErrorInfo): Boolean {
                        UMULog.e(this@MoreSettingModel.getTag(), "element save error : $error")
                        if (NumberUtil.parseInt(error.errorCode) == 30019) {
                            // Error 30019: flip the require flag back
                            getElement()!!.isRequire = !getElement()!!.isRequire
                        }
                        // The calls run in this order: the subclass hook, then the caller's
                        // onFailed, then the base handling.
                        onSaveError(error)
                        onFailed.accept(error)
                        return super.onInterceptHandleException(error)
                    }
                }, object: AbstractErrorConsumer(){
                    override fun run() {
                        UMULog.d(this@MoreSettingModel.getTag(), "complete")
                        val data = getSession()
                        // Completion posts the session on the default EventBus with the value 1,
                        // then calls onSaveSuccess, and finally calls onSuccess with true.
                        org.greenrobot.eventbus.EventBus.getDefault().post(SessionDataIntHolder(data, 1))
                        onSaveSuccess(data)
                        onSuccess.onResult(data, true)
                    }
                })
        // Keeping the subscription lets onDestroy cancel it; a save started after onDestroy is
        // disposed at once, as a disposed CompositeDisposable does with anything added to it.
        disposables.add(saveObservable)
    }

    open fun onSaveSuccess(session: SessionData){
    }

    open fun onSaveError(error: FailureConsumer.ErrorInfo){

    }

    fun getElementId(): String?{
        return elementData!!.elementId
    }

    protected fun getElement(): ElementDataBean? {
        return elementData
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    /**
     * Parses the bean's current result JSON into a new map on each call.
     */
    fun getResultMap(): MutableMap<String, Any> {
        return JsonUtil.json2Map(elementData!!.resultJson())
    }

    /**
     * If the map turns into empty JSON, the bean's response data is left unchanged; subclasses may
     * override this to map values differently.
     */
    open fun applyDataMap(map: Map<String, Any?>) {
        val responseJson = JsonUtil.map2Json(map)
        if (!TextUtils.isEmpty(responseJson)) {
            elementData!!.responseJson(responseJson)
        }
    }

    // Emitted results are ignored; completion is handled by the complete action
    class ResultObserver : NoOpConsumer<Any>() {
        override fun accept(result: Any) {
        }
    }

    private class StartRunnableConsumer<T>(private val onStart: Runnable): Consumer2<Any> {

        /**
         * Runs onStart when the save is subscribed, whatever the start signal is.
         */
        override fun accept(t: Any?) {
            onStart.run()
        }

        fun runStartAction(it: ProgressEvent) {
            onStart.run()
        }

    }
}
