/*
 * Starts a server-side html-to-picture conversion and holds the reply, whose id field names the
 * conversion job. migrateToPic builds a Retrofit service on the HOST_M client and sends the GET,
 * with Type supplying the integer sent as obj_type.
 */
package com.melsanor.htmlpicget.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;
import retrofit2.http.Query;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

/**
 * html转图片接口-发起
 */
public class CynoVelLauncher {

    @SerializedName("id")
    public String id;

    /**
     * Starts an html-to-picture conversion; the returned id is what CynoVelStatus.fetchStatus
     * polls with.
     */
    private interface CynoVelMigrateApi {
        @GET("napi/resource/migrate/html-to-pic")
        Flowable<CynoVelLauncher> migrate(@Query("obj_type") int objType, @Query("obj_id") String objId, @Query("width") Integer width, @Query("t") long timestamp);
    }

    public enum Type {
        AI_REPORT(29),
        EXAM_RANK(102);

        private final int index;
        
        Type(int index) {
            this.index = index;
        }
    }
    
    public static Flowable<CynoVelLauncher> migrateToPic(Type type, String objId, Integer width) {
        // The millisecond timestamp sent as t makes each start a distinct URL; a null width drops
        // that query parameter, since Retrofit skips null @Query values.
        return ApiClient.getInstance(HostUtil.HOST_M).createService(CynoVelMigrateApi.class)
                .migrate(type.index, objId, width, System.currentTimeMillis());
    }
}
