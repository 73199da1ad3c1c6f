package com.melsanor.common.learningtrack;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

/**
 * Response model for the learning-tracker query; only the status code is read from it.
 */
public class LearningTrack {

    @SerializedName("code")
    private int code;

    /**
     * 获取是否被踢
     *
     * @return 被踢状态
     */
    public boolean isForbidden() {
        // A code of 403 is treated as the user having been forced off; any other value, including
        // an absent field read as 0, means not forbidden.
        return code == 403;
    }

    /**
     * 获取轨道情况
     *
     * @param type    对象类型
     * @param id      对象 id
     * @return 请求结果
     */
    static Flowable<LearningTrack> fetchTrack(Type type, String id) {
        // The current time is sent as "t" so each poll has a distinct query string.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(LearningTrackApi.class)
                .queryTracker(type.index, id, System.currentTimeMillis());
    }

    private interface LearningTrackApi {

        /**
         * 获取学习轨道状态
         *
         * @param type 对象类型
         * @param oid  对象 id
         * @param t    当前时间
         * @return result
         */
        @GET("v1/user/learning-tracker")
        Flowable<LearningTrack> queryTracker(@Query("obj_type") int type, @Query("obj_id") String oid, @Query("t") long t);
    }

    /**
     * The index is the obj_type value sent to the server, so these numbers must stay as they are.
     */
    enum Type {

        // 课程组
        GROUP(1),
        // 项目
        ELEMENT(2);

        private final int index;

        Type(int index) {
            this.index = index;
        }
    }
}
