package com.melsanor.business.common.ugc.report.bean;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;

import java.util.List;

import retrofit.GET;
import retrofit.Query;

import rxjava.Observable;

import app.net.ApiClient;

/**
 * 获取报告策略
 */
public class ReportPolicy {

    @SerializedName("kinds")
    public List<ReportKindGroup> kinds;

    public ReportPolicy() {
    }

    /**
     * Policy type is sent as the kind query parameter; the JSON is mapped straight onto this class
     * with Gson.
     */
    public static Observable<ReportPolicy> fetchPolicy(String policyType) {
        return ApiClient.getInstance(HostUtil.HOST)
                .createService(PolicyService.class)
                .requestPolicy(policyType);
    }

    private interface PolicyService {
        // 获取举报策略
        @GET("microapi/base/report/policy")
        Observable<ReportPolicy> requestPolicy(@Query("kind") String kind);
    }

    /**
     * Options are grouped under their kind; an option id is the value used as the report reason.
     */
    public static class ReportKindGroup {

        @SerializedName("kind")
        public String kind;
        @SerializedName("options")
        public List<ReportOption> options;

        public static class ReportOption {

            /**
             * Gson leaves this at 0 when the JSON has no id.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("txt")
            public String txt;

        }
    }
}
