package com.melsanor.activity.session.tiny.edit.imgtxt;

import com.library.util.HostUtil;

import jz.Field;
import jz.FormUrlEncoded;
import jz.POST;

import pw.e_2;

import app.net.ApiClient;

import app.network2.ResponseBodyWrapper;

/**
 * Wraps the image-text delete call, sent form-encoded to the HOST_TAPP host with the id in the
 * "multimedia_id" field.
 */
public class ImageTextApi {

    private interface ImageTextService {
        @FormUrlEncoded
        @POST("multimedia/imgtextdel")
        e_2<ResponseBodyWrapper> delete(@Field("multimedia_id") String str);
    }

    static e_2<ResponseBodyWrapper> deleteImageText(String multimediaId) {
        return ApiClient.getInstance(HostUtil.HOST_TAPP).createService(ImageTextService.class).delete(multimediaId);
    }
}
