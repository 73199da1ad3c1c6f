package com.melsanor.mitaren.member.model;

import com.google.gson.annotations.SerializedName;
import com.melsanor.model.UserAchievement;
import com.melsanor.widget.recycle.model.PageResult;

import app.net.ApiClient;
import com.library.util.HostUtil;
import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A member of a managed department (the MitaRen department board's member list): remark name,
 * certified-teacher flag ("1") and the user (avatar, id, contacts, level and medal).
 */
public class DepartmentMember {
    /** The member's name as the department records it. */
    @SerializedName("name")
    public String name;

    @SerializedName("isCertifiedTeacher")
    public String isCertifiedTeacher;

    @SerializedName("userInfo")
    public DepartmentMemberInfo userInfo;

    public static class DepartmentMemberInfo extends UserAchievement {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("umuId")
        public String umuId;
        @SerializedName("phone")
        public String phone;
        @SerializedName("email")
        public String email;
        @SerializedName("loginName")
        public String loginName;
    }

    private interface DepartmentMemberApi {
        @GET("v1/department/member-list")
        Flowable<PageResult<DepartmentMember>> queryMembers(@Query("department_id") String departmentId,
                                                           @Query("page") int page,
                                                           @Query("size") int size);
    }

    /** One page of a department's members (same host as the department list). */
    public static Flowable<PageResult<DepartmentMember>> fetchMembers(String departmentId, int page, int size) {
        return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(DepartmentMemberApi.class)
                .queryMembers(departmentId, page, size);
    }
}
