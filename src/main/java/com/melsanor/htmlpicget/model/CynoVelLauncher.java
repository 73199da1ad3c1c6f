package com.melsanor.htmlpicget.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import jz.f_2;
import jz.t_2;

import app.net.ApiClient;

import pw.e_2;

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
        @f_2("napi/resource/migrate/html-to-pic")
        e_2<CynoVelLauncher> migrate(@t_2("obj_type") int objType, @t_2("obj_id") String objId, @t_2("width") Integer width, @t_2("t") long timestamp);
    }

    /**
     * Each constant carries the numeric obj_type code that migrate sends to the server.
     */
    public enum Type {
        AI_REPORT(29),
        EXAM_RANK(102);

        private final int index;
        
        Type(int index) {
            this.index = index;
        }
    }
    
    /**
     * Width is a boxed Integer and may be null. The "t" timestamp changes on every call, so no two
     * requests carry the same query string.
     */
    public static e_2<CynoVelLauncher> migrateToPic(Type type, String objId, Integer width) {
        return ApiClient.getInstance(HostUtil.HOST_M).createService(CynoVelMigrateApi.class)
                .migrate(type.index, objId, width, System.currentTimeMillis());
    }
}
