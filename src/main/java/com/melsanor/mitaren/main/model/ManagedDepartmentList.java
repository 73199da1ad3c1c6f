/*
 * Gson model for the managed-department list endpoint, with a private Retrofit interface that
 * fetchManagedDepartments builds through ApiClient for the new API host. The request always asks
 * for the combined responsible-and-managed type. ManagedDepartment compares by id alone.
 */
package com.melsanor.mitaren.main.model;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.util.List;
import java.util.Objects;

import retrofit2.http.GET;
import retrofit2.http.Query;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Flowable;

public class ManagedDepartmentList {

    @SerializedName("list")
    public List<ManagedDepartment> list;

    private interface DepartmentListApi {
        /**
         * The t parameter carries the current time in milliseconds, so each call sends a different
         * URL.
         */
        @GET("v1/department/manage-department-list")
        Flowable<ManagedDepartmentList> queryDepartments(@Query("type") int type, @Query("t") long now);
    }

    /**
     * Returns a Flowable with no schedulers set, leaving threading to callers such as
     * DepartmentMemberLoader.
     */
    static Flowable<ManagedDepartmentList> fetchManagedDepartments() {
        return    ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(DepartmentListApi.class)
                .queryDepartments(DepartmentQueryType.ResponsibleAndManaged.getValue(), System.currentTimeMillis());
    }

    /**
     * Numeric codes sent as the type query parameter; only ResponsibleAndManaged, value 3, is used
     * here.
     */
    enum DepartmentQueryType {
        Responsible(1),
        Managed(2),
        ResponsibleAndManaged(3);

        private final int value;

        DepartmentQueryType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ManagedDepartment {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("memberCount")
        public Integer memberCount;

        /**
         * Departments with the same id are equal even when name or member count differ, and two
         * null ids are equal.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ManagedDepartment that = (ManagedDepartment) o;
            return Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            // Matches equals: a null id hashes to 0, so all null-id departments share one hash.
            return id != null ? id.hashCode() : 0;
        }
    }
}
