/*
 * Fetches the report policy for a kind from the main host, and Gson maps the response into groups
 * of numbered options with display text. fetchPolicy returns a Flowable, so the request is made
 * only once it is subscribed.
 */
package com.melsanor.business.common.ugc.report.bean;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

/**
 * 获取报告策略
 */
public class ReportPolicy {

    /**
     * Holds one group per kind in the response; Gson leaves it null if the key is absent.
     */
    @SerializedName("kinds")
    public List<ReportKindGroup> kinds;

    public ReportPolicy() {
    }

    public static Flowable<ReportPolicy> fetchPolicy(String policyType) {
        // The kind is sent as the query parameter kind, and the body is mapped straight to a
        // ReportPolicy.
        return ApiClient.getInstance(HostUtil.HOST)
                .createService(PolicyService.class)
                .requestPolicy(policyType);
    }

    private interface PolicyService {
        // 获取举报策略
        @GET("microapi/base/report/policy")
        Flowable<ReportPolicy> requestPolicy(@Query("kind") String kind);
    }

    public static class ReportKindGroup {

        @SerializedName("kind")
        public String kind;
        @SerializedName("options")
        public List<ReportOption> options;

        /**
         * Pairs a numeric id with its text label; because id is an int, a missing id reads as 0.
         */
        public static class ReportOption {

            @SerializedName("id")
            public int id;
            @SerializedName("txt")
            public String txt;

        }
    }
}
