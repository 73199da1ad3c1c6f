/*
 * Retrofit service for the push registration endpoints: each call posts the map as form-encoded
 * fields to a path relative to the client's base URL and returns the wrapped response as a
 * Flowable.
 */
package app.push;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.network2.ResponseBodyWrapper;

import io.reactivex.rxjava3.core.Flowable;

public interface PushRegistrationApi {

    @FormUrlEncoded
    @POST("v1/push/obtain-registration-id")
    Flowable<ResponseBodyWrapper> obtainRegistrationId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v1/push/unbind-registration-id")
    Flowable<ResponseBodyWrapper> unbindRegistrationId(@FieldMap Map<String, Object> options);

}
