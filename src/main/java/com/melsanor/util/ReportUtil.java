package com.melsanor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that a teacher created content of a given session type and sub type.
 */
public class ReportUtil {

    public static void report(int sessionType, int subType, String teacherId) {
        Map<String, String> params = new HashMap<>();
        params.put("session_type", String.valueOf(sessionType));
        params.put("sub_type", String.valueOf(subType));
        params.put("teacher_id", teacherId);
        AnalyticsUtil.logEventWithParams("element_create", params, 0);
    }
}
