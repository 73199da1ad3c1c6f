/*
 * Sends a session's template name to the server and tells the dialog whether enterprise sync
 * applies. submitTemplate builds the Retrofit service on each call, maps the sync flag to 1 or 0,
 * and returns the request wrapped by NetworkRxHelper for the caller to subscribe to.
 */
package app.group2

import com.library.util.HostUtil
import com.melsanor.constants.TeacherConfig
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.network2.ResponseBodyWrapper
import io.reactivex.rxjava3.core.Flowable

class TemplateRepository(private val sessionId: String) {

    /**
     * 是否支持企业云同步
     */
    fun isEnterpriseSynced(): Boolean {
        return TeacherConfig.isEnterpriseUser()
    }

    /**
     * 提交模板信息
     * @param isReferEnterpriseTemplate true:需要同步
     */
    fun submitTemplate(name: String, isReferEnterpriseTemplate: Boolean): Flowable<ResponseBodyWrapper> {
        val api = ApiClient.getInstance(HostUtil.HOST_TAPP)
                .buildService(TemplateService::class.java)
        return NetworkRxHelper.request(api.addTemplate(sessionId, name, if (isReferEnterpriseTemplate) 1 else 0))
    }
}
