/*
 * Carries a class's display and behaviour settings, filled either by Gson through the
 * @SerializedName keys or by hand in responseJson, which parses the same keys from a JSON string.
 * Most switches are nullable Integers where 1 means on and 0 means off. The is... getters replace
 * a null with a per-field default and store it back, so the first call fixes the value for later
 * reads. responseJson replaces most numeric fields only when their key is present, so it can be
 * layered over an existing object, but it resets the strings, the boolean flags and
 * autoShowReviewCard on every call. The setters write the same 1/0 encoding the readers expect.
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.course.common.Skin;
import com.melsanor.dao.Teacher;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GroupSetup implements Serializable, JsonBean {

    /**
     * These key strings are shared by the Gson annotations and responseJson, so renaming one
     * changes both parsing paths at once.
     */
    private static final String KEY_VLT_MAX = "vlt_max";
    private static final String KEY_OPEN_CERTIFICATE = "open_certificate";
    private static final String KEY_IS_EMIGRATED = "is_emigrated";
    private static final String KEY_MINI_PROGRAM_ENABLE = "enable_mini_program";
    // 是否显示结营学员，1显示，0隐藏
    private static final String KEY_SHOW_FINISH_TRAINEES = "show_finish_trainees";
    private static final String KEY_LEARN_WITHIN_MINI_PROGRAM = "learn_within_mini_program";
    private static final String KEY_UNLOCK_CONDITION_TYPE = "unlock_condition_type";

    private static final String KEY_HIDE_SESSION_NAV = "hideSessionNav";
    private static final String KEY_PREVIEW_COMMENTS = "previewComments";
    private static final String KEY_WX_SHARE_TITLE = "wxShareTitle";
    private static final String KEY_WX_SHARE_DESC = "wxShareDesc";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_ALLOW_REWARD = "allowReward";
    private static final String KEY_CONTINUOUS_PLAY = "auto_proceed_next_element";
    private static final String KEY_AUTO_SHOW_REVIEW_CARD = "auto_show_review_card";
    private static final String KEY_SKIN_ID = "skin_id";
    private static final String KEY_SKIN_DATA = "skin_data";
    private static final String KEY_DESC_FIRST_REMIND = "desc_first_remind";
    private static final String KEY_SHOW_BANNER = "show_banner";
    private static final String KEY_SHOW_ELEMENT_INDEX = "show_session_index";

    /**
     * 是否开启了小程序入口
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName(KEY_MINI_PROGRAM_ENABLE)
    public boolean enableMiniProgram;

    /**
     * 学生是否可以在小程序内开课学习
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName(KEY_LEARN_WITHIN_MINI_PROGRAM)
    public boolean learnWithinMiniProgram;

    @SerializedName(KEY_PREVIEW_COMMENTS)
    public Integer previewComments; // 1,可以，0预览不可以

    @SerializedName(KEY_HIDE_SESSION_NAV)
    public Integer hideSessionNav; // 0,不隐藏，1最上面不显示左右切换，0右下角不显示左右切换

    @SerializedName(KEY_WX_SHARE_TITLE)
    public String wxShareTitle;

    @SerializedName(KEY_WX_SHARE_DESC)
    public String wxShareDesc;

    @SerializedName(KEY_THEME_COLOR)
    public String themeColor; // 线上色

    @SerializedName(KEY_ALLOW_REWARD)
    public Integer allowReward; // 1 可以打赏, 0 不可以打赏

    @SerializedName(KEY_IS_EMIGRATED)
    public Integer isEmigrated; // 0未迁移，1迁移

    @SerializedName(KEY_OPEN_CERTIFICATE)
    public Integer openCertificate; // 1结束是否发证，0:不发证

    @SerializedName(KEY_CONTINUOUS_PLAY)
    public Integer continuousPlay; // 1连续播放，0不连续播放

    @SerializedName(KEY_SHOW_FINISH_TRAINEES)
    private Integer showFinishTrainees;

    @SerializedName(KEY_AUTO_SHOW_REVIEW_CARD)
    public Integer autoShowReviewCard; // 1显示，0:不显示

    @SerializedName(KEY_SKIN_ID)
    private Integer skinId;

    @SerializedName(KEY_SKIN_DATA)
    private Map<Integer,GroupSkinData> skinData;

    /**
     * Gson reads this flag through the named adapter, while responseJson sets it to true only when
     * desc_first_remind parses to 1.
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName(KEY_DESC_FIRST_REMIND)
    public boolean descFirstRemind;

    @SerializedName(KEY_SHOW_BANNER)
    private Integer showBanner;

    /**
     * Defaults to 1, so the session index shows unless a payload or setShowElementIndex turns it
     * off.
     */
    @SerializedName(KEY_SHOW_ELEMENT_INDEX)
    private Integer showSessionIndex = 1;

    @SerializedName(KEY_UNLOCK_CONDITION_TYPE)
    public int unlockConditionType;

    /**
     * 最大预警人数
     */
    @SerializedName(KEY_VLT_MAX)
    public Integer vltMax;

    public Skin getSkin() {
        return Skin.of(skinId);
    }

    public Map<Integer, GroupSkinData> getSkinData() {
        return skinData;
    }

    public boolean isAllowReward() {
        // A missing value defaults to allowing rewards and is written back into the field.
        if (null == allowReward) allowReward = 1;
        return 1 == allowReward;
    }

    public boolean isAutoShowReviewCard() {
        // With no value the teacher-wide default is used and cached, the same default responseJson
        // applies when the key is absent.
        if (null == autoShowReviewCard) autoShowReviewCard = Teacher.defaultAutoShowReviewCard();
        return 1 == autoShowReviewCard;
    }

    /**
     * 是否连续播放
     */
    public boolean isContinuousPlay() {
        // Unset means continuous play is off.
        if (null == continuousPlay) continuousPlay = 0;
        return 1 == continuousPlay;
    }

    public boolean isEmigrated() {
        if (null == isEmigrated) isEmigrated = 0;
        return 1 == isEmigrated;
    }

    public boolean isOpenCertification() {
        // Unset means certificates are issued.
        if (null == openCertificate) openCertificate = 1;
        return 1 == openCertificate;
    }

    public boolean isShowFinishTrainees() {
        // Unset means finished trainees are shown.
        if (null == showFinishTrainees) showFinishTrainees = 1;
        return 1 == showFinishTrainees;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public void responseJson(final String responseJson) {
        // Any parse failure is printed and swallowed. Fields assigned before the failing step keep
        // their new values and the rest stay unchanged.
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            Object hideSessionObj = jsonObject.opt(KEY_HIDE_SESSION_NAV);
            // opt returns null for an absent key, so the existing value is kept rather than
            // overwritten.
            if (hideSessionObj != null) hideSessionNav = NumberUtil.parseInt(hideSessionObj);

            Object commentsObj = jsonObject.opt(KEY_PREVIEW_COMMENTS);
            if (commentsObj != null) previewComments = NumberUtil.parseInt(commentsObj);

            // optString yields an empty string for a missing key, so these three are cleared
            // whenever their key is absent.
            wxShareTitle = jsonObject.optString(KEY_WX_SHARE_TITLE);
            wxShareDesc = jsonObject.optString(KEY_WX_SHARE_DESC);
            themeColor = jsonObject.optString(KEY_THEME_COLOR);

            Object allowRewardObj = jsonObject.opt(KEY_ALLOW_REWARD);
            if (allowRewardObj != null) allowReward = NumberUtil.parseInt(allowRewardObj);

            Object isEmigratedObj = jsonObject.opt(KEY_IS_EMIGRATED);
            if (isEmigratedObj != null) isEmigrated = NumberUtil.parseInt(isEmigratedObj);

            Object certificateObj = jsonObject.opt(KEY_OPEN_CERTIFICATE);
            if (certificateObj != null) openCertificate = NumberUtil.parseInt(certificateObj);

            Object continuousPlayObj = jsonObject.opt(KEY_CONTINUOUS_PLAY);
            if (continuousPlayObj != null)
                continuousPlay = NumberUtil.parseInt(continuousPlayObj);

            Object autoShowReviewCardObj = jsonObject.opt(KEY_AUTO_SHOW_REVIEW_CARD);
            // Unlike the neighbouring fields, an absent key resets this to the teacher default
            // instead of keeping the old value.
            if (null != autoShowReviewCardObj) {
                autoShowReviewCard = NumberUtil.parseInt(autoShowReviewCardObj);
            } else {
                autoShowReviewCard = Teacher.defaultAutoShowReviewCard();
            }

            Object showFinishTraineesObj = jsonObject.opt(KEY_SHOW_FINISH_TRAINEES);
            if (null != showFinishTraineesObj) {
                showFinishTrainees = NumberUtil.parseInt(showFinishTraineesObj);
            }

            Object vltObj = jsonObject.opt(KEY_VLT_MAX);
            if (null != vltObj) {
                vltMax = NumberUtil.parseInt(vltObj);
            }

            Object skinIdObj = jsonObject.opt(KEY_SKIN_ID);
            if (null != skinIdObj) {
                skinId = NumberUtil.parseInt(skinIdObj);
            }

            // Recomputed on every call and true only when the value parses to 1.
            int descFirstRemindTemp = NumberUtil.parseInt(jsonObject.opt(KEY_DESC_FIRST_REMIND));
            descFirstRemind = descFirstRemindTemp == 1;

            Object showBannerObj = jsonObject.opt(KEY_SHOW_BANNER);
            if (null != showBannerObj) {
                showBanner = NumberUtil.parseInt(showBannerObj);
            }

            JSONObject skinDataJson = jsonObject.optJSONObject(KEY_SKIN_DATA);
            if (skinDataJson != null) {
                // A present skin_data object replaces the whole map; an absent one keeps the
                // previous map.
                skinData = new HashMap<>();
                Iterator<String> it = skinDataJson.keys();
                while (it.hasNext()) {
                    // Keys are skin ids as strings and become Integer keys, e.g.
                    // {"2":{"show_banner":0}} maps 2 to data whose showBanner is 0; values that
                    // are not objects are skipped.
                    String key = it.next();
                    JSONObject json = skinDataJson.optJSONObject(key);
                    if (json != null) {
                        GroupSkinData data = new GroupSkinData();
                        // optInt gives 0 when show_banner is missing, so a skin entry without it
                        // reads as banner off.
                        data.setShowBanner(json.optInt(KEY_SHOW_BANNER));
                        skinData.put(NumberUtil.parseInt(key), data);
                    }
                }
            }

            Object showElementIndexObg = jsonObject.opt(KEY_SHOW_ELEMENT_INDEX);
            if (null != showElementIndexObg) {
                showSessionIndex = NumberUtil.parseInt(showElementIndexObg);
            }

            // optInt gives 0 for a missing or non-numeric key, so these two flags become false and
            // unlockConditionType becomes 0 when their keys are absent.
            enableMiniProgram = jsonObject.optInt(KEY_MINI_PROGRAM_ENABLE) == 1;

            learnWithinMiniProgram = jsonObject.optInt(KEY_LEARN_WITHIN_MINI_PROGRAM) == 1;

            unlockConditionType = jsonObject.optInt(KEY_UNLOCK_CONDITION_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public void setEnableMiniProgram(boolean enable) {
        this.enableMiniProgram = enable;

        // Learning inside the mini program depends on the entry being enabled, so disabling also
        // clears that flag; enabling leaves it as it was.
        if (!enable) {
            this.learnWithinMiniProgram = false;
        }
    }

    public void setShowBanner(boolean isShow) {
        showBanner = (isShow ? 1 : 0);
    }

    public void setShowElementIndex(boolean showElementIndex) {
        this.showSessionIndex = (showElementIndex ? 1 : 0);
    }

    public void setShowFinishTrainees(boolean show) {
        this.showFinishTrainees = (show ? 1 : 0);
    }

    public void setSkin(Skin skin) {
        this.skinId = skin.getValue();
    }

    public void setSkinData(Map<Integer, GroupSkinData> skinData) {
        this.skinData = skinData;
    }

    public boolean showBanner() {
        // A null value counts as shown, matching the case where the key never arrived.
        return showBanner == null || showBanner == 1;
    }

    public boolean showElementIndex() {
        // Reads 0 as hidden and any other number as shown.
        return showSessionIndex != 0;
    }
}
