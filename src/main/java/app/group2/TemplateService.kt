package app.group2

import jz.Field
import jz.FormUrlEncoded
import jz.POST
import app.network2.ResponseBodyWrapper
import pw.e_2

/**
 * Form-encoded POST; referEnterprise is sent as an integer flag, 1 for sync to the enterprise side
 * and 0 for no sync.
 */
interface TemplateService {

    /**
     * 添加模板
     */
    @FormUrlEncoded
    @POST("e_addTemplate")
    fun addTemplate(
            @Field("sessionId") sessionId: String,
            @Field("templateName") templateName: String,
            @Field("referEnterprise") referEnterprise: Int): e_2<ResponseBodyWrapper>
}
