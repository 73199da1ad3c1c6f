package com.melsanor.mitaren.common.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.widget.recycle.model.PageResult;

import app.net.ApiClient;
import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * One item a department follows (course, learning program, assignment); obj_type picks the
 * concrete class through FollowingContentTypeAdapter.
 */
@JsonAdapter(FollowingContentTypeAdapter.class)
public class FollowingContent {

    @SerializedName("id")
    private String id;

    @SerializedName("obj_id")
    private String objId;

    @SerializedName("is_top")
    private boolean top;

    public String getId() {
        return id;
    }

    public String getObjId() {
        return objId;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /** The pin mark: shown while the item is pinned. */
    public boolean isVisible() {
        return top;
    }

    private interface FollowingApi {
        @GET("v1/department/follow-list")
        Flowable<PageResult<FollowingContent>> queryList(@Query("department_id") String departmentId,
                                                         @Query("obj_type") int objType,
                                                         @Query("with_top") int withTop,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

        @FormUrlEncoded
        @POST("v1/department/follow-top")
        Flowable<FollowingStatusResult> setTop(@Field("id") String id, @Field("is_top") int top);

        @FormUrlEncoded
        @POST("v1/department/follow-remove")
        Flowable<FollowingStatusResult> remove(@Field("department_id") String departmentId,
                                               @Field("obj_type") int objType,
                                               @Field("obj_id") String objId);
    }

    private static FollowingApi api() {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(FollowingApi.class);
    }

    public static Flowable<PageResult<FollowingContent>> fetchFollowingContents(String departmentId, FollowingContentType type,
                                                                                boolean withTop, int page, int size) {
        return api().queryList(departmentId, type.value, withTop ? 1 : 0, page, size);
    }

    public static Flowable<FollowingStatusResult> setFollowingTop(boolean pinned, String id) {
        return api().setTop(id, pinned ? 1 : 0);
    }

    public static Flowable<FollowingStatusResult> removeFollowingContent(String departmentId, int objType, String objId) {
        return api().remove(departmentId, objType, objId);
    }
}
