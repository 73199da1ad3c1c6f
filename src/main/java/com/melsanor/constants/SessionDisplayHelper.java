/*
 * Maps the numeric and string codes used for sessions, forms, prices, medals, leaderboards,
 * meetings and build versions to localized labels, colours, drawables, raw-file text and host
 * strings. Nearly every method is a switch statement with a fallback for unknown input. Many label
 * methods take a Context, but they read their strings through LanguageResources. Build-specific
 * choices read VersionTypeHelper.getVersionType() on every call. The only shared state is a
 * per-language map: cacheGroupTypes fills it and getCachedGroupTypes reads it back, falling back
 * to a bundled raw file when nothing is stored. Title lookups chain from getSessionTitle through
 * getSessionTitleBrief to getSessionTitleFull, which hands homework sessions to
 * getHomeworkShortLabel.
 */
package com.melsanor.constants;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.RawUtils;
import com.library.util.Res;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupType;
import com.melsanor.model.UserMedal;
import com.melsanor.util.ThemeUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All members are static, and the class holds one field: a ConcurrentHashMap from language to
 * group-type JSON. ConcurrentHashMap rejects null keys and values, so both the language returned
 * by LanguageUtil and the JSON written into the map must be non-null.
 */
public class SessionDisplayHelper {

    /**
     * 按语言缓存的组织课程类型 json
     */
    private static Map<LanguageUtil.Language, String> groupTypeCache = new ConcurrentHashMap<>();

    /**
     * 允许文本
     *
     * @param isAllow 是否允许
     */
    public static String getAllowText(Context context, int isAllow) {
        // Only 1 maps to the allow string. The value 0 gives the "un" string, and so does every
        // other value, because the default makes one recursive call with 0. For example, 7 shows
        // the same text as 0.
        switch (isAllow) {
            case 0:
                return LanguageResources.getString(R.string.un);
            case 1:
                return LanguageResources.getString(com.melsanor.i18n.R.string.allow);
            default:
                return getAllowText(context, 0);
        }
    }

    /**
     * 课堂状态标签
     *
     * @param state 状态 0关闭，1开启课堂，2开启上企业，3分配到新小组
     */
    public static String getClassStateLabel(Context context, int state) {
        // Unknown states are not shown as closed. The default recurses with 1, so a state of 9 is
        // labelled like an open in-class state. The recursion stops after one step because 1 has
        // its own case.
        switch (state) {
            case 0:
                return LanguageResources.getString(R.string.state_close);
            case 1:
                return LanguageResources.getString(R.string.state_open_in_class);
            case 2:
                return LanguageResources.getString(R.string.state_open_enterprise);
            case 3:
                return LanguageResources.getString(R.string.state_assign_new);
            default:
                return getClassStateLabel(context, 1);
        }
    }

    /**
     * Only activities extending BaseActivity have a progress bar to hide. A null activity or any
     * other Activity is ignored without error. Pair this with showLoading on the same activity.
     */
    public static void hideLoading(Activity activity) {
        if (null != activity && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    /**
     * Collapses a small code into one of three session types: 2 gives 11, 3 gives 15, and anything
     * else (including 0 or 1) gives 7. All three results are in the set isSpecialSessionType
     * accepts, so the output of this method always passes that check.
     */
    public static int mapToSessionTypeCode(int code) {
        switch (code) {
            case 2:
                return 11;
            case 3:
                return 15;
            default:
                return 7;
        }
    }

    /**
     * 校验 sessionType 合法
     *
     * @return true 合法
     */
    public static boolean isValidSessionType(int sessionType) {
        // Accepts 1 through 22 inclusive and rejects 0, negatives and 23. Type 21 passes here,
        // while getSessionColorRes, getSessionTitleFull and getSessionLongTitle have no case for
        // it and use their defaults.
        return sessionType <= 22 && sessionType > 0;
    }

    /**
     * 判断是否为目前的新版特殊类型session
     */
    public static boolean isSpecialSessionType(int type) {
        // Exactly five types qualify: 7, 11, 13, 14 and 15. Neighbouring ids such as 12, 18 and 19
        // are not included.
        return type == 7 || type == 11
                || type == 13 || type == 14
                || type == 15;
    }

    public static Drawable getChoiceIcon(Context context, String type) {
        // type must be non-null because equals is called on it. Only the exact lowercase strings
        // "radio" and "checkbox" yield a drawable; these are the same strings parseFormType maps
        // to 2 and 3. Any other value returns null, so callers must handle a missing icon.
        if (type.equals("radio")) {
            return context.getResources().getDrawable(R.drawable.icon_session_single);
        } else if (type.equals("checkbox")) {
            return context.getResources().getDrawable(R.drawable.icon_session_check_up);
        }
        return null;
    }

    /**
     * 转换GroupInfo通用event类型
     */
    public static void fillDefaultEventType(GroupInfo info) {
        // Mutates the passed object in place. An eventType of 0 or below becomes 8, any positive
        // value is left unchanged, and a null object is ignored.
        if (info != null && info.eventType <= 0) {
            info.eventType = 8;
        }
    }

    /**
     * 设置问题字体颜色
     */
    public static void applyQuestionTextColor(Context context, TextView tv_question, int mode) {
        // The q_question colour resource is resolved to a colour value through ContextCompat
        // before setTextColor is called. setTextColor expects a value, not a resource id.
        int gray = R.color.q_question;
        if (gray != 0) {
            int color = ContextCompat.getColor(context, gray);
            tv_question.setTextColor(color);
        }
    }

    /**
     * Counterpart of hideLoading. A null activity or one that does not extend BaseActivity is
     * ignored, so no progress bar appears and no error is raised.
     */
    public static void showLoading(Activity activity) {
        if (null != activity && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    /**
     * 根据不同版本获取对应的价格 AND 货币单位
     */
    public static String formatPriceWithSymbol(String price) {
        // Null and empty prices are returned unchanged, so a null input stays null. Otherwise the
        // build version picks the symbol and code. With price "9.9": version 1 gives "¥9.9",
        // versions 2 and 5 give "$9.9 USD", 3 gives "$9.9 TWD", 4 gives "¥9.9 JPY", and any other
        // version returns "9.9".
        if (!TextUtils.isEmpty(price)) {
            switch (VersionTypeHelper.getVersionType()) {
                case 1:
                    // 中文版
                    return "¥" + price;
                case 2:
                case 5:
                    return "$" + price + " USD";
                case 3:
                    return "$" + price + " TWD";
                case 4:
                    return "¥" + price + " JPY";
                default:
                    return price;
            }
        }
        return price;
    }

    /**
     * 根据不同版本获取对应的价格 AND 货币单位
     * 后缀
     */
    public static String formatPriceSuffix(Context context, String price) {
        // Unlike formatPriceWithSymbol, a null price or context yields an empty string rather than
        // null. An empty price is not screened out, so "" under version 2 becomes "USD". Suffixes
        // are appended with no space: "9.9" becomes "9.9USD" for versions 2 and 5, "9.9TWD" for 3,
        // "9.9JPY" for 4, "9.9" plus the localized yuan unit for 1, and plain "9.9" otherwise.
        if (price == null || context == null) {
            return "";
        }
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                // 中文版
                return price + LanguageResources.getString(R.string.enroll_pay_unit_yuan);
            case 2:
            case 5:
                return price + "USD";
            case 3:
                return price + "TWD";
            case 4:
                return price + "JPY";
            default:
                return price;
        }
    }

    /**
     * app表单模型type 与 接口表单的type关系
     *
     * @param type 接口的type
     */
    public static int parseFormType(String type) {
        // Matching is exact and case-sensitive, so "Radio" maps to 0, as do null, empty and
        // unrecognized strings. This is the inverse of formatFormType: for each n from 1 to 5,
        // parseFormType(formatFormType(n)) returns n. The value 0 also round-trips through the
        // empty string.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "paragraph":
                    return 1;
                case "radio":
                    return 2;
                case "checkbox":
                    return 3;
                case "textarea":
                    return 4;
                case "number":
                    return 5;
            }
        }
        return 0;
    }
    /**
     * app表单模型type 与 接口表单的type关系
     *
     * @param itemType app表单type
     */
    public static String formatFormType(int itemType) {
        // Unknown item types, including 0, return an empty string rather than null; parseFormType
        // maps that empty string back to 0.
        switch (itemType) {
            case 1:
                return "paragraph";

            case 2:
                return "radio";

            case 3:
                return "checkbox";

            case 4:
                return "textarea";

            case 5:
                return "number";
        }
        return "";
    }

    /**
     * 获取媒体类型code 1视频 2文档 3直播 4图文
     *
     * @param sessionType sessionType
     */
    public static String getMediaTypeCode(int sessionType) {
        // The code is returned as a String, not an int. Types 12 and 18 share the code "3". Every
        // type without a case, including the special types 7 and 13, gives "-1".
        switch (sessionType) {
            case 11:
                return String.valueOf(1);
            case 14:
                return String.valueOf(2);
            case 12:
            case 18:
                return String.valueOf(3);
            case 15:
                return String.valueOf(4);
            default:
                return "-1";
        }
    }

    /**
     * 获取sessionType对应颜色
     *
     * @param sessionType 类型
     * @return colorRes
     */
    public static int getSessionColorRes(int sessionType) {
        // Returns a colour resource id, not a resolved colour, so callers must resolve it before
        // applying it. Some types share a colour: 12 and 18 use session_live, and 7 and 19 use
        // session_tiny. Types 20, 21 and anything outside the listed cases fall back to q_mode.
        switch (sessionType) {
            case 1:
                return R.color.session_questionnaire;

            case 2:
                return R.color.session_question;

            case 3:
                return R.color.session_talk;

            case 4:
                return R.color.session_photo;

            case 5:
                return R.color.session_game;

            case 6:
                return R.color.session_in;

            case 7:
                return R.color.session_tiny;

            case 8:
                return R.color.session_raffle;

            case 9:
                return R.color.session_enroll;

            case 10:
                return R.color.session_exam;

            case 11:
                return R.color.session_video;

            case 12:
                return R.color.session_live;

            case 13:
                return R.color.session_article;

            case 14:
                return R.color.session_document;

            case 15:
                return R.color.session_imgtxt;

            case 16:
                return R.color.session_homework;

            case 17:
                return R.color.session_meeting;
            case 18:
                return R.color.session_live;
            case 19:
                return R.color.session_tiny;
            case 22:
                return R.color.session_prompt;
            default:
                return R.color.q_mode;
        }
    }

    /**
     * 获取活动标题
     *
     * @param sessionType 类型
     * @see #getSessionTitleBrief(Context, int, boolean)
     */
    public static String getSessionTitle(Context context, int sessionType) {
        // Equivalent to getSessionTitleFull with subType -1 and audioSlides false. For homework
        // (type 16), that subType reaches the default of getHomeworkShortLabel, which gives the
        // generic homework string.
        return getSessionTitleBrief(context, sessionType, false);
    }

    /**
     * 根据session类型获取活动的显示名称。
     *
     * @param sessionType session类型
     * @param subType     session子类型，在作业类型下此字段值有效。
     * @return 活动的显示名称
     */
    public static String getSessionTitleWithSubType(Context context, int sessionType, int subType) {
        // Only type 16 reads subType. For type 7 the non-audio title is always used here, because
        // audioSlides is fixed to false.
        return getSessionTitleFull(context, sessionType, subType, false);
    }

    /**
     * 获取活动标题
     */
    public static String getSessionTitleFull(Context context, int sessionType, int subType, boolean audioSlides) {
        // The central title table that the other title helpers delegate to. audioSlides affects
        // only type 7, and subType affects only type 16, which is resolved by
        // getHomeworkShortLabel. Types 12 and 18 share the live title. Type 21 and anything
        // outside the cases return an empty string, not null.
        switch (sessionType) {
            case 1:
                return LanguageResources.getString(R.string.Survey);
            case 2:
                return LanguageResources.getString(R.string.Q_A);
            case 3:
                return LanguageResources.getString(R.string.Discussion);
            case 4:
                return LanguageResources.getString(R.string.Flipchart_Slides);
            case 5:
                return LanguageResources.getString(R.string.Game);
            case 6:
                return LanguageResources.getString(R.string.Attendance);
            case 7:
                // For example, type 7 with audioSlides true gives the voice variant, and with
                // false gives the card title.
                return LanguageResources.getString(audioSlides ? R.string.voice_tiny : R.string.tiny_session_card_title);

            case 8:
                return LanguageResources.getString(R.string.raffle);

            case 9:
                return LanguageResources.getString(R.string.enroll);

            case 10:
                return LanguageResources.getString(R.string.examination);

            case 11:
                return LanguageResources.getString( R.string.tiny_video);

            case 12:
            case 18:
                return LanguageResources.getString(R.string.live);

            case 13:
                return LanguageResources.getString(R.string.article);

            case 14:
                return LanguageResources.getString(R.string.document);

            case 15:
                return LanguageResources.getString(R.string.imgtxt);

            case 16:
                // A subType outside 1 to 5, such as the -1 passed by getSessionTitleBrief, returns
                // the generic homework label rather than an empty string.
                return getHomeworkShortLabel(context, subType);

            case 17:
                return LanguageResources.getString(R.string.meeting);
            case 19:
                return LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_title_text);
            case 20:
                return LanguageResources.getString(R.string.session_phase_evaluation);
            case 22:
                return LanguageResources.getString(com.melsanor.i18n.R.string.session_prompt);
            default:
                return "";
        }
    }

    /**
     * 获取活动标题
     *
     * @param audioSlides 是否是音频幻灯片
     */
    public static String getSessionTitleBrief(Context context, int sessionType, boolean audioSlides) {
        // Passes -1 as subType, which matches no homework case.
        return getSessionTitleFull(context, sessionType, -1, audioSlides);
    }

    /**
     * 获取活动标题
     *
     * @param sessionType 类型
     */
    public static String getSessionLongTitle(int sessionType) {
        // Long-form titles whose cases differ from getSessionTitleFull. Type 9 has no entry and
        // returns an empty string here, as do 21 and unknown types. Type 7 always uses the
        // audio-slides long title, with no flag to choose otherwise. Type 16 returns one exercise
        // title whatever the homework kind.
        switch (sessionType) {
            case 1:
                return LanguageResources.getString(R.string.session_survey_long);
            case 2:
                return LanguageResources.getString(R.string.session_q_a_long);
            case 3:
                return LanguageResources.getString(R.string.session_discussion_long);
            case 4:
                return LanguageResources.getString(R.string.session_flipchart_long);
            case 5:
                return LanguageResources.getString(R.string.session_game_long);
            case 6:
                return LanguageResources.getString(R.string.session_attendance_long);
            case 7:
                return LanguageResources.getString(R.string.session_audio_slides_long);
            case 8:
                return LanguageResources.getString(R.string.session_raffle_long);
            case 10:
                return LanguageResources.getString(R.string.session_exam_long);
            case 11:
                return LanguageResources.getString(R.string.session_video_long);
            case 12:
            case 18:
                return LanguageResources.getString(R.string.session_live_long);
            case 13:
                return LanguageResources.getString(R.string.session_article_long);
            case 14:
                return LanguageResources.getString(R.string.session_document_long);
            case 15:
                return LanguageResources.getString(R.string.session_infographic_long);
            case 16:
                return LanguageResources.getString(R.string.session_exercise_long);
            case 17:
                return LanguageResources.getString(R.string.session_meeting_long);
            case 19:
                return LanguageResources.getString(R.string.session_ai_video_long);
            case 20:
                return LanguageResources.getString(R.string.session_phase_evaluation_long);
            case 22:
                return LanguageResources.getString(com.melsanor.i18n.R.string.session_prompt);
            default:
                return "";
        }
    }

    /**
     * 缓存某当前语言的组织课程类型
     */
    public static void cacheGroupTypes(ArrayList<GroupType> types) {
        // Serializes the list with JsonUtil and stores it under the language that is current at
        // call time. This replaces any earlier value for that language and leaves entries for
        // other languages in place. If the language changes afterwards, getCachedGroupTypes looks
        // under the new key and will not find this entry.
        String json = JsonUtil.object2Json(types);
        groupTypeCache.put(LanguageUtil.getLanguage(), json);
    }

    /**
     * 获取开关的label
     *
     * @param value "0"关闭； "1"开启
     */
    public static String getTurnOnOffLabel(Context context, String value) {
        // value must not be null, because a switch on a null String throws NullPointerException.
        // Only "1" yields the on label. "0", the empty string and any other text such as "true"
        // all give the off label.
        switch (value) {
            case "0":
                return LanguageResources.getString(R.string.turn_off);
            case "1":
                return LanguageResources.getString(R.string.turn_on);
            default:
                return LanguageResources.getString(R.string.turn_off);
        }
    }

    /**
     * 获取现在的大勋章图标
     * resID
     */
    public static int getLargeMedalIcon(UserMedal medal) {
        // Returns -1, not 0, when there is no icon: for a null medal, an unrecognized type, or a
        // rank outside 1 to 3. getSmallMedalIcon uses 0 for the same cases, so callers must test
        // each method's result against its own sentinel.
        if (medal == null) {
            return -1;
        }
        // Type and rank arrive as strings on UserMedal and are converted with NumberUtil.parseInt
        // before matching. For example, type "201" with rank "2" selects ic_medal_big_cn_201_2.
        int type = NumberUtil.parseInt(medal.medal_type);
        int rank = NumberUtil.parseInt(medal.medal_rank);
        // The recognized families are 100 to 102, 200 to 204 and 300 to 303, each with ranks 1 to
        // 3. Each nested default switch tests the next family only after the earlier families have
        // failed to match.
        switch (type) {
            case 100:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_100_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_100_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_100_3;

                    default:
                        return -1;
                }
            case 101:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_101_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_101_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_101_3;

                    default:
                        return -1;
                }
            case 102:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_102_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_102_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_102_3;

                    default:
                        return -1;
                }
            default:
                switch (type) {
                    case 200:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_200_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_200_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_200_3;

                            default:
                                return -1;
                        }
                    case 201:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_201_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_201_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_201_3;

                            default:
                                return -1;
                        }
                    case 202:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_202_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_202_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_202_3;

                            default:
                                return -1;
                        }
                    case 203:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_203_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_203_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_203_3;

                            default:
                                return -1;
                        }
                    case 204:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_204_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_204_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_big_cn_204_3;

                            default:
                                return -1;
                        }
                    default:
                        switch (type) {
                            case 300:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_300_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_300_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_300_3;

                                    default:
                                        return -1;
                                }
                            case 301:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_301_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_301_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_301_3;

                                    default:
                                        return -1;
                                }
                            case 302:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_302_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_302_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_302_3;

                                    default:
                                        return -1;
                                }
                            case 303:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_303_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_303_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_big_cn_303_3;
                                }
                            // The 303 rank switch above has no default, so a rank outside 1 to 3
                            // falls through into this outer default and also yields -1.
                            default:
                                return -1;
                        }
                }
        }

    }

    /**
     * 获取城市列表
     */
    public static String getCityListText(Context context) {
        // The raw file is chosen by build version: 3 reads city_tw, 4 reads city_jp, and every
        // other version, including 1, 2 and 5, reads city_cn. The whole file is returned as one
        // string.
        int rawId;
        switch (VersionTypeHelper.getVersionType()) {
            case 3:
                rawId = R.raw.city_tw;
                break;
            case 4:
                rawId = R.raw.city_jp;
                break;
            default:
                rawId = R.raw.city_cn;
                break;
        }
        return RawUtils.getRawFileString(context, rawId);
    }

    /**
     * 获取联系我们'您的团队抽取的活跃小组人数'模块选项数据
     */
    public static String getContactGroupNumberText(Context context) {
        // The raw resource is found by name rather than by a compile-time id. The lowercased
        // language alias is appended to a fixed prefix, so an alias such as "EN" looks up
        // contact_group_number_en. An empty alias returns null without touching resources.
        // getLanguage() must not return null, since getAlias is called on its result.
        String lan = LanguageUtil.getLanguage().getAlias();
        if (!TextUtils.isEmpty(lan)) {
            return RawUtils.getRawFileString(context, ThemeUtil.getRawResId("contact_group_number_" + lan.toLowerCase()));
        }
        return null;
    }

    /**
     * 获取联系我们'您是通过什么渠道知道本平台'模块选项数据
     */
    public static String getContactKnowWayText(Context context) {
        String lan = LanguageUtil.getLanguage().getAlias();
        if (!TextUtils.isEmpty(lan)) {
            // Same name-based lookup as getContactGroupNumberText, using the prefix
            // contact_know_way_. It likewise returns null when the alias is empty.
            return RawUtils.getRawFileString(context, ThemeUtil.getRawResId("contact_know_way_" + lan.toLowerCase()));
        }
        return null;
    }

    /**
     * 获取联系我们'每月进行多少次线上活动（或预计）'模块选项数据
     */
    public static String getContactMonthCountText(Context context) {
        String lan = LanguageUtil.getLanguage().getAlias();
        if (!TextUtils.isEmpty(lan)) {
            // Same name-based lookup again, using the prefix contact_month_count_. It likewise
            // returns null when the alias is empty.
            return RawUtils.getRawFileString(context, ThemeUtil.getRawResId("contact_month_count_" + lan.toLowerCase()));
        }
        return null;
    }

    /**
     * 获取文字2的颜色
     *
     * @return color
     */
    public static int getText2Color(Context context, int activity) {
        // Returns a resolved colour value from Resources.getColor, unlike getSessionColorRes and
        // getLeaderboardColor, which return resource ids.
        return context.getResources().getColor(com.melsanor.support.ui.R.color.Text2);
    }

    /**
     * 获取课程状态label
     *
     * @param state 课程状态，2:已通过 3:审核中 4:未通过
     */
    public static String getCourseStatusLabel(int state, boolean passBtn) {
        // State 2 and the default branch both depend on passBtn, while states 3 and 4 do not. Any
        // state other than 2, 3 or 4, such as 0 or 1, is treated as not yet submitted or
        // published.
        switch (state) {
            case 2:
                if (passBtn) {
                    return LanguageResources.getString(R.string.course_status_pass);
                } else {
                    return LanguageResources.getString(R.string.publish_already);
                }
            case 3:
                return LanguageResources.getString(R.string.Review);
            case 4:
                return LanguageResources.getString(R.string.audit_failure);
            default:
                if (passBtn) {
                    return LanguageResources.getString(R.string.submit_before);
                } else {
                    return LanguageResources.getString(R.string.course_status_before);
                }
        }
    }

    /**
     * 官网地址
     */
    public static String getWebsiteUrl() {
        switch (VersionTypeHelper.getVersionType()) {
            case 5:
                return "www.sample-io.example";

            case 4:
                return "www.sample-co.example";

            case 1:
                return "www.sample-cn.example";

            case 3:
                return "www.sample-tw.example";
        }
        return "www.sample.example";
    }

    /**
     * 获取考试等级标签
     *
     * @param levelType 等级
     *                  1:简单, 2:中等, 3:困难
     */
    public static String getExamLevelLabel(Context context, String levelType) {
        // levelType must not be null. Unrecognized levels fall back to easy through one recursive
        // call with "1", so "0" or "4" are labelled easy.
        switch (levelType) {
            case "1":
                return LanguageResources.getString(R.string.session_exam_level_easy);
            case "2":
                return LanguageResources.getString(R.string.session_exam_level_medium);
            case "3":
                return LanguageResources.getString(R.string.session_exam_level_hard);
            default:
                return getExamLevelLabel(context, "1");
        }
    }

    /**
     * 获取游戏标签展示
     *
     * @param type 游戏类型
     */
    public static String getGameScoreLabel(Context context, String type) {
        // 类型, 1001:"找找看", 1002:"数字打乱", 1003:"速配", 1004:"记忆侦探"

        if (type.equals("1001")) {
            // Reached only when type is exactly "1001". Because the first check calls equals on
            // type, a null type throws before any branch is taken. Anything other than the four
            // game codes and "total" ends with an empty string.
            return LanguageResources.getString(R.string.Find_the_Pair_Scores);
        } else if (type.equals("1002")) {
            return LanguageResources.getString(R.string.Number_Scramble_Scores);
        } else if (type.equals("1003")) {
            return LanguageResources.getString(R.string.Speed_Sort_Scores);
        } else if (type.equals("1004")) {
            return LanguageResources.getString(R.string.Memory_Sleuth_Scores);
        } else if (type.equals("total")) {
            return LanguageResources.getString(R.string.Overall_Scores);
        } else {
            return "";
        }
    }

    /**
     * 获取当前语言的组织课程类型
     */
    public static String getCachedGroupTypes() {
        // Reads the entry stored by cacheGroupTypes for the current language. When that entry is
        // missing or empty, it reads the bundled raw file named group_edit_course_type_ plus the
        // lowercased alias, using the application instance as Context because none is passed in.
        // The fallback is not written back to the map, so every miss reads the file again. Returns
        // null when nothing is cached and the alias is empty.
        String json = groupTypeCache.get(LanguageUtil.getLanguage());
        if (TextUtils.isEmpty(json)) {
            String lan = LanguageUtil.getLanguage().getAlias();
            if (!TextUtils.isEmpty(lan)) {
                json = RawUtils.getRawFileString(XApplication.getInstance(), ThemeUtil.getRawResId("group_edit_course_type_" + lan.toLowerCase()));
            }
        }
        return json;
    }

    /**
     * 作业类型 - 全称
     */
    public static String getHomeworkTypeLabel(Context context, @Res.HomeworkType int type) {
        // Full-length homework labels for kinds 1 to 5. Kind 5 uses the same gesture-practice
        // string as getHomeworkShortLabel. An unknown kind is labelled as video rather than left
        // blank.
        switch (type) {
            case 1:
                return LanguageResources.getString(R.string.homework_type_voice);
            case 2:
                return LanguageResources.getString(R.string.homework_type_video);
            case 3:
                return LanguageResources.getString(R.string.homework_type_imgtxt);
            case 4:
                return LanguageResources.getString(R.string.homework_type_document);
            case 5:
                return LanguageResources.getString(R.string.homework_type_gesture_practice_short);
            default:
                return LanguageResources.getString(R.string.homework_type_video);
        }
    }

    /**
     * 获取排行榜颜色
     *
     * @param key 排行榜类型
     */
    public static int getLeaderboardColor(int key) {
        // The four leaderboard helpers share their keys: 2 to 5 have their own entries, and every
        // other key takes the default. This method returns a colour resource id, not a resolved
        // colour, and its default is yellow.
        switch (key) {
            case 2:
                return com.melsanor.support.ui.R.color.text_red;
            case 3:
                return com.melsanor.support.ui.R.color.normal_yellow;
            case 4:
                return com.melsanor.support.ui.R.color.green;
            case 5:
                return com.melsanor.support.ui.R.color.blue_dark;
            default:
                return com.melsanor.support.ui.R.color.yellow;
        }
    }

    /**
     * 获取排行榜图标
     *
     * @param key 排行榜类型
     */
    public static int getLeaderboardIcon(int key) {
        // Returns a drawable resource id. Keys outside 2 to 5 use the integral icon, which matches
        // the default of getLeaderboardLabel.
        switch (key) {
            case 2:
                return R.drawable.ic_leaderboard_complete;
            case 3:
                return R.drawable.ic_leaderboard_excellent;
            case 4:
                return R.drawable.ic_leaderboard_positive;
            case 5:
                return R.drawable.ic_leaderboard_recognized;
            default:
                return R.drawable.ic_leaderboard_integral;
        }
    }

    /**
     * 获取排行榜说明
     *
     * @param key 排行榜类型
     */
    public static String getLeaderboardHint(int key) {
        // Unlike the other three leaderboard helpers, the default here is an empty string, so keys
        // outside 2 to 5 have no hint text.
        switch (key) {
            case 2:
                return LanguageResources.getString(R.string.board_hint_approbate);
            case 3:
                return LanguageResources.getString(R.string.board_hint_complete);
            case 4:
                return LanguageResources.getString(R.string.board_hint_excellent);
            case 5:
                return LanguageResources.getString(R.string.board_hint_positive);
            default:
                return "";
        }
    }

    /**
     * 获取排行榜标签
     *
     * @param key 排行榜类型
     */
    public static String getLeaderboardLabel(int key) {
        // Keys outside 2 to 5 fall back to the integral board label.
        switch (key) {
            case 2:
                return LanguageResources.getString(R.string.board_complete);
            case 3:
                return LanguageResources.getString(R.string.board_excellent);
            case 4:
                return LanguageResources.getString(R.string.board_positive);
            case 5:
                return LanguageResources.getString(R.string.board_approbate);
            default:
                return LanguageResources.getString(R.string.board_integral);
        }
    }

    /**
     * 根据类型获取小勋章本地icon
     *
     * @param type medalType
     * @param rank medalRank
     * @return resId
     */
    public static int getSmallMedalIcon(int type, int rank) {
        // Uses the same type and rank table as getLargeMedalIcon but returns small drawables, with
        // 0 as the no-icon result. That 0 is returned for unknown types and for ranks outside 1 to
        // 3 in every family, including 303, which has its own default here.
        switch (type) {
            case 100:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_100_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_100_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_100_3;

                    default:
                        return 0;
                }
            case 101:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_101_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_101_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_101_3;

                    default:
                        return 0;
                }
            case 102:
                switch (rank) {
                    case 1:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_102_1;

                    case 2:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_102_2;

                    case 3:
                        return com.melsanor.business.common.R.drawable.ic_medal_small_102_3;

                    default:
                        return 0;
                }
            default:
                switch (type) {
                    case 200:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_200_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_200_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_200_3;

                            default:
                                return 0;
                        }
                    case 201:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_201_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_201_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_201_3;

                            default:
                                return 0;
                        }
                    case 202:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_202_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_202_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_202_3;

                            default:
                                return 0;
                        }
                    case 203:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_203_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_203_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_203_3;

                            default:
                                return 0;
                        }
                    case 204:
                        switch (rank) {
                            case 1:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_204_1;

                            case 2:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_204_2;

                            case 3:
                                return com.melsanor.business.common.R.drawable.ic_medal_small_204_3;

                            default:
                                return 0;
                        }
                    default:
                        switch (type) {
                            case 300:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_300_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_300_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_300_3;

                                    default:
                                        return 0;
                                }
                            case 301:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_301_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_301_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_301_3;

                                    default:
                                        return 0;
                                }
                            case 302:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_302_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_302_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_302_3;

                                    default:
                                        return 0;
                                }
                            case 303:
                                switch (rank) {
                                    case 1:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_303_1;

                                    case 2:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_303_2;

                                    case 3:
                                        return com.melsanor.business.common.R.drawable.ic_medal_small_303_3;

                                    default:
                                        return 0;
                                }
                            default:
                                return 0;
                        }
                }
        }
    }

    /**
     * A null medal returns 0. Otherwise the string type and rank are parsed with
     * NumberUtil.parseInt and passed to getSmallMedalIcon; for example, "300" with "1" gives
     * ic_medal_small_300_1.
     */
    public static int getUserMedalSmallIcon(UserMedal object) {
        if (object == null) {
            return 0;
        }
        int smallType = NumberUtil.parseInt(object.medal_type);
        int smallRank = NumberUtil.parseInt(object.medal_rank);
        return getSmallMedalIcon(smallType, smallRank);
    }

    /**
     * 获取线上会议状态文字
     *
     * @param state        会议状态
     * @param countDownStr 倒计时字符串
     * @return text
     */
    public static String getMeetingStateText(Context context, int state, String countDownStr) {
        // State 2 shows the caller's countdown text instead of a label, and a null countdown
        // becomes "00:00:00". States other than 0, 1 and 2 give an empty string.
        switch (state) {
            case 0:
                return LanguageResources.getString(R.string.meeting_state_before);
            case 1:
                return LanguageResources.getString(R.string.meeting_state_being);
            case 2:
                return countDownStr != null ? countDownStr : "00:00:00";
            default:
                return "";
        }
    }

    /**
     * 获取回复状态文本
     *
     * @param showCommentStatus 是否回复状态
     */
    public static String getAllowStatusText(Context context, int showCommentStatus) {
        // Same mapping as getAllowText: 1 gives allow, 0 gives "un", and any other value recurses
        // once with 0.
        switch (showCommentStatus) {
            case 0:
                return LanguageResources.getString(R.string.un);
            case 1:
                return LanguageResources.getString(com.melsanor.i18n.R.string.allow);
            default:
                return getAllowStatusText(context, 0);
        }
    }

    /**
     * 获取是否必填文本
     *
     * @param required 是否必填
     */
    public static String getRequiredText(Context context, int required) {
        // Any value other than 0, including negatives or 2, is shown as required. Only exactly 0
        // gives the not-required label.
        switch (required) {
            case 1:
                return LanguageResources.getString(R.string.require_on);
            case 0:
                return LanguageResources.getString(R.string.require_off);
            default:
                return LanguageResources.getString(R.string.require_on);
        }
    }

    /**
     * 获取当前版本网站域名
     */
    public static String getVersionDomain() {
        // Looks up the domain for the build version read at call time, so the result follows any
        // change VersionTypeHelper reports.
        return getDomainByVersion(VersionTypeHelper.getVersionType());
    }

    /**
     * 根据版本号获取网站域名
     *
     * @param type 版本号
     * @return 网站域名
     */
    public static String getDomainByVersion(Integer type) {
        // The boxed type is converted with NumberUtil.parseInt before the switch. Versions 1 to 5
        // each return a bare host, without the www prefix that getWebsiteUrl adds. Any other value
        // recurses once with 2, which has its own case, so the recursion ends and version 2's host
        // is the fallback.
        switch (NumberUtil.parseInt(type)) {
            case 1:
                return "sample-cn.example";

            case 2:
                return "sample.example";

            case 3:
                return "sample-tw.example";

            case 4:
                return "sample-co.example";

            case 5:
                return "sample-io.example";

            default:
                return getDomainByVersion(2);
        }
    }

    /**
     * 获取作业简称
     */
    public static String getHomeworkShortLabel(Context context, @Res.HomeworkType int type) {
        // Short homework labels keyed by the same kinds as getHomeworkTypeLabel. Unknown kinds,
        // including the -1 that getSessionTitleFull receives from getSessionTitleBrief, return a
        // generic homework string from the homepage module.
        switch (type) {
            case 1:
                return LanguageResources.getString(R.string.homework_type_voice_short);
            case 2:
                return LanguageResources.getString(R.string.homework_type_video_short);
            case 3:
                return LanguageResources.getString(R.string.homework_type_imgtxt_short);
            case 4:
                return LanguageResources.getString(R.string.homework_type_document_short);
            case 5:
                return LanguageResources.getString(R.string.homework_type_gesture_practice_short);
                default:
                    return LanguageResources.getString(com.melsanor.homepage.R.string.homework);
        }
    }

    /**
     * Same mapping as getHomeworkShortLabel for kinds 1 to 5, but an unknown kind returns null, so
     * callers can tell it apart from a real label.
     */
    public static String getHomeworkShortLabelOrNull(Context context, @Res.HomeworkType int type) {
        switch (type) {
            case 1:
                return LanguageResources.getString(R.string.homework_type_voice_short);
            case 2:
                return LanguageResources.getString(R.string.homework_type_video_short);
            case 3:
                return LanguageResources.getString(R.string.homework_type_imgtxt_short);
            case 4:
                return LanguageResources.getString(R.string.homework_type_document_short);
            case 5:
                return LanguageResources.getString(R.string.homework_type_gesture_practice_short);
            default:
                return null;
        }
    }
}
