/*
 * Declares the Retrofit endpoints for fetching and saving polls. The two GET queries share the
 * v1/poll/get path and differ only in the extra evaluation_criteria_id parameter, while saving
 * posts a form-encoded JSON string.
 */
package app.template

import io.reactivex.rxjava3.core.Flowable
import poll.PollInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Callers choose every query value, including paging and parent_type. A null parentType on save
 * leaves that form field out, since Retrofit skips null fields.
 */
interface PollApi {

    /**
     * 问卷查询
     */
    @GET("v1/poll/get")
    fun queryPolls(
        @Query("get_base") getBase: Int,
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("parent_type") parentType: Int,
        @Query("id") id: String
    ): Flowable<TemplateEntity>

    /**
     * 模板保存
     */
    @FormUrlEncoded
    @POST("v1/poll/save")
    fun savePoll(
        @Field("data") data: String,
        @Field("parent_type") parentType: String?
    ): Flowable<PollInfo?>?


    /**
     * 标准问卷查询
     */
    @GET("v1/poll/get")
    fun queryPollsByCriteria(
        @Query("get_base") getBase: Int,
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("parent_type") parentType: Int,
        @Query("evaluation_criteria_id") evaluationCriteriaId: String,
        @Query("id") id: String
    ): Flowable<TemplateEntity?>?

}
