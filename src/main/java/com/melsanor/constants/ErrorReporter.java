/*
 * Sends a client error report by packing the reason, interval, error type, group title and current
 * teacher id into a JSON string map and passing it to the HTTP layer.
 */
package com.melsanor.constants;

import android.app.Activity;

import com.library.util.JsonUtil;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ErrorBean;

import java.util.HashMap;

// 客户端统计报错工具
public class ErrorReporter {
    public static void reportError(Activity act, String reason, String interval, String groupTitle, String errorType) {
        Teacher teacher = Teacher.newInstance();
        // No report is sent without a teacher instance, since its id is read below.
        if (teacher == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", reason);
        map.put("interval", interval);
        map.put("ErrorType", errorType);
        map.put("groupTitle", groupTitle);
        map.put("TeacherId", teacher.teacherId);
        HttpRequestData.httpGetEndException(act, new ErrorBean(JsonUtil.object2Json(map)));
    }
}
