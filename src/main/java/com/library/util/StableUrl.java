/*
 * Builds addresses for the app's web pages, mostly by appending fixed paths and query strings to
 * host prefixes from HostUtil, plus a set of fixed absolute addresses. Some builders choose a host
 * or a page from VersionTypeHelper's version type. Two builders append System.currentTimeMillis(),
 * so each call to them yields a different address. Arguments are joined into the strings as
 * passed.
 */
package com.library.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * web,h5等路径
 */
@Deprecated
public final class StableUrl {
    /**
     * These three are built once, when the class is initialized, so they keep the HOST value read
     * at that time.
     */
    public static final String SESSION_ACTIVATION_HELP_CN_URL = getHelpUrl()+"?menu=1482200226376";//激活help，国内
    public static final String SESSION_ACTIVATION_HELP_COM_URL = getHelpUrl()+"?menu=1484991033674";//激活help，国际
    /**
     * The last two entries use the same menu value.
     */
    public static final String SESSION_ACTIVATION_HELP_EM_URL = getHelpUrl()+"?menu=1484991033674";//激活help，企业


    public static String getAchievementUrl(String referer) {
        String url = HostUtil.HOST_M + "profile/achievement";
        // A null or empty referer leaves the address without a query string.
        if (!TextUtils.isEmpty(referer)) {
            url += "?referer=" + referer;
        }
        return url;
    }


    public static String getPlanPricingUrl() {
        return HostUtil.HOST_M + "plan/pricing";
    }

    public static String getSSOLoginUrl() {
        // The timestamp comes after the # marker, so it is part of the fragment rather than the
        // server query.
        return HostUtil.HOST_M + "globaluser/loginpage#/sso?t=" + System.currentTimeMillis();
    }

    public static String getSSOLoginUrlWithoutEid(String enterprise_id, String email) {
        // from_url is sent empty, and a null enterprise_id or email appears in the address as the
        // text null.
        return HostUtil.HOST_M + "globaluser/loginpage?from_url=&sso_login_type=1" + "&enterprise_id=" + enterprise_id + "&email=" + email + "#/sso";
    }

    public static String getCourseLeaderboardHelpUrl(String groupId) {
        return HostUtil.HOST_M + "course/rules?group_id=" + groupId;
    }

    public static String getMyCertificateUrl(String userId) {
        return HostUtil.HOST_M + "profile/" + userId + "/enterprise-certificates";
    }

    public static String getClazzShareUrl() {
        return HostUtil.HOST_M + "class/share-to-space";
    }

    public static String getCertificateEditUrl(String group_id) {
        return HostUtil.HOST_M + "course/certificate/edit/?isShowNativeHeader=1&group_id=" + group_id;
    }

    //screen
    public static String getScreenUrl(boolean isHost, String screenToken, String groupID, String target, String sessionID) {
        // The host flag replaces the screen_token parameter with host=1; target and sessionID form
        // the fragment, so target "a" and session "9" end in #a/9.
        return HostUtil.HOST_SCREEN + "screen/intergrate?" + (isHost ? ("host=1") : ("screen_token=" + screenToken)) + "&group_id=" + groupID + "#" + target + "/" + sessionID;
    }

    public static String getHomeworkAiKeywordGuideUrl() {
        // isCo selects the first address, and any other version gets the second.
        if (VersionTypeHelper.isCo()) {
            return "https://m.learnhub-global.example/session/article/8zesf041";
        } else {
            return "https://m.learnhub-cn.example/session/article/2JcD5edc7";
        }
    }

    public static String getAccountDeleteUrl() {
        return HostUtil.HOST + "staticPage/account-logout.html";
    }

    public static String getEduUrl() {
        return HostUtil.HOST_M + "home/edu";
    }

    /**
     * Relative paths with no host prefix, unlike the full addresses below.
     */
    public static final String ACCOUNT_MFA_PART = "authenticator/mfa/index";
    public static final String HOME_COURSE_CATEGORY_PART = "index/coursecategory";

    public static final String AUDIO_SLIDES_HELP = "https://m.learnhub-cn.example/course/?groupId=5290616&sKey=1078197cf9f841b4f79cb7f549dbea91";

    public static final String ELEMENT_DATA_EXPORT_HELP = "https://m.learnhub-cn.example/session/article/2SDIO554e";

    /**
     * The same share=0 pair that getSubtitlePreviewUrl and getAccessCodeSearchUrl write inline.
     */
    public static final String SHOW_WEBVIEW_SHARE = "share=0";


    public static final String WEB_CONFIG = "https://statics-app-download.learnhub-cdn.example/web_options/web_config.json";

    public static final String AI_SCORE_CONFIG = "https://statics-app-config.learnhub-cdn.example/v_1/AIScoreConfig.json";

    public static final String SHOW_CONFIG_URL = "https://statics-app-config.learnhub-cdn.example/ViewShowConfig.json";
    //MediaConfig.json

    public static final String MEDIA_CONFIG_URL = "https://statics-app-config.learnhub-cdn.example/v_1/MediaConfig.json";


    public static final String HOMEWORK_AI_GESTURE_GUIDE_URL_CN = "https://m.learnhub-cn.example/session/video/2Noo11f13";

    public static final String USE_COURSE_TEMPLATE_GUIDE_PERSONAL_URL_CN = "https://m.learnhub-cn.example/session/galmero/2Ko3W366b";
    public static final String USE_COURSE_TEMPLATE_GUIDE_ENTERPRISE_URL_CN = "https://m.learnhub-cn.example/session/galmero/2KOKH498d";

    public static final String RICH_TEXT_STYLE =
            "https://statics-app-download.learnhub-cdn.example/web_static/richTextStyle.html";


    //限流h5
    public static final String LIMIT_FLOW_URL =
            "https://statics-cdn-cn.learnhub-cdn.example/statics/wait.html";

    //重复课程 路径
    public static final String COURSE_REPETITIVE_URL_CN =
            "https://learnhub-cn.example/course/?groupId=6096493&sKey=619b5fc0e4b56ca0c21085131bfa1377";

    public static final String ACCESS_CODE_HELP =
            "https://m.learnhub-cn.example/session/article?surl=z5Y38398&comment_id=0";


    /**
     * 获取内部 h5 页面加载失败页面
     * @param error_no 错误号
     * @return h5 url
     */
    public static String getErrorWebUrl(long error_no) {
        // error_no is written in decimal, so 404 gives error?error_no=404.
        return HostUtil.HOST_M + "error?error_no=" + error_no;
    }

    public static String getSubtitlePreviewUrl(String sessionId,String voiceLang) {
        String previewUrl;
        previewUrl = HostUtil.HOST_M + "course/subtitle?" +
                "sessionId=" + sessionId + "&" +
                        "type=" + voiceLang + "&" +
                "share=0";
        return previewUrl;
    }

    public static String getPreviewFileUrl(String url) {
        return HostUtil.HOST_M + "doc/preview?url="+url;
    }

    public static String getHomeworkAiReportUrl(String sessionID) {
        return HostUtil.HOST_M + "homework/aireport" + sessionID;
    }

    public static String getGroupLearningDataUrl(String groupId) {
        return HostUtil.HOST_M + "course/report?group_id="+ groupId;
    }

    public static String getTermsConditionUrl() {
        StringBuilder builder = new StringBuilder();
        String privacyUrl =
                builder.append(HostUtil.HOST).append("staticPage/termcondition.html").toString();
        // Version type 4 swaps in terms-of-service.html; every other type keeps
        // termcondition.html.
        if (VersionTypeHelper.getVersionType() == 4) {
            privacyUrl = HostUtil.HOST + "staticPage/terms-of-service.html";
        }
        return privacyUrl;
    }

    public static String getPrivacyPolicyUrl() {
        return HostUtil.HOST + "staticPage/privacy-policy.html";
    }

    @NonNull
    public static String getConfigVersionUrl() {
        String host;
        // Version types 1, 3 and 4 each have their own host, and any other value falls back to the
        // default.
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                host = "https://statics-cdn-cn.learnhub-cdn.example/";
                break;
            case 3:
                host = "https://cdn-pre.learnhub-cdn.example/";
                break;
            case 4:
                host = "https://cdn-global.learnhub-cdn.example/";
                break;
            default:
                host = "https://cdn-main.learnhub-cdn.example/";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(host);
        // The %s receives an empty string, so the file name is always android-config-version.json;
        // t carries the current time in milliseconds, which makes each call's address different.
        builder.append(String.format("app/android-config-version%s.json?t=%d", "", System.currentTimeMillis()));
        return builder.toString();
    }

    public static String getAccessCodeSearchUrl() {
       // Here share=0 sits in the fragment, not in a query string.
       return HostUtil.HOST_PIN + "#share=0";
    }

    /**
     * 获取 帮助页面 url
     */
    public static String getHelpUrl() {
        // Also feeds the three activation help constants when the class is initialized.
        StringBuilder builder = new StringBuilder();
        builder.append(HostUtil.HOST);
        builder.append("help");
        return builder.toString();
    }

    public static String getGroupMyPointUrl(String group_id) {
        return HostUtil.HOST_M + "course/mycpt?group_id=" + group_id;
    }

    public static String getDisplayOnHomepageSettingsUrl(String profile_url) {
        // Appends to the caller's profile address instead of a HostUtil host.
        return profile_url + "/course";
    }

}
