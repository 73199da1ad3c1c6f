/*
 * Deletes an image-text multimedia item by sending its id as a form-encoded POST through a
 * Retrofit service built for the HOST_TAPP host.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import com.library.util.HostUtil;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

import app.network2.ResponseBodyWrapper;

public class ImageTextApi {

    private interface ImageTextService {
        @FormUrlEncoded
        @POST("multimedia/imgtextdel")
        Flowable<ResponseBodyWrapper> delete(@Field("multimedia_id") String multimediaId);
    }

    /**
     * Builds the service from the shared ApiClient for that host on every call and returns the
     * request as a Flowable.
     */
    static Flowable<ResponseBodyWrapper> deleteImageText(String multimediaId) {
        return ApiClient.getInstance(HostUtil.HOST_TAPP).createService(ImageTextService.class).delete(multimediaId);
    }
}
