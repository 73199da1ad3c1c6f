/*
 * Declares a form POST to the message close endpoint whose fields come from a caller-built map.
 */
package group.certificate

import app.network2.ResponseBodyWrapper
import retrofit2.http.POST

/**
 * 消息通知开关
 */
interface MessageCloseApi {

    @POST("v1/message/close")
    @retrofit2.http.FormUrlEncoded
    fun closeMessage(@retrofit2.http.FieldMap params: Map<String, String>): io.reactivex.rxjava3.core.Flowable<ResponseBodyWrapper>

}
