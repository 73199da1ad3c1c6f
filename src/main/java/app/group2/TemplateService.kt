/*
 * Declares a form-encoded POST to e_addTemplate, relative to the client's base host, with the
 * session id, the template name and a 0/1 enterprise-reference flag as form fields.
 */
package app.group2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import app.network2.ResponseBodyWrapper
import io.reactivex.rxjava3.core.Flowable

interface TemplateService {

    /**
     * 添加模板
     */
    @FormUrlEncoded
    @POST("e_addTemplate")
    fun addTemplate(
            @Field("sessionId") sessionId: String,
            @Field("templateName") templateName: String,
            @Field("referEnterprise") referEnterprise: Int): Flowable<ResponseBodyWrapper>
}
