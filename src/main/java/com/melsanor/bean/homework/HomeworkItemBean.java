/*
 * Holds one homework entry from the server and turns its string flags into display values.
 * responseJson fills the fields from JSON, and writeToParcel with the Parcel constructor carries
 * them between Android components. The getters format the score, tag and duration for display and
 * tint the value part of the score lines. inflateFeedbackInfo collects the ids of entries that
 * isImgtxt accepts and requests their feedback in one call. It then copies each result onto the
 * matching entry through setFeedbackInfo, which finds its target only because entries compare
 * equal by homework_id alone.
 */
package com.melsanor.bean.homework;

import json.JsonBean;
import json.JsonParser;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.callbacks.ValueCallback2;
import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import conversion.FlagConverter;
import spans.NullSafeSpannableBuilder;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.http.api.body.homework.ApiHomeworkFeedbackList;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 handle homework item 作业展示对象，包含各种作业类型
 */
public class HomeworkItemBean implements JsonBean, Parcelable {
    /**
     * Value speakerId holds when no speaker is set: it is the field initializer, and responseJson
     * uses it as the fallback only when the speaker_id key is absent.
     */
    public static final String DEFAULT_SPEAKER_ID = "-1";
    private String is_score; //是否是评分了, 1 已评 0 未评
    /**
     * has_score is read by hasScoreOrComment and written as "1" or "0" by setHasScoreOrComment; it
     * is kept apart from is_score, which getScore and getMineScore read.
     */
    private String has_score;
    private String score; //得分 只有 is_score==1 的时候 score 才有值
    public String homework_title;//视频作业标题
    public String cover_img_url;
    public String parent_id;
    public String homework_id;
    public String submit_ts;
    public String is_shield;
    public String export_session;
    public String is_excellent;
    public String teacher_average_score;
    public String student_average_score;
    public String teacher_score_num;
    public String student_score_num;
    public String teacher_is_score;
    public String student_is_score;
    public String share_url;
    public String eval_url;
    public String retry_count;
    public String duration;
    public String homework_type;
    public String qrc_url;
    public String is_self;
    public String has_comment;
    public List<String> ai_tags; //AI标签
    public List<String> ai_label;//人脸标签
    public HomeworkUserInfo user_info;
    public String submit_status;
    public List<ResourceBaseBean> resource_arr;
    public HomeworkAiScore ai_score;
    public String has_ai_report;//是否有作业AI报告
    public String keyword_coverage; //图文关键词覆盖率
    public String show_keyword_coverage; // 1-显示覆盖率 0-不显示覆盖率

    /**
     * Document homework download url
     */
    public String download_url;
    /**
     * Document name
     */
    public String fileName;

    /**
     * 老师当前用户最后一次点评id
     */
    public String feedback_id;
    /**
     * 图文作业反馈数量
     */
    public String feedback_num;
    /**
     * 图文作业点评过其用户
     */
    public String last_feedback_use_name;

    /**
     * 作业语音播报人id, -1: 使用系统默认方式
     */
    @SerializedName("speaker_id")
    public String speakerId = DEFAULT_SPEAKER_ID;

    /**
     * internal use only.
     * <p>
     * {@link HomeworkApiStatusDef.HomeworkResState}
     */
    public @HomeworkApiStatusDef.HomeworkResState int state = 0;

    /**
     * 关键词质量评测是否完成(仅兼容新作业使用)
     */
    public @HomeworkApiStatusDef.HomeworkKeywordState String keywords_task_status;
    /**
     * AI关键词多维度评价AI评分
     */
    public String ai_keyword_evaluation_score;

    /**
     * The three rallaRen fields hold the raw ai_gesture_practice_* strings from JSON and, with
     * gestureScoreDetails, are the only fields toString prints.
     */
    public String rallaRenPracticeFullScore;
    public String rallaRenPracticeScoreLimit;
    public String rallaRenPracticeScore;
    public List<GestureScoreDetail> gestureScoreDetails;

    /**
     * 作业表达力任务状态
     */
    @SerializedName("expressiveness_task_status")
    public @HomeworkApiStatusDef.HomeworkExpressiveStatus int expressivenessTaskStatus;
    /**
     * 作业总分评测状态
     */
    @SerializedName("total_score_status")
    public @HomeworkApiStatusDef.HomeworkTotalScoreState int totalScoreStatus;
    /**
     * 作业总分评测分数
     */
    @SerializedName("total_score")
    public String totalScore;
    /**
     * 是否是练习作业：0-考试作业，1-练习作业。
     */
    @SerializedName("is_practice")
    public boolean isPractice;

    /**
     * Leaves each field at its initializer: speakerId at DEFAULT_SPEAKER_ID, state at 0 and the
     * rest null, false or 0. inflateFeedbackInfo also uses it to build an id-only probe.
     */
    public HomeworkItemBean() {
    }

    /**
     * 加载作业反馈信息
     *
     * @param homeworkItemBeans 作业列表
     * @param listener          完成事件回调
     */
    public static void inflateFeedbackInfo(final List<HomeworkItemBean> homeworkItemBeans, final ValueCallback2<Boolean> listener) {
        // Without a listener there is no one to report to, so no request is sent at all.
        if (listener == null) {
            return;
        }
        // A null or empty list reports success at once, with no network call.
        if (homeworkItemBeans == null || homeworkItemBeans.isEmpty()) {
            listener.callback(true);
            return;
        }
        // Only entries accepted by isImgtxt add their ids, and null entries are skipped. An
        // accepted entry with a null homework_id still adds null to the list.
        final ArrayList<String> homeworkIds = new ArrayList<>();
        if (!homeworkItemBeans.isEmpty()) {
            for (HomeworkItemBean homeworkItemBean : homeworkItemBeans) {
                if (homeworkItemBean != null && homeworkItemBean.isImgtxt()) {
                    homeworkIds.add(homeworkItemBean.homework_id);
                }
            }
        }

        // 如果作业id列表为空(没有图文类型),直接回调完成
        if (homeworkIds.isEmpty()) {
            listener.callback(true);
            return;
        }

        // The request body carries the collected ids. success reads the response items from
        // homeworkImgtxtFeedbackItems on this same object, so the callback keeps a reference to
        // it.
        final ApiHomeworkFeedbackList apiHomeworkFeedbackList = new ApiHomeworkFeedbackList();
        apiHomeworkFeedbackList.homeworkList = homeworkIds;
        final ApiObj apiObji = apiHomeworkFeedbackList.buildApiObj();
        ApiAgent.request(apiObji, new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (apiHomeworkFeedbackList.homeworkImgtxtFeedbackItems != null) {
                    // 合并作业反馈信息到HomeworkItemBean
                    for (HomeworkImgtxtFeedbackItem homeworkImgtxtFeedbackItem : apiHomeworkFeedbackList.homeworkImgtxtFeedbackItems) {
                        // A probe holding only the id works because equals compares homework_id
                        // alone. indexOf scans the whole list, not only image-text entries, and
                        // returns the first match, so with duplicate ids only the first entry is
                        // updated.
                        HomeworkItemBean dest = new HomeworkItemBean();
                        dest.homework_id = homeworkImgtxtFeedbackItem.homeworkId;
                        int i = homeworkItemBeans.indexOf(dest);
                        if (i != -1) {
                            HomeworkItemBean tmp = homeworkItemBeans.get(i);
                            // setFeedbackInfo checks the id again, so a mismatch leaves the entry
                            // untouched.
                            tmp.setFeedbackInfo(homeworkImgtxtFeedbackItem);
                        }
                    }
                }
                // Success is reported even when the response carries no items, in which case no
                // entry changes.
                listener.callback(true);
            }

            @Override
            public void failure(String code, String message, String data) {
                // On failure no entry is modified and the listener receives false.
                listener.callback(false);
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Level, achievement flag and medal resource id all come from user_info, giving 0 or false
     * when it is absent.
     */
    public int getLevel() {
        if (user_info == null) {
            return 0;
        }
        return user_info.getLevel();
    }

    public boolean isShowAchievement() {
        return user_info != null && user_info.isShowAchievement();
    }

    public int getMedalRId() {
        if (user_info == null) {
            return 0;
        }
        return user_info.getMedalRId();
    }

    /**
     * 获取作业时间
     */
    public String getDuration() {
        // Rounds the parsed duration up before formatting. For example, "12.3" becomes 13 and "12"
        // stays 12, so a fractional remainder is never dropped.
        return DateTimeUtil.formatShortDuration((int) Math.ceil(NumberUtil.parseFloat(duration)));
    }

    /**
     * 是否是无关键词图文作业
     */
    public boolean isImgtxt() {
        // homework_type is parsed with NumberUtil.parseInt before the comparison; isDocument and
        // isVideo test it the same way against 14 and 11.
        return NumberUtil.parseInt(homework_type) == 15;
    }

    /**
     * 是否是文档作业
     */
    public boolean isDocument() {
        return NumberUtil.parseInt(homework_type) == 14;
    }

    public String getAvatar() {
        // Returns null when user_info is absent; otherwise the avatar goes through
        // ImageUrlHelper.appendSizedWidth before it is returned.
        return user_info != null ? ImageUrlHelper.appendSizedWidth(user_info.avatar, true) : null;
    }

    public String getName() {
        return user_info != null ? user_info.name : null;
    }

    public String getCommentTeacherName() {
        return last_feedback_use_name;
    }

    /**
     * 获取作业封面地址
     */
    public String getCoverUrl() {
        return cover_img_url;
    }

    public String getScore() {
        int score_ = NumberUtil.parseInt(score);
        // Shows "-" unless is_score is exactly "1" and the score parses above zero. For example,
        // ("1","85") gives "85", ("1","0") gives "-" and ("0","85") gives "-".
        return !"1".equals(is_score) || score_ <= 0 ? "-" : score;
    }

    /**
     * Builds the homework_score_mine label followed by the caller's own score.
     * highLightWithoutScoreText chooses between a plain String and a spanned builder whose value
     * part is tinted with the Text2 color. When is_score is not "1", isShowWithoutScore picks "-"
     * instead of the comment_without_score text.
     */
    public CharSequence getMineScore(Activity activity, boolean isShowWithoutScore, boolean highLightWithoutScoreText) {
        if (!highLightWithoutScoreText) {
            // In this plain branch the value is appended straight after the label, with no
            // separator and no tint.
            return LanguageResources.getString(R.string.homework_score_mine) + ("1".equals(is_score) ? score : (isShowWithoutScore ? "-" : LanguageResources.getString(R.string.comment_without_score)));
        } else {
            NullSafeSpannableBuilder scoreBuilder = new NullSafeSpannableBuilder(LanguageResources.getString(R.string.homework_score_mine));
            String withoutScore = "-";
            // Precedence: a recorded score wins, then "-" when isShowWithoutScore is true, else
            // the without-score text.
            if ("1".equals(is_score)) {
                withoutScore = score != null ? score : "-";
            } else if (!isShowWithoutScore) {
                withoutScore = LanguageResources.getString(R.string.comment_without_score);
            }
            SpannableString secondText = new SpannableString(withoutScore);
            // withoutScore must not be null here, since its length bounds the span; a null score
            // with is_score "1" falls back to "-".
            secondText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)), 0, withoutScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreBuilder.append(secondText);
            return scoreBuilder;
        }
    }

    /**
     * Returns the student label followed by a tinted value. When student_score_num parses to 0,
     * the value is comment_wait. Otherwise it is the homework_score plural chosen by that count
     * and formatted with the average (or the without-score text when student_is_score is not "1")
     * and the raw count string. For example, count "3", flag "1" and average "8.5" format with
     * "8.5" and "3".
     */
    public CharSequence getStudentScore(Activity activity) {
        NullSafeSpannableBuilder resultBuilder = new NullSafeSpannableBuilder(LanguageResources.getString(R.string.homework_score_student));
        String secondText = NumberUtil.parseInt(student_score_num) == 0 ?
                LanguageResources.getString(R.string.comment_wait) : LanguageResources.getPluralFormatted(R.plurals.homework_score, NumberUtil.parseInt(student_score_num),
                "1".equals(student_is_score) ? student_average_score : LanguageResources.getString(R.string.comment_without_score),
                student_score_num);
        SpannableString spannableString = new SpannableString(secondText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)), 0, secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultBuilder.append(spannableString);
        return resultBuilder;
    }

    /**
     * Same steps as getStudentScore, using the teacher_score_num, teacher_is_score and
     * teacher_average_score fields.
     */
    public CharSequence getTeacherScore(Activity activity) {
        NullSafeSpannableBuilder resultBuilder = new NullSafeSpannableBuilder(LanguageResources.getString(R.string.homework_score_teacher));
        String secondText = NumberUtil.parseInt(teacher_score_num) == 0 ?
                LanguageResources.getString(R.string.comment_wait) : LanguageResources.getPluralFormatted(R.plurals.homework_score, NumberUtil.parseInt(teacher_score_num),
                "1".equals(teacher_is_score) ? teacher_average_score : LanguageResources.getString(R.string.comment_without_score),
                teacher_score_num);
        SpannableString spannableString = new SpannableString(secondText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2)), 0, secondText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultBuilder.append(spannableString);
        return resultBuilder;
    }

    /**
     * Maps each ai_tags id to a name from the homework_card_tag string array, with id 1 taking the
     * first entry. Ids that parse outside 1 to the array length are dropped. For example, with
     * three names, ["2","9","0"] yields only the second name. Returns an empty list when ai_tags
     * is null.
     */
    public List<String> getTags(Activity activity) {
        ArrayList<String> tagNames = new ArrayList<>();
        if (ai_tags != null) {
            String tagNameArray[] = LanguageResources.getStringArray(com.melsanor.business.common.R.array.homework_card_tag);
            List<String> tagNameList = Arrays.asList(tagNameArray);
            int orgTagCount = tagNameList.size();
            int homeworkTagCount = ai_tags.size();
            for (int i = 0; i < homeworkTagCount; i++) {
                int tagId = NumberUtil.parseInt(ai_tags.get(i));
                int tagIndex = tagId - 1;
                if (tagIndex >= 0 && tagIndex < orgTagCount) {
                    tagNames.add(tagNameList.get(tagIndex));
                }
            }
        }
        return tagNames;
    }

    /**
     * 是否有点评
     */
    public boolean hasScoreOrComment() {
        return "1".equals(has_score);
    }

    public void setHasScoreOrComment(boolean hasScoreOrConment) {
        has_score = hasScoreOrConment ? "1" : "0";
    }

    public boolean isScore() {
        return "1".equals(is_score);
    }

    public void setIsScore(boolean isScore) {
        this.is_score = isScore ? "1" : "0";
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * 更加作业类型是否显示点评入口与点评label
     */
    public boolean showComment() {
        // Decides by the parsed homework_type. For 15 it shows while feedback_id parses to 0 or
        // less. For 11 and 7 it shows while has_comment is neither "1" nor "true". Any other type
        // never shows.
        int type = NumberUtil.parseInt(homework_type);
        switch (type) {
            case 15:
                return NumberUtil.parseInt(feedback_id) <= 0;
            case 11:
            case 7:
                return !"1".equals(has_comment) && !"true".equals(has_comment);
            default:
                return false;
        }
    }

    public boolean showCommentWatch() {
        return true;
    }

    /**
     * Every type except the one isDocument tests allows commenting.
     */
    public boolean canComment() {
        return !isDocument();
    }

    /**
     * Writes the "1"/"0" flag that the has_comment check in showComment reads for types 11 and 7.
     */
    public void setComment(boolean hasComment) {
        has_comment = hasComment ? "1" : "0";
    }

    /**
     * 是否有AI报告
     */
    public boolean hasAIReport() {
        return "1".equals(has_ai_report);
    }

    /**
     * Inflate feedback info to current object.
     * <p>
     * this object lack image text feedback info. so inflate it.
     *
     * @param feedbackItem feedback info.
     */
    public void setFeedbackInfo(HomeworkImgtxtFeedbackItem feedbackItem) {
        // Ignores a null item, or one whose id is null or differs from homework_id, so a
        // mismatched result never overwrites another entry's feedback fields.
        if (feedbackItem == null || feedbackItem.homeworkId == null || !feedbackItem.homeworkId.equals(homework_id)) {
            return;
        }
        this.feedback_id = feedbackItem.currentUserFeedbackId;
        this.feedback_num = feedbackItem.feedbackNum;
        this.last_feedback_use_name = feedbackItem.firstFeedbackUseInfoName;
    }

    /**
     * Returns the resource_id of the first non-null resource whose resource_type is 4. Returns
     * null when resource_arr is null or holds no such resource.
     */
    public String getResourceImgTextId() {
        String idImgText = null;
        if (resource_arr != null) {
            for (ResourceBaseBean resBase : resource_arr) {
                // 4: 图文资源
                if (resBase != null && 4 == resBase.resource_type) {
                    idImgText = resBase.resource_id;
                    break;
                }
            }
        }
        return idImgText;
    }

    public boolean isVideo() {
        return NumberUtil.parseInt(homework_type) == 11;
    }

    @Override
    public String toString() {
        return "HomeworkItemBean{" +
                "ai_gesture_practice_full_score='" + rallaRenPracticeFullScore + '\'' +
                ", ai_gesture_practice_score_limit='" + rallaRenPracticeScoreLimit + '\'' +
                ", ai_gesture_practice_score='" + rallaRenPracticeScore + '\'' +
                ", ai_gesture_practice_score_detail=" + gestureScoreDetails +
                '}';
    }

    @Override
    public void responseJson(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // state, download_url, fileName and the three feedback fields are not set here; the
            // feedback fields are filled later by setFeedbackInfo.
            has_score = jsonObject.optString("has_score");
            is_score = jsonObject.optString("is_score");
            homework_title = jsonObject.optString("homework_title");
            cover_img_url = jsonObject.optString("cover_img_url");
            parent_id = jsonObject.optString("parent_id");
            homework_id = jsonObject.optString("homework_id");
            submit_ts = jsonObject.optString("submit_ts");
            is_shield = jsonObject.optString("is_shield");
            export_session = jsonObject.optString("export_session");
            is_excellent = jsonObject.optString("is_excellent");
            teacher_average_score = jsonObject.optString("teacher_average_score");
            student_average_score = jsonObject.optString("student_average_score");
            teacher_score_num = jsonObject.optString("teacher_score_num");
            student_score_num = jsonObject.optString("student_score_num");
            teacher_is_score = jsonObject.optString("teacher_is_score");
            student_is_score = jsonObject.optString("student_is_score");
            share_url = jsonObject.optString("share_url");
            eval_url = jsonObject.optString("eval_url");
            score = jsonObject.optString("score");
            retry_count = jsonObject.optString("retry_count");
            duration = jsonObject.optString("duration");
            homework_type = jsonObject.optString("homework_type");
            qrc_url = jsonObject.optString("qrc_url");
            has_comment = jsonObject.optString("has_comment");
            is_self = jsonObject.optString("is_self");
            submit_status = jsonObject.optString("submit_status");
            keywords_task_status = jsonObject.optString("keywords_task_status");
            ai_keyword_evaluation_score = jsonObject.optString("ai_keyword_evaluation_score");
            rallaRenPracticeFullScore = jsonObject.optString("ai_gesture_practice_full_score");
            rallaRenPracticeScoreLimit = jsonObject.optString("ai_gesture_practice_score_limit");
            rallaRenPracticeScore = jsonObject.optString("ai_gesture_practice_score");
            JSONArray aiScoreDetailArray = jsonObject.optJSONArray("ai_gesture_practice_score_detail");
            // When the detail array is absent, gestureScoreDetails keeps its previous value and
            // only a log line is written.
            if (aiScoreDetailArray != null) {
                gestureScoreDetails = JsonUtil.Json2ListObject(aiScoreDetailArray.toString(), new TypeToken<List<GestureScoreDetail>>() {
                });
            } else {
                UMULog.e("optJSONArray", "null");
            }
            user_info = JsonParser.parseObject(jsonObject.optJSONObject("user_info"), HomeworkUserInfo.class);
            ai_score = JsonParser.parseObject(jsonObject.optJSONObject("ai_score"), HomeworkAiScore.class);
            // ai_tags is replaced by a fresh list on every call and skips empty ids. ai_label
            // below is also replaced but keeps every entry as given, empty ones included.
            ai_tags = new ArrayList<>();
            JSONArray temp = jsonObject.optJSONArray("ai_tags");
            if (temp != null) {
                for (int i = 0, len = temp.length(); i < len; i++) {
                    String id = temp.optString(i);
                    if (!TextUtils.isEmpty(id)) {
                        ai_tags.add(id);
                    }
                }
            }
            ai_label = new ArrayList<>();
            temp = jsonObject.optJSONArray("ai_label");
            if (temp != null) {
                for (int i = 0, len = temp.length(); i < len; i++) {
                    String id = temp.optString(i);
                    ai_label.add(id);
                }
            }
            // resource_arr, user_info and ai_score come from the JsonParser helpers rather than
            // the optString calls around them.
            resource_arr = JsonParser.parseList(jsonObject.optJSONArray("resource_arr"), ResourceBaseBean.class);
            has_ai_report = jsonObject.optString("has_ai_report");
            keyword_coverage = jsonObject.optString("keyword_coverage");
            show_keyword_coverage = jsonObject.optString("show_keyword_coverage");
            expressivenessTaskStatus = jsonObject.optInt("expressiveness_task_status");
            totalScoreStatus = jsonObject.optInt("total_score_status");
            totalScore = jsonObject.optString("total_score");
            // is_practice is read as an int, so a missing key passes 0 to FlagConverter.isOne.
            isPractice = FlagConverter.isOne(jsonObject.optInt("is_practice"));
            // A missing speaker_id keeps the default "-1".
            speakerId = jsonObject.optString("speaker_id", DEFAULT_SPEAKER_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests on homework_id alone, and two null ids count as equal;
        // inflateFeedbackInfo relies on this to locate entries with an id-only probe.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeworkItemBean bean = (HomeworkItemBean) o;

        return homework_id != null ? homework_id.equals(bean.homework_id) : bean.homework_id == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans share a hash.
        return homework_id != null ? homework_id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.has_score);
        dest.writeString(this.is_score);
        dest.writeString(this.score);
        dest.writeString(this.eval_url);
        dest.writeString(this.homework_title);
        dest.writeString(this.homework_type);
        dest.writeString(this.duration);
        dest.writeString(this.cover_img_url);
        dest.writeString(this.retry_count);
        dest.writeString(this.parent_id);
        dest.writeString(this.homework_id);
        dest.writeString(this.submit_ts);
        dest.writeString(this.is_shield);
        dest.writeString(this.export_session);
        dest.writeString(this.is_excellent);
        dest.writeString(this.teacher_average_score);
        dest.writeString(this.student_average_score);
        dest.writeString(this.teacher_score_num);
        dest.writeString(this.student_score_num);
        dest.writeString(this.teacher_is_score);
        dest.writeString(this.student_is_score);
        dest.writeString(this.share_url);
        dest.writeString(this.qrc_url);
        dest.writeString(this.is_self);
        dest.writeString(this.has_comment);
        dest.writeStringList(this.ai_tags);
        dest.writeStringList(this.ai_label);
        dest.writeParcelable(this.user_info, flags);
        dest.writeString(this.submit_status);
        dest.writeTypedList(this.resource_arr);
        dest.writeParcelable(this.ai_score, flags);
        dest.writeString(this.has_ai_report);
        dest.writeString(this.keyword_coverage);
        dest.writeString(this.show_keyword_coverage);
        dest.writeString(this.download_url);
        dest.writeString(this.fileName);
        dest.writeString(this.feedback_id);
        dest.writeString(this.feedback_num);
        dest.writeString(this.last_feedback_use_name);
        dest.writeString(this.speakerId);
        dest.writeInt(this.state);
        dest.writeString(this.keywords_task_status);
        dest.writeString(this.ai_keyword_evaluation_score);
        dest.writeString(this.rallaRenPracticeFullScore);
        dest.writeString(this.rallaRenPracticeScoreLimit);
        dest.writeString(this.rallaRenPracticeScore);
        dest.writeTypedList(this.gestureScoreDetails);
        dest.writeInt(this.expressivenessTaskStatus);
        dest.writeInt(this.totalScoreStatus);
        dest.writeString(this.totalScore);
        dest.writeByte(this.isPractice ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly writeToParcel's order; any mismatch shifts every later value into the
     * wrong field. speakerId takes whatever was written, so it can be null rather than
     * DEFAULT_SPEAKER_ID.
     */
    protected HomeworkItemBean(Parcel in) {
        this.has_score = in.readString();
        this.is_score = in.readString();
        this.score = in.readString();
        this.eval_url = in.readString();
        this.homework_title = in.readString();
        this.homework_type = in.readString();
        this.duration = in.readString();
        this.cover_img_url = in.readString();
        this.retry_count = in.readString();
        this.parent_id = in.readString();
        this.homework_id = in.readString();
        this.submit_ts = in.readString();
        this.is_shield = in.readString();
        this.export_session = in.readString();
        this.is_excellent = in.readString();
        this.teacher_average_score = in.readString();
        this.student_average_score = in.readString();
        this.teacher_score_num = in.readString();
        this.student_score_num = in.readString();
        this.teacher_is_score = in.readString();
        this.student_is_score = in.readString();
        this.share_url = in.readString();
        this.qrc_url = in.readString();
        this.is_self = in.readString();
        this.has_comment = in.readString();
        this.ai_tags = in.createStringArrayList();
        this.ai_label = in.createStringArrayList();
        // The nested parcelables are read with their own classes' loaders, matching the
        // writeParcelable calls.
        this.user_info = in.readParcelable(HomeworkUserInfo.class.getClassLoader());
        this.submit_status = in.readString();
        this.resource_arr = in.createTypedArrayList(ResourceBaseBean.CREATOR);
        this.ai_score = in.readParcelable(HomeworkAiScore.class.getClassLoader());
        this.has_ai_report = in.readString();
        this.keyword_coverage = in.readString();
        this.show_keyword_coverage = in.readString();
        this.download_url = in.readString();
        this.fileName = in.readString();
        this.feedback_id = in.readString();
        this.feedback_num = in.readString();
        this.last_feedback_use_name = in.readString();
        this.speakerId = in.readString();
        this.state = in.readInt();
        this.keywords_task_status = in.readString();
        this.ai_keyword_evaluation_score = in.readString();
        this.rallaRenPracticeFullScore = in.readString();
        this.rallaRenPracticeScoreLimit = in.readString();
        this.rallaRenPracticeScore = in.readString();
        this.gestureScoreDetails = in.createTypedArrayList(GestureScoreDetail.CREATOR);
        this.expressivenessTaskStatus = in.readInt();
        this.totalScoreStatus = in.readInt();
        this.totalScore = in.readString();
        this.isPractice = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor and create
     * typed arrays.
     */
    public static final Parcelable.Creator<HomeworkItemBean> CREATOR = new Creator<HomeworkItemBean>() {
        @Override
        public HomeworkItemBean createFromParcel(Parcel source) {
            return new HomeworkItemBean(source);
        }

        @Override
        public HomeworkItemBean[] newArray(int size) {
            return new HomeworkItemBean[size];
        }
    };
}
