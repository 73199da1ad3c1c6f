package app.enterprise3;

import http.Field;
import http.FormUrlEncoded;
import http.GET;
import http.POST;
import http.Query;

import okhttp3.ResponseBody;

import pw.e_2;

/**
 * The two POST calls send enterprise_id as a form field, while the status call sends its values as
 * URL query parameters.
 */
public interface EnterpriseService {

    /**
     * 激活企业
     */
    @FormUrlEncoded
    @POST("enterprise/doactivate")
    e_2<ResponseBody> activateEnterprise(@Field("enterprise_id") String enterpriseId);

    // 拒绝加入企业
    @FormUrlEncoded
    @POST("v1/user/reject-join-enterprise")
    e_2<ResponseBody> rejectJoinEnterprise(@Field("enterprise_id") String enterpriseId);

    /**
     * 设置消息状态
     */
    @GET("message/setmessagestatus")
    e_2<ResponseBody> setMessageStatus(@Query("id") String messageId,
                                       @Query("invite_status") String invite_status);
}
