/*
 * Builds the body of a report and posts it. JsonUtil turns the whole object into JSON, which goes
 * as the single form field data to the main host; the result comes back as a Flowable.
 */
package com.melsanor.business.common.ugc.report.bean;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.network2.ResponseBodyWrapper;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

public class ReportSubmission {
    @SerializedName("category")
    public String category;
    @SerializedName("problem")
    public int problem;
    @SerializedName("target_id")
    public String targetId;
    @SerializedName("args")
    public ArrayList<HashMap<String, String>> args;

    /**
     * args starts as an empty list, so callers can add entries without a null check.
     */
    public ReportSubmission() {
        args = new ArrayList<>();
    }

    public Flowable<ResponseBodyWrapper> submit() {
        // The object is serialized when submit is called, so changes made after that are not sent.
        return ApiClient.getInstance(HostUtil.HOST)
                .createService(ReportIssueService.class)
                .submitIssue(JsonUtil.object2Json(this));
    }

    private interface ReportIssueService {
        // 上报投诉
        @FormUrlEncoded
        @POST("microapi/base/report/issue")
        Flowable<ResponseBodyWrapper> submitIssue(@Field("data") String noDataJson);
    }
}
