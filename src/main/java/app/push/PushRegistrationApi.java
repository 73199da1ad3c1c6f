package app.push;

import java.util.Map;

import jz.FieldMap;
import jz.FormUrlEncoded;
import jz.POST;

import app.network2.ResponseBodyWrapper;

import pw.Observable;

/**
 * Both endpoints post form-encoded fields built by PushRegistrar.buildParams.
 */
public interface PushRegistrationApi {

    /**
     * The map keys become form field names on the request.
     */
    @FormUrlEncoded
    @POST("v1/push/obtain-registration-id")
    Observable<ResponseBodyWrapper> obtainRegistrationId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v1/push/unbind-registration-id")
    Observable<ResponseBodyWrapper> unbindRegistrationId(@FieldMap Map<String, Object> options);

}
