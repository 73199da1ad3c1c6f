/*
 * Retrofit declaration of a GET to session/getsessionbaseinfo that passes session_id as a query
 * and emits the parsed ExamBaseInfo.
 */
package com.melsanor.model.exam;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

public interface ExamBaseInfoApiService {
    @GET("session/getsessionbaseinfo")
    Flowable<ExamBaseInfo> getBaseInfo(@Query("session_id") String sessionId);
}
