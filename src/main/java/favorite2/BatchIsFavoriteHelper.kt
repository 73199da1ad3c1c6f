/*
 * Sets the isFavorite flag on a list of participation beans using two batch lookups, one for
 * single-section sessions and one for groups. updateFavorites splits the list, joins each side's
 * ids with commas, and merges the two requests. Each response is handled on the main thread by
 * FavoriteResultCallback, which changes the beans in place. The runnable runs only after both
 * requests complete. An error goes to FavoriteErrorHandler, and the completion runnable is then
 * never invoked.
 */
package favorite2

import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.network2.ResponseBodyWrapper
import com.google.common.collect.Collections2
import com.google.common.collect.Lists
import com.library.util.HostUtil
import com.library.util.JsonUtil
import com.library.util.NumberUtil
import com.melsanor.model.GroupParticipateBean
import com.melsanor.support.media.UMULog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

class BatchIsFavoriteHelper {

    companion object {
        private const val TAG = "BatchIsFavoriteHelper"
    }

    fun updateFavorites(list: List<GroupParticipateBean>, runnable: Runnable) {
        // A null element passes neither filter, because both comparisons are false for null, so
        // nulls are dropped from both lists.
        val sessionList = ArrayList(
            Collections2.filter(list) {
                it?.isSingleSectionSession == true
            }
        )
        val groupList = ArrayList(
            Collections2.filter(list) {
                it?.isSingleSectionSession == false
            }
        )

        // Lists.transform returns a lazy view, so the ids are read from the beans when join walks
        // them.
        val sessionIds = Lists.transform(sessionList) {
            it.sessionId
        }
        val groupIds = Lists.transform(groupList) {
            it.groupId
        }

        val api = ApiClient.getInstance(HostUtil.HOST).createService(CollectionApi::class.java)
        // Group ids go out with obj_type 1 and session ids with obj_type 2, matching the two
        // object types in CollectionApi.
        val o1 = api.isCollected(java.lang.String.join(",", groupIds), "1")
        val o2 = api.isCollected(java.lang.String.join(",", sessionIds), "2")

        Flowable.merge(o1, o2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FavoriteResultCallback(sessionList, groupList), FavoriteErrorHandler()){
                runnable.run()
            }
    }

    internal class FavoriteResultCallback(
        private val sessionBeans: ArrayList<GroupParticipateBean>,
        private val groupBeans: ArrayList<GroupParticipateBean>
    ) : NoOpConsumer<ResponseBodyWrapper>() {

        /**
         * Each of the two responses is checked against both lists, because the callback cannot
         * tell which request it came from. For example, {"a":1,"b":0} sets a to true and b to
         * false, and ids missing from the map keep their previous flag.
         */
        override fun accept(result: ResponseBodyWrapper) {
            val map: Map<String, Any> = JsonUtil.json2Map(result.body)
            for (sessionBean: GroupParticipateBean in sessionBeans) {
                if (map.containsKey(sessionBean.sessionId)) {
                    sessionBean.isFavorite = NumberUtil.parseInt(map[sessionBean.sessionId]) == 1
                }
            }
            for (groupBean: GroupParticipateBean in groupBeans) {
                if (map.containsKey(groupBean.groupId)) {
                    groupBean.isFavorite = NumberUtil.parseInt(map[groupBean.groupId]) == 1
                }
            }
        }
    }

    internal class FavoriteErrorHandler : FailureConsumer() {

        /**
         * Logs the error and then returns the base decision, so the default failure handling still
         * runs.
         */
        override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
            UMULog.e(TAG, throwable.toString())
            return super.onInterceptHandleException(throwable)
        }
    }
}
