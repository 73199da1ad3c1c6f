/*
 * Holds one session's data on the client. responseJson fills it from a server JSON object,
 * resultJSONObj and resultJson turn it back into request JSON, and toElementDataBean copies it
 * into an ElementDataBean. initSetup and setAutoCheckDef fill in defaults chosen by sessionType,
 * and setShareStates and setPrivate keep access_permission and the setup's share status in step.
 * Whether a session counts as in use depends on a private flag and, for some types, on the
 * participant count in weikeStat; setNotDataState clears both.
 */
package com.melsanor.model;

import json.JsonParser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ElementStat;
import com.melsanor.business.common.resource.ResourceBaseBean;

import conversion.FlagConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo extends RichTextParent implements Serializable {

    public static final String[] CORRECT_PARAMS = {"weikeStat", "setup", "share", "resource_arr"};
    private static final long serialVersionUID = 1L;
    public String chapterId;
    /**
     * Starts empty rather than null, so isNewlyCreated reports true until an id is parsed or
     * assigned.
     */
    public String sessionId = "";
    public String teacherId;
    public String create_teacher_id;
    public String groupId = "";
    public String totalUserCount = "";
    public String sessionStatus = "0";
    public String sessionTitle;
    public int sessionIndex = 0;
    public int sessionType = 0;
    /**
     * Boxed so that null can mean "not chosen yet"; setAutoCheckDef only fills in 1 while it is
     * still null.
     */
    public Integer autoCheck;
    public String access_permission;
    public String creatTime;
    public String is_top;
    public SessionSetupBean setup;
    public ExtendBean extend;
    public int onlineUserCount = 0;
    public int resultType = 0;
    public String creatTimeShow;
    public int maxResultId;
    public SessionWeikeStat weikeStat;
    public SessionWeikeStat liveStat;
    public SessionWeikeStat totalStat;
    public ArrayList<SessionTag> tags;
    public String templateName;
    public String shareUrl;
    public String shareQrc;
    public String share_card_view;
    public String result_card_view;
    public String resultUrl;
    public String resultQrc;
    public PhotoState photoStat;
    public String average_score;
    public String highest_score;
    public String lowest_score;
    public String full_marks;
    public String question_num;
    public String has_subjective_question;
    public boolean studentRegFlag;
    public String is_require;
    public String userUsed;
    public String questionMode;
    public String is_show_exam_ranking;
    public List<ResourceBaseBean> resource_arr;
    public String point_ratio;
    public String isFavorite = "0";
    public String submitCount;
    public String viewCount;
    public boolean isEditRout;
    /**
     * Private and read raw by isCreateState, while isSessionInUse can also report true from the
     * participant count of weikeStat.
     */
    private boolean sessionInUse;
    /**
     * Filled only by annotation-based field mapping under the JSON key
     * "is_pre_assign_learning_task"; responseJson does not read it. It holds 1 for true and 0 for
     * false, as the setter writes it.
     */
    @SerializedName("is_pre_assign_learning_task")
    private int isPreAssignLearningTask;
    @SerializedName("enable_learning_tracker")
    private int enableLearningTracker;
    /**
     * 是否测试课
     */
    @SerializedName("trial_status")
    public int trialStatus;

    /**
     * Falls back in three steps: a non-empty access_permission wins, then setup.shareStatus, and 1
     * when neither is present. For example, an empty access_permission with setup.shareStatus "0"
     * yields the parsed value of "0".
     */
    public int getAccessPermission() {
        if (!TextUtils.isEmpty(access_permission)) {
            return NumberUtil.parseInt(access_permission);
        }

        if (setup != null && setup.shareStatus != null) {
            return NumberUtil.parseInt(setup.shareStatus);
        }

        return 1;
    }

    public String getSetup() {
        return "{}";
    }

    public String getTypeName() {
        if (setup != null) {
            return setup.type_name;
        }
        return null;
    }

    /**
     * Creates a setup if none exists, then applies the defaults for the current sessionType, so
     * sessionType must be set before this call. Types 4, 10, 16, 1, 5 and 17 also default
     * autoCheck to 1 when it is unset, and any type not listed keeps the setup as it is.
     */
    public void initSetup() {

        if (setup == null) {
            setup = new SessionSetupBean();
        }

        switch (sessionType) {
            case 14: {
                setup.initDocumentParam();
                break;
            }
            case 3: {
                setup.initTalkParam();
                break;
            }
            case 2: {
                setup.initQuestionParam();
                break;
            }
            case 4: {
                setup.initPhotoParam();
                setAutoCheckDef();
                break;
            }
            case 6: {
                setup.initCheckInParam();
                break;
            }
            case 10: {
                setup.initExamParam();
                setAutoCheckDef();
                break;
            }
            case 16: {
                setup.initHomeworkParam();
                setAutoCheckDef();
                break;
            }
            case 1:
            case 5:
            case 17: {
                setAutoCheckDef();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only an explicit value of 1 counts; both null and 0 give false.
     */
    public boolean isAutoCheck() {
        return autoCheck != null && autoCheck == 1;
    }

    /**
     * Reads only the raw flag. A session with participants but with sessionInUse false still
     * counts as in the create state here, even when isSessionInUse returns true.
     */
    public boolean isCreateState() {
        return !sessionInUse;
    }

    public boolean isFavorite() {
        return "1".equals(isFavorite);
    }

    public boolean isHavePhoto() {
        return extend != null && extend.pic_url != null && !extend.pic_url.isEmpty();
    }

    public boolean isNewlyCreated() {
        return TextUtils.isEmpty(sessionId);
    }

    /**
     * Unlike getAccessPermission, this parses access_permission directly, without the fallback to
     * setup.shareStatus.
     */
    public boolean isPrivate() {
        return NumberUtil.parseInt(access_permission) == 0;
    }

    /**
     * questionMode "4" and "2" both count as random; every other value, including null, gives
     * false.
     */
    public boolean isRandom() {
        return "4".equals(questionMode) || "2".equals(questionMode);
    }

    public boolean isRequire() {
        return "1".equals(is_require);
    }

    /**
     * For types 7, 11, 12, 13, 14, 15 and 17, a recorded participant count also marks the session
     * as in use. For example, with sessionInUse false, type 11 and weikeStat.participate "3", the
     * result is true. Other types, or a missing weikeStat, return the flag alone.
     */
    public boolean isSessionInUse() {
        if (weikeStat != null) {
            switch (sessionType) {
                case 7:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17: {
                    return sessionInUse || NumberUtil.parseInt(weikeStat.participate) > 0;
                }
                default:
                    break;
            }
        }

        return sessionInUse;
    }

    public boolean isTop() {
        return "1".equals(is_top);
    }

    @Override
    public void responseJson(String json) {
        // The parent parses its own fields first; the assignments below then overwrite this
        // class's fields from the same JSON.
        super.responseJson(json);

        try {
            // This constructor is the only call here that throws JSONException. On malformed input
            // none of the fields below change, although the parent has already run.
            JSONObject jsonObject = new JSONObject(json);

            // optString returns an empty string for a missing key, so the fallbacks below to "id"
            // and "group_id" apply when the camel-case key is absent or empty.
            sessionId = jsonObject.optString("sessionId");
            groupId = jsonObject.optString("groupId");
            resultQrc = jsonObject.optString("resultQrc");
            resultUrl = jsonObject.optString("resultUrl");
            shareQrc = jsonObject.optString("shareQrc");
            shareUrl = jsonObject.optString("shareUrl");
            access_permission = jsonObject.optString("access_permission");

            if (TextUtils.isEmpty(sessionId)) {
                sessionId = jsonObject.optString("id");
            }

            if (TextUtils.isEmpty(groupId)) {
                groupId = jsonObject.optString("group_id");
            }

            create_teacher_id = jsonObject.optString("create_teacher_id");
            sessionTitle = jsonObject.optString("title");
            sessionStatus = jsonObject.optString("status");
            sessionType = jsonObject.optInt("type");
            // optInt returns 0 for a missing key, so after parsing autoCheck is never null, and a
            // later setAutoCheckDef leaves it at 0.
            autoCheck = jsonObject.optInt("auto_check");
            creatTime = jsonObject.optString("create_time");
            // multiMediaId and multiMediaType are inherited fields that this parse overwrites
            // here.
            multiMediaId = jsonObject.optString("multimedia_id");
            multiMediaType = jsonObject.optString("multimedia_type");
            is_require = jsonObject.optString("is_require");
            is_top = jsonObject.optString("is_top");
            questionMode = jsonObject.optString("questionMode");
            extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), ExtendBean.class);
            setup = JsonParser.parseObject(jsonObject.optJSONObject("setup"), SessionSetupBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // org.json drops a key when put receives null, so unset fields such as a null autoCheck or
        // sessionTitle are left out of the output.
        JSONObject json = new JSONObject();

        try {
            // The id is written twice: as the raw string under "id" and as the parsed number under
            // "sessionId".
            json.put("id", sessionId);
            json.put("sessionId", NumberUtil.parseInt(sessionId));
            json.put("groupId", NumberUtil.parseInt(groupId));
            json.put("autoCheck", autoCheck);
            json.put("sessionType", sessionType);
            json.put("sessionTitle", sessionTitle);
            json.put("desc", desc);
            json.put("is_require", NumberUtil.parseInt(is_require));
            json.put("multimedia_id", NumberUtil.parseInt(multiMediaId));
            json.put("questionMode", NumberUtil.parseInt(questionMode));

            if (setup != null) {
                // The setup is stamped with the current sessionType before it is serialized, so
                // its output matches a type that may have changed after initSetup.
                setup.setSessionType(sessionType);
                json.put("setup", setup.resultJSONObj());
            }

            if (extend != null) {
                json.put("extend", extend.resultJSONObj());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String resultJson() {
        JSONObject json = resultJSONObj();
        return json.toString();
    }

    public void setAutoCheckDef() {

        if (autoCheck == null) {
            autoCheck = 1;
        }
    }

    public boolean isEnableLearningTracker() {
        return FlagConverter.isOne(enableLearningTracker);
    }

    public void setEnableLearningTracker(boolean enableLearningTracker) {
        this.enableLearningTracker = FlagConverter.toInt(enableLearningTracker);
    }

    /**
     * Clears both sources that isSessionInUse reads: the participant count on weikeStat and the
     * private flag.
     */
    public void setNotDataState() {

        if (weikeStat != null) {
            weikeStat.participate = null;
        }

        sessionInUse = false;
    }

    public boolean isPreAssignLearningTask() {
        return isPreAssignLearningTask == 1;
    }

    public void setPreAssignLearningTask(boolean preAssignLearningTask) {
        isPreAssignLearningTask = preAssignLearningTask ? 1 : 0;
    }

    /**
     * true maps to share state 0 and false to 1, the same encoding that isPrivate checks.
     */
    public void setPrivate(boolean priv) {
        int shareStat = priv ? 0 : 1;
        setShareStates(shareStat);
    }

    public void setSessionInUse(boolean sessionInUse) {
        this.sessionInUse = sessionInUse;
    }

    /**
     * A setup created here starts with shareStart and shareEnd at "0" before the share state is
     * applied. access_permission is updated to the string form of the same value, so
     * getAccessPermission returns it directly.
     */
    public void setShareStates(int shareStat) {

        if (setup == null) {
            setup = new SessionSetupBean();
            setup.shareStart = "0";
            setup.shareEnd = "0";
        }

        access_permission = String.valueOf(shareStat);
        setup.setShareStat(shareStat);
    }

    public ElementDataBean toElementDataBean() {
        ElementDataBean elementData = new ElementDataBean();
        elementData.elementId = sessionId;
        elementData.chapterId = chapterId;
        elementData.parentId = groupId;
        elementData.type = sessionType;
        elementData.title = sessionTitle;
        elementData.desc = desc;
        elementData.index = sessionIndex;
        // Only a null access_permission takes the default 1; an empty string still goes through
        // parseInt.
        elementData.accessPermission = access_permission == null ? 1 : NumberUtil.parseInt(access_permission);
        elementData.isTop = NumberUtil.parseInt(is_top);
        elementData.isRequire = FlagConverter.isOneText(is_require);
        elementData.autoCheck = autoCheck;

        // Tags go into a new list, so later changes to the bean's tag list do not affect this
        // object. resource_arr below is handed over as the same list.
        if (tags != null && !tags.isEmpty()) {
            elementData.tags = new ArrayList<>(tags);
        }

        elementData.shareUrl = shareUrl;
        elementData.shareQrc = shareQrc;
        elementData.share_card_view = share_card_view;
        elementData.questionMode = questionMode;
        // A missing setup becomes an empty ElementSetupBean; otherwise the setup is converted for
        // the current sessionType.
        elementData.setup = setup == null ? new ElementSetupBean() : setup.toElementSetup(sessionType);

        elementData.extend = new ElementExtendBean();
        elementData.extend.result_card_view = result_card_view;
        // Uses isSessionInUse, not the raw flag, so a participant count on the listed types also
        // yields "1".
        elementData.extend.session_in_use = isSessionInUse() ? "1" : "0";
        elementData.extend.exam_full_mark = full_marks;
        elementData.extend.question_num = question_num;
        elementData.extend.point_ratio = point_ratio;

        if (extend != null) {
            elementData.extend.estimated_start_ts = extend.estimated_start_ts;
        }

        elementData.resource_arr = resource_arr;
        elementData.multiMediaId = multiMediaId;
        elementData.multiMediaType = multiMediaType;
        elementData.setPreAssignLearningTask(isPreAssignLearningTask());
        elementData.setEnableLearningTracker(isEnableLearningTracker());
        elementData.trialStatus = trialStatus;
        elementData.stat = new ElementStat();
        elementData.stat.questionNum = question_num;
        return elementData;
    }

    @Override
    public String toString() {
        // Includes the public fields and sessionInUse, but not isPreAssignLearningTask,
        // enableLearningTracker, trialStatus or inherited fields.
        return "SessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", create_teacher_id='" + create_teacher_id + '\'' +
                ", groupId='" + groupId + '\'' +
                ", totalUserCount='" + totalUserCount + '\'' +
                ", sessionStatus='" + sessionStatus + '\'' +
                ", sessionTitle='" + sessionTitle + '\'' +
                ", sessionIndex=" + sessionIndex +
                ", sessionType=" + sessionType +
                ", autoCheck=" + autoCheck +
                ", access_permission='" + access_permission + '\'' +
                ", creatTime='" + creatTime + '\'' +
                ", is_top='" + is_top + '\'' +
                ", setup=" + setup +
                ", extend=" + extend +
                ", onlineUserCount=" + onlineUserCount +
                ", resultType=" + resultType +
                ", creatTimeShow='" + creatTimeShow + '\'' +
                ", maxResultId=" + maxResultId +
                ", weikeStat=" + weikeStat +
                ", liveStat=" + liveStat +
                ", totalStat=" + totalStat +
                ", tags=" + tags +
                ", templateName='" + templateName + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareQrc='" + shareQrc + '\'' +
                ", share_card_view='" + share_card_view + '\'' +
                ", result_card_view='" + result_card_view + '\'' +
                ", resultUrl='" + resultUrl + '\'' +
                ", resultQrc='" + resultQrc + '\'' +
                ", photoStat=" + photoStat +
                ", average_score='" + average_score + '\'' +
                ", highest_score='" + highest_score + '\'' +
                ", lowest_score='" + lowest_score + '\'' +
                ", full_marks='" + full_marks + '\'' +
                ", question_num='" + question_num + '\'' +
                ", has_subjective_question='" + has_subjective_question + '\'' +
                ", studentRegFlag=" + studentRegFlag +
                ", is_require='" + is_require + '\'' +
                ", userUsed='" + userUsed + '\'' +
                ", questionMode='" + questionMode + '\'' +
                ", is_show_exam_ranking='" + is_show_exam_ranking + '\'' +
                ", resource_arr=" + resource_arr +
                ", point_ratio='" + point_ratio + '\'' +
                ", isFavorite='" + isFavorite + '\'' +
                ", submitCount='" + submitCount + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", sessionInUse=" + sessionInUse +
                ", isEditRout=" + isEditRout +
                '}';
    }
}
