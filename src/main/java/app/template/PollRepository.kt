/*
 * Top-level wrappers that build PollApi against the HOST_API_NEW client and pass each Retrofit
 * Flowable through NetworkRxHelper.request, so callers get one stream per call.
 */
@file:JvmName("PollRepository")

package app.template

import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import com.library.util.JsonUtil
import io.reactivex.rxjava3.core.Flowable
import poll.PollInfo

/**
 * 根据问卷id查询问卷
 */
fun fetchPoll(id: String): Flowable<TemplateEntity?> {
    // Sends get_base, size and page as 0 with parent_type 4, the same fixed values the criteria
    // lookup uses.
    return NetworkRxHelper.request(
        ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .buildService(PollApi::class.java).queryPolls(0, 0, 0, 4, id)
    )
}

/**
 * 根据标准id查询问卷 //标准id和问卷id一样
 */
fun fetchPollByCriteria(id: String): Flowable<TemplateEntity?> {
    // The one id fills both evaluation_criteria_id and id.
    return NetworkRxHelper.request(
        ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .buildService(PollApi::class.java).queryPollsByCriteria(0, 0, 0, 4, id, id)
    )
}

/**
 * 保存问卷
 */
fun savePollTemplate(parentType: String, templateEnt: TemplateEntity): Flowable<PollInfo?> {
    // The whole entity is serialized to JSON and sent as the single data form field.
    return NetworkRxHelper.request(
        ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .buildService(PollApi::class.java)
            .savePoll(JsonUtil.object2Json(templateEnt), parentType)
    )
}
