/*
 * Retrofit declarations for saving and reading an element's relation practice, both returning
 * RxJava Flowables.
 */
package app.relation;

import java.util.Map;

import app.network2.ResponseStatusDto;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

public interface RelationPracticeApi {

    /**
     * Each map entry is sent as a form-encoded field of the POST body.
     */
    @FormUrlEncoded
    @POST("v1/element/save-relation-practice")
    Flowable<ResponseStatusDto> saveRelationPractice(@FieldMap Map<String, Object> fields);

    @GET("v1/element/get-relation-practice")
    Flowable<RelationPracticeInfo> getRelationPractice(@Query("element_id") String elementId);
}
