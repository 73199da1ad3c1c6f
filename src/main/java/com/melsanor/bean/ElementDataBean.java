/*
 * Holds one course element and moves it between several forms: org.json objects through
 * responseJson and resultJSONObj, an Android Parcel through the protected constructor and
 * writeToParcel, and the SessionData and GroupData models through toSession and toGroup. Many
 * flags are stored as 0/1 ints or "0"/"1" strings, and the boolean accessors and setters translate
 * them. The setters that write into extend create that object on first use. equals rests on dbId
 * or elementId, while hashCode uses elementId alone. The Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.melsanor.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionTag;
import com.melsanor.model.Weike2Video;

import conversion.FlagConverter;

import json.JsonBean;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 元素数据bean
 */
public class ElementDataBean implements Parcelable, JsonBean {

    //======基础数据===============
    public String chapterId;
    public int index;
    public String title;
    public String desc;
    /**
     * 创建的老师id
     */
    @SerializedName("create_teacher_id")
    public String createTeacherId;
    /**
     * 可访问权限：0 为私有，默认是 1
     */
    public int accessPermission = 1;
    // 1 置顶
    public int isTop;
    // 内容是否必读
    public boolean isRequire = true;
    //元素类型
    public int type;
    //是否自动批改
    public Integer autoCheck;
    //元素基础设置
    public ElementSetupBean setup;
    //元素 tag
    public List<SessionTag> tags;
    //元素 附加字段
    public ElementExtendBean extend;
    // 元素id
    public String elementId;
    // 父级id
    public String parentId;
    public String shareUrl;
    public String shareQrc;
    public String share_card_view;
    public String parentType;
    public long createTime;
    public String eid;
    public List<ResourceBaseBean> resource_arr;
    // 元素的数据统计
    public ElementStat stat;
    //本地使用的字段
    public long dbId;
    //微课2.0视频信息
    public Weike2Video weike2video;
    //是否已经加入到精选
    public String isFavorite;
    //题目是否不足
    public boolean notEnoughQuestion;
    public String questionMode;

    /**
     * Resubmission is allowed when the element's setup has allowResubmit "1", or otherwise when
     * the homework item has is_shield "1". A null bean or null setup does not block the second
     * path. Example: allowResubmit "0" with is_shield "1" returns true.
     */
    public static boolean allowReSubmitHomework(ElementDataBean dataBean, HomeworkItemBean homeworkItemBean) {
        boolean allowReSubmit = dataBean != null
                && dataBean.setup != null
                && "1".equals(dataBean.setup.allowResubmit);
        return allowReSubmit || (homeworkItemBean != null && "1".equals(homeworkItemBean.is_shield));
    }

    /**
     * 多媒体id
     */
    @SerializedName("multimedia_id")
    public String multiMediaId;
    /**
     * 多媒体类型：1 为图文
     */
    @SerializedName("multimedia_type")
    public String multiMediaType;

    /**
     * 作业提交时间
     */
    public SubmissionTimeBean submissionTimeBean;

    /**
     * 是否需要前置任务：0==否  1==是
     */
    @SerializedName("is_pre_assign_learning_task")
    private int isPreAssignLearningTask;

    @SerializedName("trial_status")
    public int trialStatus;
    /**
     * 是否开启学习状态跟踪
     */
    @SerializedName("enable_learning_tracker")
    private int enableLearningTracker;

    @Expose
    public long openTime;// 公开时间
    @Expose
    public long closeTime;// 过期时间
    @Expose
    public int canAccessChannel;

    public SubtitleRes subtitleRes;

    public ElementDataBean() {
    }

    /**
     * Copies only title, desc and isRequire. Ids, type, setup and extend on this bean are left
     * unchanged, and a null source changes nothing.
     */
    public void cloneBaseInfo(ElementDataBean other) {
        if (other == null) return;

        this.title = other.title;
        this.desc = other.desc;
        this.isRequire = other.isRequire;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ElementDataBean)) return false;
        ElementDataBean o = (ElementDataBean) obj;
        // A non-zero local dbId decides equality on its own. Example: dbId 5 against another
        // bean's dbId 0 returns false even when both element ids match.
        if (dbId != 0) {
            return dbId == o.dbId;
        } else if (elementId != null) {
            return elementId.equals(o.elementId);
        }

        // Reached only when dbId is 0 and elementId is null. The bean then equals another bean
        // only if that one's elementId is also null.
        return o.elementId == null;
    }

    @Override
    public int hashCode() {
        // Hashes on elementId alone and ignores dbId, so every bean without an elementId gets hash
        // 0.
        if (elementId != null) {
            return elementId.hashCode();
        }

        return 0;
    }

    public boolean isAutoCheck() {
        // Only the value 1 counts as auto check. responseJson stores 0 rather than null when
        // auto_check is absent.
        return autoCheck == 1;
    }

    public boolean isPrivate() {
        // accessPermission 0 means private. Any other value, including the default 1, counts as
        // not private.
        return accessPermission == 0;
    }

    public boolean isTop() {
        return 1 == isTop;
    }

    public void setTop(boolean top) {
        isTop = top ? 1 : 0;
    }

    public boolean isRequire() {
        return isRequire;
    }

    public void setRequire(boolean require) {
        isRequire = require;
    }

    public boolean isStudied() {
        // Learn status lives in extend as "0", "1" or "2". isUnStudy also treats a missing extend
        // as unstudied. A value outside these three makes isStudied, isUnStudy and isStudying all
        // return false.
        return extend != null && "2".equals(extend.learn_status);
    }

    public boolean isUnStudy() {
        return extend == null || "0".equals(extend.learn_status);
    }

    public boolean isStudying() {
        return extend != null && "1".equals(extend.learn_status);
    }

    public void setStudied() {
        // Like the other setters that write into extend, this first creates an empty
        // ElementExtendBean when none exists, so it works on a bean that has no extend.
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        extend.learn_status = "2";
    }

    public void setLearnStatus(String learnStatus) {
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        extend.learn_status = learnStatus;
    }

    public boolean isLocked() {
        return extend != null && "1".equals(extend.lock);
    }

    public void setLock(boolean lock) {
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        // Writes "1" or "0", the same strings that isLocked compares against.
        extend.lock = lock ? "1" : "0";
    }

    /**
     * 是否固定顺序锁定
     */
    public boolean isFixedOrderLocked() {
        // Reads lock_type, which is separate from the lock flag that isLocked checks. A bean can
        // be unlocked while lock_type still holds a value.
        return extend != null && "1".equals(extend.lock_type);
    }

    /**
     * 是否分段测评锁定
     */
    public boolean isPhaseEvaluationLocked() {
        return extend != null && "2".equals(extend.lock_type);
    }

    public void setAccessPermission(int accessPermission) {
        this.accessPermission = accessPermission;
    }

    public void setPrivate(boolean isPrivate) {
        // Maps true to 0 and false to 1, the reverse of the other flags, because 0 stands for
        // private.
        setAccessPermission(isPrivate ? 0 : 1);
    }


    public boolean isRichText() {
        return NumberUtil.parseInt(multiMediaType) == 1;
    }


    public boolean isPreAssignLearningTask() {
        return isPreAssignLearningTask == 1;
    }

    public void setPreAssignLearningTask(boolean assignLearningTaskBefore) {
        // Stored as the int 1 or 0 so it matches the value exchanged under
        // is_pre_assign_learning_task in JSON and in the parcel.
        this.isPreAssignLearningTask = assignLearningTaskBefore ? 1 : 0;
    }

    public boolean isEnableLearningTracker() {
        // The int field goes through FlagConverter. This same int is what responseJson and
        // resultJSONObj exchange under enable_learning_tracker.
        return FlagConverter.isOne(enableLearningTracker);
    }

    public void setEnableLearningTracker(boolean enableLearningTracker) {
        this.enableLearningTracker = FlagConverter.toInt(enableLearningTracker);
    }

    public void setDraft(boolean draft) {
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        extend.is_draft = draft ? "1" : "0";
    }

    public boolean isDraft() {
        return extend != null && "1".equals(extend.is_draft);
    }

    public boolean isFavorite() {
        return "1".equals(isFavorite);
    }

    public boolean isSCormVideoType() {
        // A SCORM element needs both type 11 and a setup whose content_type is "scorm". Type 11
        // without a setup returns false.
        if (type != 11) {
            return false;
        }
        return setup != null && "scorm".equals(setup.content_type);
    }

    public boolean isUserUsed() {
        return extend != null && "1".equals(extend.user_used);
    }

    public void setUserUsed(boolean userUsed) {
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        extend.user_used = userUsed ? "1" : "0";
    }

    public boolean isSessionInUse() {
        return extend != null && "1".equals(extend.session_in_use);
    }

    public void setSessionInUse(boolean sessionInUse) {
        if (extend == null) {
            extend = new ElementExtendBean();
        }
        extend.session_in_use = sessionInUse ? "1" : "0";
    }

    public boolean isOpenHomeworkKeywordMode() {
        return setup != null && setup.isOpenHomeworkKeywordMode();
    }

    public boolean isOpenIxvaTec() {
        return setup != null && setup.isOpenIxvaTec();
    }

    public boolean hasKeywordLimit() {
        return isOpenHomeworkKeywordMode()
                && NumberUtil.parseInt(setup.ai_keyword_evaluation_score_limit) > 0;
    }

    /**
     * Builds a new SessionData whose SessionInfo mirrors this element: elementId becomes sessionId
     * and parentId becomes groupId. Numeric flags become strings. Example: isTop 1 becomes is_top
     * "1", and createTime 1000 becomes creatTime "1000".
     */
    public SessionData toSession() {
        SessionData sessionData = new SessionData();
        SessionInfo sessionInfo = new SessionInfo();
        sessionData.sessionInfo = sessionInfo;
        sessionInfo.sessionId = elementId;
        sessionInfo.groupId = parentId;
        sessionInfo.chapterId = chapterId;
        sessionInfo.sessionTitle = title;
        sessionInfo.desc = desc;
        sessionInfo.sessionType = type;
        sessionInfo.shareUrl = shareUrl;
        sessionInfo.shareQrc = shareQrc;
        sessionInfo.share_card_view = share_card_view;
        sessionInfo.creatTime = String.valueOf(createTime);
        sessionData.sessionInfo.sessionIndex = index;
        sessionData.sessionInfo.autoCheck = autoCheck;
        sessionData.sessionInfo.is_top = String.valueOf(isTop);
        sessionData.sessionInfo.access_permission = String.valueOf(accessPermission);
        sessionData.sessionInfo.is_require = FlagConverter.toText(isRequire);
        sessionData.sessionInfo.resource_arr = resource_arr;
        sessionData.sessionInfo.create_teacher_id = createTeacherId;
        // Fields from extend are copied only when it exists. The nested ExtendBean receives the
        // same resource object references, not copies of them.
        if (extend != null) {
            sessionData.sessionInfo.result_card_view = extend.result_card_view;
            sessionData.sessionInfo.setSessionInUse("1".equals(extend.session_in_use));
            sessionData.sessionInfo.full_marks = extend.exam_full_mark;
            sessionData.sessionInfo.question_num = extend.question_num;
            sessionData.sessionInfo.is_show_exam_ranking = extend.is_show_exam_ranking;
            sessionData.sessionInfo.point_ratio = extend.point_ratio;
            sessionData.sessionInfo.extend = new ExtendBean();
            sessionData.sessionInfo.extend.resourceInfoBean = extend.resourceInfoBean;
            sessionData.sessionInfo.extend.videoResourceInfoE = extend.videoResourceInfoE;
            sessionData.sessionInfo.extend.videoResourceInfoVoice = extend.videoResourceInfoVoice;
            sessionData.sessionInfo.extend.resourceImageCoverBean = extend.resourceImageCoverBean;
            sessionData.sessionInfo.extend.resourceAIAudioInfo = extend.resourceAIAudioInfo;
            sessionData.sessionInfo.extend.estimated_start_ts = extend.estimated_start_ts;
        }
        if (tags != null) {
            // Tags go into a new list, so adding or removing entries on the session does not
            // change this bean's list. The SessionTag objects themselves are shared.
            sessionData.sessionInfo.tags = new ArrayList<>(tags);
        }
        // Sets session-in-use again after the extend block. isSessionInUse reads the same extend
        // value, so the result matches, and a bean without extend gets false.
        sessionData.sessionInfo.setSessionInUse(isSessionInUse());
        sessionData.sessionInfo.isFavorite = isFavorite;
        sessionData.sessionInfo.questionMode = questionMode;
        if (setup != null) {
            sessionData.sessionInfo.setup = setup.toSessionSetup();
        }
        sessionData.sessionInfo.multiMediaId = multiMediaId;
        sessionData.sessionInfo.multiMediaType = multiMediaType;
        sessionData.sessionInfo.setPreAssignLearningTask(isPreAssignLearningTask());
        sessionData.sessionInfo.setEnableLearningTracker(isEnableLearningTracker());
        sessionData.sessionInfo.trialStatus = trialStatus;
        // Runs after the extend block, so a non-null stat overrides the question count taken from
        // extend.
        if (stat != null) {
            sessionData.sessionInfo.question_num = stat.questionNum;
        }
        return sessionData;
    }


    /**
     * Only the group id is filled in; the rest of GroupInfo keeps its defaults.
     */
    public GroupData toGroup() {
        GroupData groupData = new GroupData();
        groupData.groupInfo = new GroupInfo();
        groupData.groupInfo.groupId = parentId;
        return groupData;
    }

    private void setAutoCheckDef() {
        if (autoCheck == null) {
            autoCheck = 1;
        }
    }

    /**
     * 获取直播状态，状态为空时返回 READY
     */
    @NonNull
    public String getLiveStatus() {
        // Starts as "DEFAULT", which is returned unchanged when extend, or the resource object for
        // this type, is missing.
        String ret = "DEFAULT";
        if (extend != null) {
            // Type 18 reads live_status from resourceInfoBean. Every other type reads
            // live_session_status from videoResourceInfoE.
            if (18 == type) {
                if (extend.resourceInfoBean != null) {
                    ret = extend.resourceInfoBean.live_status;
                }
            } else {
                if (extend.videoResourceInfoE != null) {
                    ret = extend.videoResourceInfoE.live_session_status;
                }
            }
        }

        // A null status read from a present resource object becomes "READY".
        if (ret == null) return "READY";
        return ret;
    }

    public String getDisplayTypeName(Context context) {
        // A non-empty type_name from setup wins. Otherwise the title comes from
        // SessionDisplayHelper using type and the parsed homeworkType, with subtype 0 when setup
        // is null.
        String typeName = getTypeName();
        if (TextUtils.isEmpty(typeName)) {
            return SessionDisplayHelper.getSessionTitleWithSubType(context, type
                    , setup == null ? 0 : NumberUtil.parseInt(setup.homeworkType));
        }
        return typeName;
    }

    /**
     * Applies the same rule as getDisplayTypeName but written inline, taking an Activity as the
     * context.
     */
    public String getTypeTitle(Activity context) {
        if (setup != null) {
            String typeName = setup.type_name;
            if (!TextUtils.isEmpty(typeName))
                return typeName;
        }
        return SessionDisplayHelper.getSessionTitleWithSubType(context, type
                , setup == null ? 0 : NumberUtil.parseInt(setup.homeworkType));
    }

    public String getTypeName() {
        return setup == null ? null : setup.type_name;
    }

    @Override
    public String toString() {
        return "ElementDataBean{" +
                "chapterId='" + chapterId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", index=" + index +
                ", accessPermission=" + accessPermission +
                ", isTop=" + isTop +
                ", isRequire='" + isRequire + '\'' +
                ", type=" + type +
                ", autoCheck=" + autoCheck +
                ", setup=" + setup +
                ", tags=" + tags +
                ", extend=" + extend +
                ", elementId='" + elementId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", parentType='" + parentType + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareQrc='" + shareQrc + '\'' +
                ", share_card_view='" + share_card_view + '\'' +
                ", createTime=" + createTime +
                ", eid='" + eid + '\'' +
                ", resource_arr=" + resource_arr +
                ", stat=" + stat +
                ", dbId=" + dbId +
                ", weike2video=" + weike2video +
                ", isFavorite='" + isFavorite + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side without the other shifts every later read.
     */
    protected ElementDataBean(Parcel in) {
        chapterId = in.readString();
        title = in.readString();
        desc = in.readString();
        index = in.readInt();
        accessPermission = in.readInt();
        isTop = in.readInt();
        isRequire = in.readByte() != 0;
        type = in.readInt();
        // A presence byte of 0 marks a null autoCheck; otherwise the int value follows it.
        if (in.readByte() == 0) {
            autoCheck = null;
        } else {
            autoCheck = in.readInt();
        }
        setup = in.readParcelable(ElementSetupBean.class.getClassLoader());
        tags = in.createTypedArrayList(SessionTag.CREATOR);
        extend = in.readParcelable(ElementExtendBean.class.getClassLoader());
        elementId = in.readString();
        parentId = in.readString();
        parentType = in.readString();
        shareUrl = in.readString();
        shareQrc = in.readString();
        share_card_view = in.readString();
        createTime = in.readLong();
        eid = in.readString();
        questionMode = in.readString();
        resource_arr = in.createTypedArrayList(ResourceBaseBean.CREATOR);
        stat = in.readParcelable(ElementStat.class.getClassLoader());
        dbId = in.readLong();
        weike2video = in.readParcelable(Weike2Video.class.getClassLoader());
        isFavorite = in.readString();
        notEnoughQuestion = in.readByte() != 0;
        multiMediaId = in.readString();
        multiMediaType = in.readString();
        submissionTimeBean = in.readParcelable(SubmissionTimeBean.class.getClassLoader());
        isPreAssignLearningTask = in.readInt();
        trialStatus = in.readInt();
        openTime = in.readLong();
        closeTime = in.readLong();
        canAccessChannel = in.readInt();
        enableLearningTracker = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(index);
        dest.writeInt(accessPermission);
        dest.writeInt(isTop);
        dest.writeByte((byte) (isRequire ? 1 : 0));
        dest.writeInt(type);
        // Writes a presence byte before autoCheck because Parcel has no nullable int, so a null
        // value survives the round trip.
        if (autoCheck == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(autoCheck);
        }
        dest.writeParcelable(setup, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(extend, flags);
        dest.writeString(elementId);
        dest.writeString(parentId);
        dest.writeString(parentType);
        dest.writeString(shareUrl);
        dest.writeString(shareQrc);
        dest.writeString(share_card_view);
        dest.writeLong(createTime);
        dest.writeString(eid);
        dest.writeString(questionMode);
        dest.writeTypedList(resource_arr);
        dest.writeParcelable(stat, flags);
        dest.writeLong(dbId);
        dest.writeParcelable(weike2video, flags);
        dest.writeString(isFavorite);
        dest.writeByte((byte) (notEnoughQuestion ? 1 : 0));
        dest.writeString(multiMediaId);
        dest.writeString(multiMediaType);
        dest.writeParcelable(submissionTimeBean, flags);
        dest.writeInt(isPreAssignLearningTask);
        dest.writeInt(trialStatus);
        dest.writeLong(openTime);
        dest.writeLong(closeTime);
        dest.writeInt(canAccessChannel);
        dest.writeInt(enableLearningTracker);
    }

    /**
     * Parcel readers use this to rebuild beans through the protected constructor.
     */
    public static final Creator<ElementDataBean> CREATOR = new Creator<ElementDataBean>() {
        @Override
        public ElementDataBean createFromParcel(Parcel in) {
            return new ElementDataBean(in);
        }

        @Override
        public ElementDataBean[] newArray(int size) {
            return new ElementDataBean[size];
        }
    };

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.chapterId = jsonObject.optString("chapter_id");
            this.createTeacherId = jsonObject.optString("create_teacher_id");
            this.title = jsonObject.optString("title");
            this.desc = jsonObject.optString("desc");
            this.index = jsonObject.optInt("index");
            this.accessPermission = jsonObject.optInt("access_permission");
            this.isTop = jsonObject.optInt("is_top");
            this.isRequire = FlagConverter.isOneText(jsonObject.optString("is_require"));
            this.type = jsonObject.optInt("type");

            this.autoCheck = jsonObject.optInt("auto_check");

            // The element type is passed to the setup bean before it parses its own JSON, so type
            // must be read before this step.
            JSONObject setup = jsonObject.optJSONObject("setup");
            if (setup != null) {
                this.setup = new ElementSetupBean();
                this.setup.setElementType(type);
                this.setup.responseJson(setup.toString());
            }

            // JsonParser builds the tag list and the extend bean from their JSON parts. These
            // replace any earlier values on this bean.
            this.tags = JsonParser.parseList(jsonObject.optJSONArray("tags"), SessionTag.class);
            this.extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), ElementExtendBean.class);
            this.elementId = jsonObject.optString("element_id");
            this.parentId = jsonObject.optString("parent_id");
            this.parentType = jsonObject.optString("parent_type");
            this.shareUrl = jsonObject.optString("share_url");
            this.shareQrc = jsonObject.optString("share_qrc");
            this.share_card_view = jsonObject.optString("share_card_view");
            this.createTime = jsonObject.optLong("create_time");
            this.eid = jsonObject.optString("eid");

            this.resource_arr = JsonParser.parseList(jsonObject.optJSONArray("resource_arr"), ResourceBaseBean.class);
            this.stat = JsonParser.parseObject(jsonObject.optJSONObject("stat"), ElementStat.class);

            this.multiMediaId = jsonObject.optString("multimedia_id");
            this.multiMediaType = jsonObject.optString("multimedia_type");

            this.isPreAssignLearningTask = jsonObject.optInt("is_pre_assign_learning_task");
            this.enableLearningTracker = jsonObject.optInt("enable_learning_tracker");

            this.trialStatus = jsonObject.optInt("trial_status");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chapter_id", chapterId);
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("index", index);
            jsonObject.put("access_permission", accessPermission);
            jsonObject.put("is_top", isTop);
            jsonObject.put("is_require", FlagConverter.toText(isRequire));
            jsonObject.put("type", type);

            jsonObject.put("auto_check", autoCheck);

            if (setup != null) {
                // setElementType is set again before setup is serialized, so its output reflects
                // the element's current type.
                setup.setElementType(type);
                jsonObject.put("setup", setup.resultJSONObj());
            }

            // Tags are written only when the list is non-empty, while resource_arr below is
            // written even when it is empty.
            if (tags != null && !tags.isEmpty()) {
                final JSONArray tagsArr = new JSONArray();
                for (SessionTag sessionTag : tags) {
                    tagsArr.put(sessionTag.resultJSONObj());
                }
                jsonObject.put("tags", tagsArr);
            }

            if (extend != null) {
                jsonObject.put("extend", extend.resultJSONObj());
            }
            jsonObject.put("element_id", elementId);
            jsonObject.put("parent_id", parentId);
            jsonObject.put("parent_type", parentType);
            jsonObject.put("share_url", shareUrl);
            jsonObject.put("share_qrc", shareQrc);
            jsonObject.put("share_card_view", share_card_view);
            jsonObject.put("create_time", createTime);
            jsonObject.put("eid", eid);
            if (resource_arr != null) {
                final JSONArray resArr = new JSONArray();
                for (ResourceBaseBean bean : resource_arr) {
                    resArr.put(bean.resultJSONObj());
                }
                jsonObject.put("resource_arr", resArr);
            }
            if (stat != null) {
                jsonObject.put("stat", stat.resultJSONObj());
            }

            jsonObject.put("multimedia_id", multiMediaId);
            jsonObject.put("multimedia_type", multiMediaType);
            jsonObject.put("is_pre_assign_learning_task", isPreAssignLearningTask);
            jsonObject.put("enable_learning_tracker", enableLearningTracker);
            jsonObject.put("create_teacher_id", createTeacherId);
            jsonObject.put("trial_status", trialStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Returns the full JSON as a string. ElementEditBean overrides this with a smaller payload.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }
}
