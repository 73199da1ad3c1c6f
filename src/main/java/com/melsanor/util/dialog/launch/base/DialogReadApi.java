/*
 * Retrofit interface for server-side dialogs. fetchUnreadDialogs gets the pending dialogs as a raw
 * body, and markDialogRead posts a form with obj_type and obj_id to report one dialog as read.
 */
package com.melsanor.util.dialog.launch.base;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface DialogReadApi {

    /**
     * 服务端弹框
     * @return 接口返回的弹框信息结构
     */
    @GET("up/getunreaddialogs")
    io.reactivex.rxjava3.core.Flowable<ResponseBody> fetchUnreadDialogs();

    /**
     * 通知后台弹框已读
     * @param type 弹框type
     * @param id 弹框id
     */
    @POST("up/readDialog")
    @FormUrlEncoded
    io.reactivex.rxjava3.core.Flowable<ResponseBody> markDialogRead(
            @Field("obj_type") String type,
            @Field("obj_id") String id
    );
}
