/*
 * Asks the server whether an object of a given type and id may be reported, and reduces the answer
 * to a Boolean.
 */
package com.melsanor.business.common.ugc.report.bean;

import com.library.util.HostUtil;
import com.library.util.NumberUtil;

import app.network2.ResponseBodyWrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

public class ReportCheckApi {

    public static Flowable<Boolean> canReport(String checkType, String targetId) {
        // The result is true only when the body parses to 1; "0" or "2", for example, give false.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(ReportCheckService.class)
                .queryCanReport(checkType, targetId).flatMap(response -> Flowable.just(1 == NumberUtil.parseInt(response.body)));
    }


    private interface ReportCheckService {
        @GET("v1/violation/can-report")
        Flowable<ResponseBodyWrapper> queryCanReport(@Query("obj_type") String checkType,
                                                       @Query("obj_id") String targetId);
    }
}
