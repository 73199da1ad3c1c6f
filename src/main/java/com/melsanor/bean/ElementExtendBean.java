/*
 * Holds a loose set of extra attributes (media ids, audio, images, estimated live figures, exam
 * and lock flags, and a linked practice) and moves them between three forms. responseJson fills
 * the fields from a JSON string. resultJSONObj and resultJson turn them back into JSON under the
 * same keys. writeToParcel and the Parcel constructor copy them across Android parcels. The static
 * helpers turn the integer codes for estimated participant count and live duration into localized
 * text and validity checks. The JSON and parcel paths cover different field sets: the four media
 * beans travel only through parcels, and resourceInfoBean appears in neither.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.resource.LanguageResources;

import com.google.gson.annotations.SerializedName;
import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.api.practice_channel.RelationPracticeBriefly;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and set either directly by callers or by responseJson, and nothing here checks
 * their values.
 */
public class ElementExtendBean implements JsonBean, Parcelable {
    /**
     * Read from and written to the JSON key resource_video_id. resultJSONObj leaves out a null or
     * empty list.
     */
    public List<String> resourceVideoIdList;
    public String audioUrl, audioDuration, resourceImgTextId, coverImgId;
    public List<ImgResourceBean> imgArr;
    /**
     * Boxed so that null can mean absent: resultJSONObj skips null values, and the parcel code
     * writes a presence byte for each one. After responseJson they are never null, because optInt
     * gives 0 for a missing or non-numeric key.
     */
    public Integer estimated_start_ts, estimated_participate_num, estimated_live_duration;
    public Integer subscribe_num, is_customized, cover_index;
    public String serverTime, user_used, learn_status, is_draft;
    public String session_in_use, exam_full_mark, question_num; // 是否被使用, 总分, 题目数量

    /**
     * Appears only in toString. Neither JSON method nor the parcel code touches it, so an instance
     * rebuilt from a parcel has it null.
     */
    public ResourceInfoBean resourceInfoBean;
    /**
     * This bean and the next three (audio, cover image, AI audio) are set by callers only. They
     * are carried through writeToParcel but are not part of the JSON form.
     */
    public ResourceVideoBean videoResourceInfoE;    // 视频
    public ResourceAudioBean videoResourceInfoVoice;   // 音频

    public ResourceImageBean resourceImageCoverBean;
    /**
     * AI 语音 bean
     */
    public ResourceAIAudioInfo resourceAIAudioInfo;
    /**
     * Like the other String fields, these are read with optString and written back only when not
     * null.
     */
    public String is_show_exam_ranking, result_card_view;
    public String lock,lock_type;
    public String point_ratio;
    /**
     * Private and boxed. Read it through localVideoCalculateExpressiveness, which treats null and
     * every value other than 1 as false.
     */
    @SerializedName("homework_upload_calculate_expressiveness")
    private Integer homeworkUploadCalculateExpressiveness;
    @SerializedName("relation_practice")
    public RelationPracticeBriefly practiceBriefly;
    /**
     * Primitive, so 0 stands for unset. resultJSONObj writes it only when it is positive, but the
     * parcel always carries it.
     */
    @SerializedName("channel_remove_relation_reason")
    public int channelRemoveRelationReason;

    /**
     * Leaves every reference field null and channelRemoveRelationReason at 0. responseJson or
     * direct assignment fills them afterwards.
     */
    public ElementExtendBean() {
    }

    /**
     * Maps a live-duration code in seconds to display text. 0 gives the please-choose string and
     * -1 the uncertain string. Anything else goes to formatMinute, for example 5400 becomes 1 hour
     * and 30 minutes.
     */
    public static String getLiveDurationString(Context context, int value) {
        if (value == 0) {
            return LanguageResources.getString(R.string.please_choose);
        } else if (value == -1) {
            return LanguageResources.getString(R.string.uncertain);
        }
        return formatMinute(context, value);
    }

    /**
     * Integer division drops leftover seconds. For example, 5430 gives 90 minutes, which splits
     * into 1 hour and 30 minutes, and 59 seconds shows as 0 hours 0 minutes.
     */
    private static String formatMinute(Context context, int second) {
        long minutes = second / 60;
        long hours = minutes / 60;
        minutes = minutes % 60L;
        String result;
        // The English form puts spaces around every number and unit. The other form joins each
        // number to its unit and puts a space only between the hour part and the minute part.
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            result = hours + " " + LanguageResources.getString(R.string.hour) + " " + minutes + " " + LanguageResources.getString(R.string.minute);
        } else {
            result = hours + LanguageResources.getString(R.string.hour) + " " + minutes + LanguageResources.getString(R.string.minute);
        }
        return result;
    }

    /**
     * Only 0, meaning nothing chosen, is invalid. The -1 uncertain code therefore counts as valid,
     * matching the two special cases in getLiveDurationString.
     */
    public static boolean isLiveDurationValid(int value) {
        return value != 0;
    }

    /**
     * Accepts exactly the codes that getParticipateNumString gives a label of their own: -1 and 1
     * through 6. 0 and every other value are invalid.
     */
    public static boolean isParticipateNumValid(int value) {
        switch (value) {
            case -1:// 不确定
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            case 0:
            default:
                return false;
        }
    }

    /**
     * Turns a participant-count code into its localized label. Each of 1 to 6 has its own string
     * and -1 gives the uncertain string. 0 or any unknown code falls back to the please-choose
     * string.
     */
    public static String getParticipateNumString(Context context, int participateNum) {
        String result;
        switch (participateNum) {
            case -1:
                result = LanguageResources.getString(R.string.uncertain);
                break;
            case 1: {
                result = LanguageResources.getString(R.string.participate_number_1);
                break;
            }
            case 2: {
                result = LanguageResources.getString(R.string.participate_number_2);
                break;
            }
            case 3: {
                result = LanguageResources.getString(R.string.participate_number_3);
                break;
            }
            case 4: {
                result = LanguageResources.getString(R.string.participate_number_4);
                break;
            }
            case 5: {
                result = LanguageResources.getString(R.string.participate_number_5);
                break;
            }
            case 6: {
                result = LanguageResources.getString(R.string.participate_number_6);
                break;
            }
            case 0:
            default: {
                // 选择
                result = LanguageResources.getString(R.string.please_choose);
            }
        }
        return result;
    }

    /**
     * 参与人数的 int 值转为对应下标
     */
    public static int toParticipateNumIndex(int participateNum) {
        // Shifts 0 to 5 up by one (0 gives 1, 5 gives 6) and maps 6 to -1. Every other value,
        // including -1 and 7, gives 0.
        if (participateNum >= 0 && participateNum < 6) {
            return (participateNum + 1);
        } else if (participateNum == 6) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     *  是否计算表达力得分（值为 1）
     */
    public boolean localVideoCalculateExpressiveness() {
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw NullPointerException.
        return homeworkUploadCalculateExpressiveness != null && homeworkUploadCalculateExpressiveness == 1;
    }

    /**
     * Overwrites the fields from a JSON string. The opt getters do not throw, so only the
     * JSONObject constructor can fail. On malformed input nothing is assigned, because the
     * exception comes before the first assignment.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The JSON key differs from the field name. Keep it in step with the key written in
            // resultJSONObj.
            resourceVideoIdList = JsonParser.parseStringList(jsonObject.optJSONArray("resource_video_id"));
            audioUrl = jsonObject.optString("audioUrl");
            audioDuration = jsonObject.optString("audioDuration");
            imgArr = JsonParser.parseList(jsonObject.optJSONArray("imgArr"), ImgResourceBean.class);
            resourceImgTextId = jsonObject.optString("resource_imgText_id");
            coverImgId = jsonObject.optString("cover_img_id");
            // optInt returns 0 for a missing key, so these Integer fields become boxed 0 rather
            // than null. resultJSONObj will then always write them.
            estimated_start_ts = jsonObject.optInt("estimated_start_ts");
            estimated_participate_num = jsonObject.optInt("estimated_participate_num");
            estimated_live_duration = jsonObject.optInt("estimated_live_duration");
            subscribe_num = jsonObject.optInt("subscribe_num");
            is_customized = jsonObject.optInt("is_customized");
            cover_index = jsonObject.optInt("cover_index");
            // A missing string key comes back as an empty string, not null. After parsing, every
            // null check in resultJSONObj passes and each of these keys is written back.
            serverTime = jsonObject.optString("serverTime");
            user_used = jsonObject.optString("user_used");
            learn_status = jsonObject.optString("learn_status");
            is_draft = jsonObject.optString("is_draft");
            session_in_use = jsonObject.optString("session_in_use");
            exam_full_mark = jsonObject.optString("exam_full_mark");
            question_num = jsonObject.optString("question_num");
            is_show_exam_ranking = jsonObject.optString("is_show_exam_ranking");
            result_card_view = jsonObject.optString("result_card_view");
            lock = jsonObject.optString("lock");
            lock_type = jsonObject.optString("lock_type");
            point_ratio = jsonObject.optString("point_ratio");
            // Becomes boxed 0 when the key is absent, which localVideoCalculateExpressiveness
            // treats as false.
            homeworkUploadCalculateExpressiveness = jsonObject.optInt("homework_upload_calculate_expressiveness");
            channelRemoveRelationReason = jsonObject.optInt("channel_remove_relation_reason");

            // relation_practice is parsed only when it is a JSON object. Otherwise practiceBriefly
            // keeps its previous value, unlike the other fields, which are always overwritten.
            JSONObject practiceObj = jsonObject.optJSONObject("relation_practice");
            if (practiceObj != null) {
                practiceBriefly = new RelationPracticeBriefly();
                // The nested object is passed on as text because RelationPracticeBriefly parses
                // through its own responseJson.
                practiceBriefly.responseJson(practiceObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds JSON with the same keys responseJson reads. It leaves out null fields, empty lists
     * and a non-positive channelRemoveRelationReason. Any exception while building is printed, and
     * the partly built object is still returned.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            if (audioUrl != null) {
                json.put("audioUrl", audioUrl);
            }

            if (audioDuration != null) {
                json.put("audioDuration", audioDuration);
            }

            if (resourceImgTextId != null) {
                json.put("resource_imgText_id", resourceImgTextId);
            }

            if (coverImgId != null) {
                json.put("cover_img_id", coverImgId);
            }

            if (estimated_start_ts != null) {
                json.put("estimated_start_ts", estimated_start_ts);
            }
            if (estimated_participate_num != null) {
                json.put("estimated_participate_num", estimated_participate_num);
            }
            if (estimated_live_duration != null) {
                json.put("estimated_live_duration", estimated_live_duration);
            }

            if (subscribe_num != null) {
                json.put("subscribe_num", subscribe_num);
            }
            if (is_customized != null) {
                json.put("is_customized", is_customized);
            }
            if (cover_index != null) {
                json.put("cover_index", cover_index);
            }

            if (serverTime != null) {
                json.put("serverTime", serverTime);
            }

            if (user_used != null) {
                json.put("user_used", user_used);
            }

            if (learn_status != null) {
                json.put("learn_status", learn_status);
            }

            if (is_draft != null) {
                json.put("is_draft", is_draft);
            }

            if (session_in_use != null) {
                json.put("session_in_use", session_in_use);
            }

            if (exam_full_mark != null) {
                json.put("exam_full_mark", exam_full_mark);
            }
            if (question_num != null) {
                json.put("question_num", question_num);
            }
            if (is_show_exam_ranking != null) {
                json.put("is_show_exam_ranking", is_show_exam_ranking);
            }
            if (result_card_view != null) {
                json.put("result_card_view", result_card_view);
            }
            if (lock != null) {
                json.put("lock", lock);
            }
            if (lock_type != null) {
                json.put("lock_type", lock_type);
            }

            if (point_ratio != null) {
                json.put("point_ratio", point_ratio);
            }

            if (homeworkUploadCalculateExpressiveness != null) {
                json.put("homework_upload_calculate_expressiveness", homeworkUploadCalculateExpressiveness);
            }

            // A primitive int has no null, so 0 and negative values are treated as unset and left
            // out.
            if (channelRemoveRelationReason > 0) {
                json.put("channel_remove_relation_reason", channelRemoveRelationReason);
            }

            if (practiceBriefly != null) {
                // Nested as an object rather than a string, so responseJson finds it again through
                // optJSONObject.
                json.put("relation_practice", practiceBriefly.resultJSONObj());
            }

            // A null or empty list produces no resource_video_id key at all.
            if (resourceVideoIdList != null && !resourceVideoIdList.isEmpty()) {
                JSONArray imgArray = new JSONArray();
                for (String tmp : resourceVideoIdList) {
                    imgArray.put(tmp);
                }
                json.put("resource_video_id", imgArray);
            }

            if (imgArr != null && !imgArr.isEmpty()) {
                JSONArray imgArray = new JSONArray();
                for (ImgResourceBean tmp : imgArr) {
                    // Each image is written through its own resultJSONObj, so the imgArr entries
                    // use whatever keys ImgResourceBean defines.
                    imgArray.put(tmp.resultJSONObj());
                }
                json.put("imgArr", imgArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Returns the JSON text, rebuilt from the current fields on every call.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        // Lists every field for logging, including the beans that the JSON form leaves out.
        return "ElementExtendBean{" +
                "resourceVideoIdList=" + resourceVideoIdList +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioDuration='" + audioDuration + '\'' +
                ", imgArr=" + imgArr +
                ", resourceImgTextId='" + resourceImgTextId + '\'' +
                ", coverImgId='" + coverImgId + '\'' +
                ", estimated_start_ts=" + estimated_start_ts +
                ", estimated_participate_num=" + estimated_participate_num +
                ", estimated_live_duration=" + estimated_live_duration +
                ", subscribe_num=" + subscribe_num +
                ", is_customized=" + is_customized +
                ", cover_index=" + cover_index +
                ", serverTime='" + serverTime + '\'' +
                ", user_used='" + user_used + '\'' +
                ", learn_status='" + learn_status + '\'' +
                ", is_draft='" + is_draft + '\'' +
                ", session_in_use='" + session_in_use + '\'' +
                ", exam_full_mark='" + exam_full_mark + '\'' +
                ", question_num='" + question_num + '\'' +
                ", resourceInfoBean=" + resourceInfoBean +
                ", videoResourceInfoE=" + videoResourceInfoE +
                ", videoResourceInfoVoice=" + videoResourceInfoVoice +
                ", resourceImageCoverBean=" + resourceImageCoverBean +
                ", resourceAIAudioInfo=" + resourceAIAudioInfo +
                ", is_show_exam_ranking='" + is_show_exam_ranking + '\'' +
                ", result_card_view='" + result_card_view + '\'' +
                ", lock='" + lock + '\'' +
                ", lock_type='" + lock_type + '\'' +
                ", point_ratio='" + point_ratio + '\'' +
                ", homeworkUploadCalculateExpressiveness=" + homeworkUploadCalculateExpressiveness +
                ", channelRemoveRelationReason=" + channelRemoveRelationReason +
                ", practiceBriefly=" + practiceBriefly +
                '}';
    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel. It delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ElementExtendBean> CREATOR = new Creator<ElementExtendBean>() {
        @Override
        public ElementExtendBean createFromParcel(Parcel source) {
            return new ElementExtendBean(source);
        }

        @Override
        public ElementExtendBean[] newArray(int size) {
            return new ElementExtendBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so the write order here must match the read order in the
        // Parcel constructor field for field. A new field must be added at the same position in
        // both.
        dest.writeStringList(this.resourceVideoIdList);
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioDuration);
        dest.writeTypedList(this.imgArr);
        dest.writeString(this.resourceImgTextId);
        dest.writeString(this.coverImgId);
        // Each nullable Integer is written as a presence byte: 0 for null, or 1 followed by the
        // int. This lets null survive the round trip.
        if (this.estimated_start_ts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.estimated_start_ts);
        }
        if (this.estimated_participate_num == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.estimated_participate_num);
        }
        if (this.estimated_live_duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.estimated_live_duration);
        }
        if (this.subscribe_num == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.subscribe_num);
        }
        if (this.is_customized == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.is_customized);
        }
        if (this.cover_index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.cover_index);
        }
        dest.writeString(this.serverTime);
        dest.writeString(this.user_used);
        dest.writeString(this.learn_status);
        dest.writeString(this.is_draft);
        dest.writeString(this.session_in_use);
        dest.writeString(this.exam_full_mark);
        dest.writeString(this.question_num);
        // writeParcelable stores each bean with its class name and also accepts null, which reads
        // back as null.
        dest.writeParcelable(this.videoResourceInfoE, flags);
        dest.writeParcelable(this.videoResourceInfoVoice, flags);
        dest.writeParcelable(this.resourceImageCoverBean, flags);
        dest.writeParcelable(this.resourceAIAudioInfo, flags);
        dest.writeString(this.is_show_exam_ranking);
        dest.writeString(this.result_card_view);
        dest.writeString(this.lock);
        dest.writeString(this.lock_type);
        dest.writeString(this.point_ratio);
        if (this.homeworkUploadCalculateExpressiveness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.homeworkUploadCalculateExpressiveness);
        }
        // Written unconditionally as a plain int, unlike the boxed fields above.
        dest.writeInt(this.channelRemoveRelationReason);
        dest.writeParcelable(this.practiceBriefly, flags);
    }

    /**
     * Mirrors writeToParcel. Every read must keep the same order and presence-byte scheme, or all
     * later fields are read from the wrong positions.
     */
    protected ElementExtendBean(Parcel in) {
        this.resourceVideoIdList = in.createStringArrayList();
        this.audioUrl = in.readString();
        this.audioDuration = in.readString();
        // Rebuilds the list through ImgResourceBean.CREATOR, pairing with writeTypedList on the
        // writing side.
        this.imgArr = in.createTypedArrayList(ImgResourceBean.CREATOR);
        this.resourceImgTextId = in.readString();
        this.coverImgId = in.readString();
        // A 0 byte means the writer had null, so no int follows and none must be read.
        if (in.readByte() == 0) {
            this.estimated_start_ts = null;
        } else {
            this.estimated_start_ts = in.readInt();
        }
        if (in.readByte() == 0) {
            this.estimated_participate_num = null;
        } else {
            this.estimated_participate_num = in.readInt();
        }
        if (in.readByte() == 0) {
            this.estimated_live_duration = null;
        } else {
            this.estimated_live_duration = in.readInt();
        }
        if (in.readByte() == 0) {
            this.subscribe_num = null;
        } else {
            this.subscribe_num = in.readInt();
        }
        if (in.readByte() == 0) {
            this.is_customized = null;
        } else {
            this.is_customized = in.readInt();
        }
        if (in.readByte() == 0) {
            this.cover_index = null;
        } else {
            this.cover_index = in.readInt();
        }
        this.serverTime = in.readString();
        this.user_used = in.readString();
        this.learn_status = in.readString();
        this.is_draft = in.readString();
        this.session_in_use = in.readString();
        this.exam_full_mark = in.readString();
        this.question_num = in.readString();
        // Each bean's own class loader is passed so the class name stored with it can be resolved.
        this.videoResourceInfoE = in.readParcelable(ResourceVideoBean.class.getClassLoader());
        this.videoResourceInfoVoice = in.readParcelable(ResourceAudioBean.class.getClassLoader());
        this.resourceImageCoverBean = in.readParcelable(ResourceImageBean.class.getClassLoader());
        this.resourceAIAudioInfo = in.readParcelable(ResourceAIAudioInfo.class.getClassLoader());
        this.is_show_exam_ranking = in.readString();
        this.result_card_view = in.readString();
        this.lock = in.readString();
        this.lock_type = in.readString();
        this.point_ratio = in.readString();
        if (in.readByte() == 0) {
            this.homeworkUploadCalculateExpressiveness = null;
        } else {
            this.homeworkUploadCalculateExpressiveness = in.readInt();
        }
        this.channelRemoveRelationReason = in.readInt();
        this.practiceBriefly = in.readParcelable(RelationPracticeBriefly.class.getClassLoader());
    }
}
