/*
 * Records a false flag in the SessionNewFunction preferences under a key joining group id, session
 * id and type; group 3, session 7 and type quiz give the key 3_7_quiz.
 */
package com.melsanor.util;

import com.library.util.SharePreferenceUtil;

public class SessionFunctionUtil {

    private static String buildKey(int groupId, int sessionId, String type) {
        return groupId + "_" + sessionId + "_" + type;
    }

    public static void saveSessionFlag(int groupId, int sessionId, String type) {
        SharePreferenceUtil prefs = new SharePreferenceUtil("SessionNewFunction");
        prefs.addParameter(buildKey(groupId, sessionId, type), false);
    }
}
