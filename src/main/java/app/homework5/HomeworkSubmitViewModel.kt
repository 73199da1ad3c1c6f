/*
 * Holds the element, resource list and homework id fetched by loadElementData, and exposes them to
 * the launch code once onLoadSuccess fires. loadElementData sends one or three API requests in a
 * single ApiAgent.requestList batch and relays the batch's start, success and end callbacks to an
 * ElementLoadView. Until a success callback has stored results, the getters return null and
 * buildLimitParameter returns defaults. Each success overwrites all three fields, and a failure
 * leaves them as they were.
 */
package app.homework5

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean
import com.melsanor.bean.ElementDataBean
import com.melsanor.bean.homework.HomeworkData
import com.melsanor.business.common.resource.ResourceImageBean
import com.melsanor.http.api.body.ApiElementGet
import com.melsanor.http.api.body.homework.ApiHomeworkSave
import com.melsanor.http.api.body.resource.ApiResourceListGetV2
import com.melsanor.support.networklib.api.ApiAgent
import com.melsanor.support.networklib.api.ApiCallback
import com.melsanor.support.networklib.api.ApiObj
import conversion.FlagConverter

class HomeworkSubmitViewModel {

    private var element: ElementDataBean? = null

    /**
     * Read from the homework-save request, so it is only filled when that request was part of the
     * batch.
     */
    private var homeworkId: String? = null
    private var resources: List<ResourceImageBean>? = null

    fun getElement(): ElementDataBean? {
        return element
    }

    fun getResources(): List<ResourceImageBean>? {
        return resources
    }

    fun getHomeworkId(): String? {
        return homeworkId
    }

    /**
     * 构建作业提交页面使用的参数
     */
    fun buildLimitParameter(): LimitParameterBean {
        // Both paths return a bean, so callers get a non-null object; without an element or setup
        // its fields keep their defaults.
        val bean = LimitParameterBean()

        if (this.element == null || this.element?.setup == null) {
            return bean
        }

        val setup = this.element!!.setup
        bean.aiExpressiveLimitScore = setup.aiScoreLimitLowest
        bean.aiKeywordLimitScore = setup.ai_keyword_evaluation_score_limit
        bean.timeLimit = setup.mediaTimeLimitLowest
        bean.rallaRenLimitScore = setup.rallaRenPracticeScoreLimit
        // allowSkipRallaRen is a text flag that FlagConverter.isOneText turns into a boolean.
        bean.canSkip = FlagConverter.isOneText(setup.allowSkipRallaRen)
        bean.maxTimeLimit = setup.mediaTimeHighestLimit

        return bean
    }

    /**
     * 是否为演讲者模式的作业
     */
    fun isSpeakerMode(): Boolean {
        // True only when the setup exists and speakerMode equals 1; a null element or setup yields
        // false.
        return this.element?.setup?.takeIf { it.speakerMode == 1 } != null
    }

    /**
     * 获取作业相关数据
     */
    fun loadElementData(elementId: String?, showProgressBar: Boolean, view: ElementLoadView) {
        // The element request is always first. The resource and save request objects are built
        // either way but are only added when showProgressBar is true.
        val requestList = mutableListOf<ApiObj<*>>()

        val elementRequest = ApiElementGet()
        elementRequest.element.elementId = elementId
        requestList.add(elementRequest.buildApiObj())

        val resourceRequest = ApiResourceListGetV2()
        resourceRequest.parent_id = elementId
        resourceRequest.parent_type = "4"
        resourceRequest.resource_type = "8"

        val createHomeworkObj = ApiHomeworkSave().apply {
            parentId = elementId
            submitStatus = 0
            homeworkData = HomeworkData("11", "")
            videoSource = "2"
        }

        if (showProgressBar) {
            requestList.add(resourceRequest.buildApiObj())
            requestList.add(createHomeworkObj.buildApiObj())
        }

        ApiAgent.requestList(requestList, object : ApiCallback() {
            override fun start() {
                view.onLoadStart()
            }

            override fun success(errorCode: String, errorMessage: String, obj: ApiObj<*>?) {
                element = elementRequest.dataResult
                // Null entries are dropped, only resource_type 8 is kept, and each one is copied
                // into a new ResourceImageBean with url, thumb_url and file_size. A null list
                // becomes empty, so resources is non-null after any success.
                resources = resourceRequest.resourceDataListV2?.filterNotNull()?.filter {
                    it.resource_type == 8
                }?.map {
                    val bean = ResourceImageBean()
                    bean.url = it.url
                    bean.thumb_url = it.thumb_url
                    bean.file_size = it.file_size
                    return@map bean
                }.orEmpty()
                homeworkId = createHomeworkObj.homeworkId
                view.onLoadSuccess()
            }

            // On failure onLoadSuccess is not called, so no field changes and no screen is opened.
            override fun failure(errorCode: String, errorMessage: String, data: String) {}
            override fun end() {
                view.onLoadEnd()
            }
        })
    }
}
