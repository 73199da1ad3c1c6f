/*
 * Asks the server to shield a piece of content by posting the block type name and the target id as
 * form fields to the API host.
 */
package com.melsanor.business.common.ugc.block;

import com.library.util.HostUtil;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.network2.ResponseBodyWrapper;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

public class BlockApi {

    /**
     * block content
     *
     * @param type    {@link UGCBlockType#getName()}
     * @param content user_id/course_id/
     */
    public static Flowable<ResponseBodyWrapper> saveShield(String type, String content) {
        // A service is created on each call, and nothing is sent until the returned Flowable is
        // subscribed.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(BlockService.class)
                .saveShield(type, content);
    }

    private interface BlockService {
        @FormUrlEncoded
        @POST("v1/violation/shield-save")
        Flowable<ResponseBodyWrapper> saveShield(@Field("obj_type") String type,
                                                   @Field("obj_id") String content);
    }
}
