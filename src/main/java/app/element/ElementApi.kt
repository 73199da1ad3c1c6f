/*
 * Retrofit interface that posts an element's id and data, plus its parent's id and type, as form
 * fields to v1/element/save, returning an untyped Flowable.
 */
package app.element

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ElementApi {

    @FormUrlEncoded
    @POST("v1/element/save")
    fun saveElement(
        @Field("parent_id") parentId: String,
        @Field("parent_type") parentType: String,
        @Field("element_id") elementId: String,
        @Field("element_data") elementData: String,
    ): io.reactivex.rxjava3.core.Flowable<Any>
}
