/*
 * Retrofit declarations for the enterprise endpoints, which EnterpriseApi turns into proxies. Both
 * POST calls send enterprise_id as a form-encoded field. The message-status call is a GET that
 * passes id and invite_status as query parameters. All three return the raw body as a Flowable.
 */
package app.enterprise3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Flowable;

public interface EnterpriseService {

    /**
     * 激活企业
     */
    @FormUrlEncoded
    @POST("enterprise/doactivate")
    Flowable<ResponseBody> activateEnterprise(@Field("enterprise_id") String enterpriseId);

    // 拒绝加入企业
    @FormUrlEncoded
    @POST("v1/user/reject-join-enterprise")
    Flowable<ResponseBody> rejectJoinEnterprise(@Field("enterprise_id") String enterpriseId);

    /**
     * 设置消息状态
     */
    @GET("message/setmessagestatus")
    Flowable<ResponseBody> setMessageStatus(@Query("id") String messageId,
                                       @Query("invite_status") String invite_status);
}
