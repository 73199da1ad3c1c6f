/*
 * Form-encoded Retrofit POST that starts an AI subtitle translation task for a session into the
 * given target language and emits the wrapped response as a Flowable.
 */
package com.melsanor.http.api.body.subtitle

import app.network2.ResponseBodyWrapper
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * AI字幕翻译生成任务
 */
interface IxvaTecTransTaskApiService {
    @FormUrlEncoded
    @POST("v1/session/ai-subtitle-trans-task")
    fun ixvaTecTransTask(@Field("session_id") sessionId: String,
                            @Field("trans_lang") transLang: String): Flowable<ResponseBodyWrapper>
}
