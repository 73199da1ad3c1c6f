/*
 * Builds analytics event names from a card's target id and an event type and logs them through
 * AnalyticsUtil. Each name is MODULE_NAME, then a suffix chosen by target id, then a suffix chosen
 * by type. reportRthEvent drops the event when the target id adds no suffix.
 */
package com.melsanor.view.rth;

import android.content.Context;

import com.melsanor.util.AnalyticsUtil;

public class RthTracker {
    /**
     * Prefix of every logged name; its length is also the test for whether appendEventName added
     * anything.
     */
    private static final String MODULE_NAME = "Android_RTH_";
    
    /**
     * Values for the type argument of reportRthEvent; each one selects a single name suffix there.
     */
    public static final int EVENT_TYPE_VIEW = 1; // pv
    public static final int EVENT_TYPE_CLOSE = 2; // 关闭卡片
    public static final int EVENT_TYPE_ACTION_OPEN_URL = 3; // 点击整个卡片跳转页面
    public static final int EVENT_TYPE_BUTTON_ACTION = 4; // 点击卡片按钮

    /**
     * Appends the suffix for targetId to sb. sb stays unchanged for a null id, for an id not
     * listed and for ids mapped to an empty suffix. Matching is exact string equality, so leading
     * zeros matter: "0100001" matches and "100001" does not.
     */
    private static void appendEventName(String targetId, StringBuilder sb){
        if(targetId == null){
            return;
        }
        switch (targetId) {
            case "7100001":
                sb.append("demo_Tiny_questionnaires");
                break;
            case "7100002":
                sb.append("questionnairecourse");
                break;
            case "7200001":
                sb.append("demo_Tiny_question");
                break;
            case "7700001":
                sb.append("demo_Tiny_voice");
                break;
            case "71000001":
                sb.append("demo_Tiny_examination");
                break;
            case "71000002":
                sb.append("quizcourse");
                break;
            case "01000001":
                sb.append("demo_Events_examination");
                break;
            // Appending an empty string keeps the length unchanged, so ids mapped this way are
            // recognised here but never logged.
            case "01010001":
                sb.append("");
                break;
            case "010110001":
                sb.append("");
                break;
            case "06110001":
                sb.append("");
                break;
            case "10000":
                sb.append("CreateGroup");
                break;
            case "10001":
                sb.append("intro");
                break;
            case "10002":
                sb.append("Upgrade");
                break;
            case "20000":
                sb.append("CreateWeike");
                break;
            case "30000":
                sb.append("CreateSession");
                break;
            case "30001":
                sb.append("ShareSession");
                break;
            case "30002":
                sb.append("ShownWall");
                break;
            case "40000":
                sb.append("CreateLesson");
                break;
            case "40001":
                sb.append("ShareLesson");
                break;
            case "40002":
                sb.append("CreateSession_Weike");
                break;
            case "40003":
                sb.append("tinycouretotemplate");
                break;
            case "40004":
                sb.append("tinycourepublic");
                break;
            case "50001":
                sb.append("template");
                break;
            case "60001":
                sb.append("changeAvatar");
                break;
            case "0100001":
                sb.append("demo_Events_questionnaires");
                break;
            case "0110001":
                sb.append("questionnairepc");
                break;
            case "0110002":
                sb.append("questionnairetype");
                break;
            case "0200001":
                sb.append("demo_Events_question");
                break;
            case "0200002":
                sb.append("");
                break;
            case "0210001":
                sb.append("verifytype");
                break;
            case "0300001":
                sb.append("demo_Events_discuss");
                break;
            case "0300002":
                sb.append("");
                break;
            case "0310001":
                sb.append("cleardata");
                break;
            case "0400001":
                sb.append("demo_Events_photo");
                break;
            case "0400002":
                sb.append("");
                break;
            case "0410001":
                sb.append("");
                break;
            case "0510001":
                sb.append("");
                break;
            case "0600001":
                sb.append("demo_Events_checkin");
                break;
            case "0610001":
                sb.append("");
                break;
        }
    }

    /**
     * Example: type 1 with target id "10000" logs "Android_RTH_CreateGroup_pv".
     */
    public static void reportRthEvent(Context context, int type, String targetId){
        StringBuilder sb = new StringBuilder(MODULE_NAME);
        appendEventName(targetId,sb);
        // True only when no suffix was appended; since sb starts with the prefix and only grows,
        // its length can never be below the prefix length.
        if(sb.length() <= MODULE_NAME.length()){
            return;
        }
        // A type outside 1 to 4 adds nothing here, so the name is logged with no type suffix, for
        // example "Android_RTH_intro".
        switch (type) {
            case EVENT_TYPE_VIEW:
                sb.append("_pv");
                break;
            case EVENT_TYPE_CLOSE:
                sb.append("_close");
                break;
            case EVENT_TYPE_ACTION_OPEN_URL:
                sb.append("_openurl");
                break;
            case EVENT_TYPE_BUTTON_ACTION:
                sb.append("_action");
                break;
        }
        // Each call logs one event, so repeated displays or clicks each produce their own entry.
        AnalyticsUtil.logEvent(sb.toString());
    }
}
