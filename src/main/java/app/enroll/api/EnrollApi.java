/*
 * Retrofit declaration of enroll endpoints, each returning an RxJava Observable of the parsed
 * response. The GET calls put the id in the path or the query string, and the two POST calls send
 * form-encoded fields.
 */
package app.enroll.api;

import com.melsanor.activity.session.normal.edit.enroll.api.bean.EnrollDetail;
import com.melsanor.activity.session.normal.edit.enroll.api.bean.EnrollInfo;

import io.reactivex.rxjava3.core.Observable;

import app.network2.ResponseBodyWrapper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 报名单相关Api<br>
 *
 */
public interface EnrollApi {

    @GET("v1/enroll/{enrollId}")
    Observable<EnrollDetail> getEnrollDetail(@Path("enrollId") String enrollId);

    /**
     * The setting goes as one form field string, so any structure must already be encoded into it
     * by the caller.
     */
    @FormUrlEncoded
    @POST("v1/enroll/save-approval-setting")
    Observable<ResponseBodyWrapper> saveApprovalSetting(@Field("enroll_id") String enrollId, @Field("setting") String setting);

    /**
     * 获取报名信息
     *
     * @param groupId 组合ID
     */
    @GET("v1/course/enroll-info")
    Observable<EnrollInfo> getEnrollInfo(@Query("group_id") String groupId);

    /**
     * The users value is likewise a single form field string, so the caller must encode a set of
     * approvers into it.
     */
    @FormUrlEncoded
    @POST("v1/enroll/save-designated-approver")
    Observable<ResponseBodyWrapper> saveDesignatedApprovers(@Field("enroll_id") String enrollId, @Field("users") String users);
}
