/*
 * A stateless static facade. Every method except isPinHidden forwards straight to TeacherConfig,
 * and isPinHidden reads Teacher instead. Each call therefore reflects whatever those sources hold
 * at that moment.
 */
package com.melsanor.constants;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.dao.Teacher;

/**
 * 当前账号的常用信息与开关；实际数据都来自 TeacherConfig / Teacher
 */
public class AppCachePaths {

    public static String getTeacherId() {
        return TeacherConfig.getTeacherId();
    }

    public static String getEncryptUserId() {
        return TeacherConfig.getEncryptUmuId();
    }

    public static String getHomeUrl() {
        return TeacherConfig.getHomeUrl();
    }

    public static boolean isEnterpriseUser() {
        return TeacherConfig.isEnterpriseUser();
    }

    public static boolean isAdminRole() {
        return TeacherConfig.isAdminRole();
    }

    public static int getUserLevel() {
        return TeacherConfig.getUserLevel();
    }

    public static int getUserMedalScore() {
        return TeacherConfig.getUserMedalScore();
    }

    /**
     * 显示等级时才有个人成就页
     */
    public static boolean isAchievementEnabled() {
        // Reads the same flag as getAvatarDecoration, so the two always agree.
        return TeacherConfig.isUserLevelShown();
    }

    public static boolean isEnterpriseCertificateEnabled() {
        return TeacherConfig.hasEnterpriseCertificate();
    }

    public static long getEnterpriseCertificateCount() {
        return TeacherConfig.getEnterpriseCertificateCount();
    }

    public static String appendUrlParam(String url, String key, String value) {
        return TeacherConfig.appendUrlParam(url, key, value);
    }

    public static Object deepCopy(Object object) {
        return TeacherConfig.deepCopy(object);
    }

    public static boolean isStringDifferent(String a, String b) {
        return TeacherConfig.isStringDifferent(a, b);
    }

    public static ImageBannerParam getImageBannerParam(Context context) {
        return TeacherConfig.getImageBannerParam(context);
    }

    public static BDLiveInfo getLiveInfo(Context context) {
        return TeacherConfig.getLiveInfo(context);
    }

    public static void requestElement(String elementId) {
        TeacherConfig.requestElement(elementId);
    }

    /**
     * 没有勋章时头像显示等级角标，否则显示勋章
     */
    public static boolean isAvatarBadgeShown() {
        // True exactly when the medal type is null.
        return TeacherConfig.getUserMedalType() == null;
    }

    public static int getAvatarBadge() {
        // Returns the user level, the same value as getUserLevel.
        return TeacherConfig.getUserLevel();
    }

    public static int getAvatarFrame() {
        // Returns the medal score, the same value as getUserMedalScore.
        return TeacherConfig.getUserMedalScore();
    }

    /**
     * 是否显示等级或勋章
     */
    public static boolean getAvatarDecoration() {
        // Reads the same flag as isAchievementEnabled.
        return TeacherConfig.isUserLevelShown();
    }

    /**
     * 没有 PIN 时不显示 PIN 一行
     */
    public static boolean isPinHidden() {
        Teacher teacher = Teacher.newInstance();
        // The row is hidden both when there is no Teacher and when teacherMark is null or empty.
        return teacher == null || TextUtils.isEmpty(teacher.teacherMark);
    }
}
