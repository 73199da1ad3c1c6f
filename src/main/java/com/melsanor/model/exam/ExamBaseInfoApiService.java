package com.melsanor.model.exam;

import http.GetRequest;
import http.Query2;

import reactive.Observable;

public interface ExamBaseInfoApiService {
    /**
     * Emits an ExamBaseInfo per call; sessionId is sent as the session_id query parameter.
     */
    @GetRequest("session/getsessionbaseinfo")
    Observable<ExamBaseInfo> getBaseInfo(@Query2("session_id") String sessionId);
}
