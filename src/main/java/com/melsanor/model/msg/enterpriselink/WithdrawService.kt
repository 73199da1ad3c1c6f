/*
 * Retrofit interface that POSTs enterprise_id as a form field to the withdraw-application endpoint
 * and returns the body as a Flowable.
 */
package com.melsanor.model.msg.enterpriselink

import io.reactivex.rxjava3.core.Flowable
import app.network2.ResponseBodyWrapper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WithdrawService {
    @FormUrlEncoded
    @POST("napi/v1/enterprise-invitation/withdraw-application")
    fun invitationWithdraw(@Field("enterprise_id") enterpriseId: String): Flowable<ResponseBodyWrapper>
}
