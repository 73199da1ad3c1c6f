/*
 * Retrofit interface that posts setup data with its parent's type and id as form fields to
 * v1/setup/save, returning an untyped Flowable.
 */
package app.element

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SetupApi {

    @FormUrlEncoded
    @POST("v1/setup/save")
    fun saveSetup(
        @Field("parent_type") parentType: String,
        @Field("parent_id") parentId: String,
        @Field("setup_data") setupData: String,
    ): io.reactivex.rxjava3.core.Flowable<Any>
}
