package com.melsanor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.cache.LegacyDataCache;

import com.melsanor.activity.session.normal.show.SessionShowGameActivity;
import com.melsanor.activity.session.normal.show.SessionShowQuestionAndTalkActivity;
import com.melsanor.activity.session.normal.show.SessionShowQuestionnaireActivity;
import com.melsanor.activity.session.normal.show.exam.SessionShowExaminationActivity;
import com.melsanor.activity.session.normal.show.photo.ElementShowPhotoActivity;
import com.melsanor.activity.session.tiny.show.TinySessionShowActivity;
import com.melsanor.bean.ElementDataBean;

import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转（与 CourseNavigator 相同的登录、主页、网页与进度条入口）
 */
public class ActivityNavigator {

    public static void openLogin(Activity activity, boolean addAccount) {
        CourseNavigator.openLogin(activity, addAccount);
    }

    public static void logout(Activity activity) {
        CourseNavigator.logout(activity);
    }

    public static void openHome(Activity activity) {
        CourseNavigator.openHome(activity);
    }

    public static void returnToMain(Activity activity) {
        CourseNavigator.returnToMain(activity);
    }

    public static void openWebPage(Context context, String url, String title) {
        CourseNavigator.openWebPage(context, url, title);
    }

    public static void openWebPage(Context context, String url, String title, boolean fixTitle) {
        CourseNavigator.openWebPage(context, url, title, fixTitle);
    }

    /**
     * 不分享的网页，如证书页
     */
    public static void openWebPage(Context context, String url, boolean canGoBack, boolean canShare) {
        CourseNavigator.openWebPageWithFlags(context, url, canGoBack, canShare, false);
    }

    public static void openWebPageWithTitle(Context context, String url, String title) {
        CourseNavigator.openWebPage(context, url, title, true);
    }

    public static void openWebUrl(Context context, String url, String title) {
        CourseNavigator.openUrl(context, url, title);
    }

    public static void openUrl(Context context, String url, String title) {
        CourseNavigator.openUrl(context, url, title);
    }

    public static void openWebView(Context context, String url, boolean canGoBack, boolean canShare, boolean fixTitle) {
        CourseNavigator.openWebPageWithFlags(context, url, canGoBack, canShare, fixTitle);
    }

    public static void showActivityProgressBar(Activity activity) {
        CourseNavigator.showActivityProgressBar(activity);
    }

    public static void hideProgress(Activity activity) {
        CourseNavigator.hideProgress(activity);
    }

    public static void openCourseLeaderboard(Activity activity, GroupData groupData, int board, boolean studentPerspective) {
        CourseNavigator.openCourseLeaderboard(activity, groupData, board, studentPerspective);
    }

    public static void openTalkAudit(Activity activity, GroupData groupData, SessionData sessionData) {
        CourseNavigator.openTalkAudit(activity, groupData, sessionData);
    }

    public static void openMeetingSession(Activity activity, GroupData groupData, SessionData sessionData) {
        CourseNavigator.openMeetingSession(activity, groupData, sessionData);
    }

    public static void openAudioCreate(Activity activity, AudioCreateIntentBundle bundle) {
        CourseNavigator.openAudioCreate(activity, bundle);
    }

    public static void openBgmActivity(Activity activity, AudioCreateIntentBundle bundle) {
        CourseNavigator.openBgmActivity(activity, bundle);
    }

    public static void openPhotoBrowse(Context context, List<String> urls, int index, String trackGroupId) {
        CourseNavigator.openPhotoBrowse(context, urls, index, trackGroupId);
    }

    public static void goUploadUrl(Context context, String url) {
        CourseNavigator.goUploadUrl(context, url);
    }

    public static void goUploadUrlList(Context context, List<String> urls, int index) {
        CourseNavigator.goUploadUrlList(context, urls, index);
    }

    public static void openPhotoBrowseWithDesc(Context context, ArrayList<?> infos, int index) {
        CourseNavigator.openPhotoBrowseWithDesc(context, infos, index);
    }

    public static void goPhotoBrowsePrivateMessage(Activity activity, int position, ArrayList<?> imageList) {
        CourseNavigator.goPhotoBrowsePrivateMessage(activity, position, imageList);
    }

    /**
     * 打开内容类小节（微课 7、视频 11、文章 13、文档 14、图文 15）的查看页
     */
    public static void openTinySession(Activity activity, GroupData groupData, String sessionId, int sessionType) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, TinySessionShowActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("sessionName", sessionId);
        intent.putExtra("sessionType", sessionType);
        activity.startActivity(intent);
    }

    public static void openTinySessionByBean(Activity activity, GroupData groupData, ElementDataBean element) {
        openTinySession(activity, groupData, element.elementId, element.type);
    }

    /**
     * 按小节类型打开查看页：1 问卷，2 提问、3 讨论，4 照片，5 游戏，10 考试；内容类小节见 openTinySession。
     * 其他类型没有对应页面，不做跳转。
     */
    public static void openElementByType(Activity activity, GroupData groupData, String sessionId, int sessionType, boolean canShare) {
        Class<? extends Activity> target;
        switch (sessionType) {
            case 1:
                target = SessionShowQuestionnaireActivity.class;
                break;
            case 2:
            case 3:
                target = SessionShowQuestionAndTalkActivity.class;
                break;
            case 5:
                target = SessionShowGameActivity.class;
                break;
            case 10:
                target = SessionShowExaminationActivity.class;
                break;
            case 4:
                openPhotoElement(activity, groupData, sessionId);
                return;
            case 7:
            case 11:
            case 13:
            case 14:
            case 15:
                openTinySession(activity, groupData, sessionId, sessionType);
                return;
            default:
                return;
        }
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, target);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("sessionName", sessionId);
        intent.putExtra("sessionType", sessionType);
        if (groupData != null && groupData.groupInfo != null) {
            intent.putExtra("group_id", groupData.groupInfo.groupId);
        }
        activity.startActivity(intent);
    }

    private static void openPhotoElement(Activity activity, GroupData groupData, String elementId) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, groupData == null ? null : groupData.enroll);
        Intent intent = new Intent(activity, ElementShowPhotoActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        if (groupData != null && groupData.groupInfo != null) {
            intent.putExtra("group_id_without_color", groupData.groupInfo.groupId);
        }
        activity.startActivity(intent);
    }

    public static void openSessionByType(Activity activity, GroupData groupData, SessionData sessionData) {
        openElementByType(activity, groupData, sessionData.sessionInfo.sessionId, sessionData.sessionInfo.sessionType, false);
    }

    public static void openSessionDetail(Activity activity, GroupData groupData, SessionData sessionData) {
        openSessionByType(activity, groupData, sessionData);
    }

    /**
     * 考试成绩册 (Flutter page in ExaminationGradeBookActivity; it reads sessionId from the url
     * params, and refreshes when an ExaminationStudentHolder of that session is posted).
     */
    public static void goExamGradebook(Activity activity, boolean hasTextArea, boolean hasUnmarked, String sessionId, String tip) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("sessionId", sessionId == null ? "" : sessionId);
        params.put("hasTextArea", hasTextArea);
        params.put("hasUnmarked", hasUnmarked);
        params.put("tip", tip == null ? "" : tip);
        route.ActivityRouter.open(activity, com.melsanor.element.exam.ExaminationGradeBookActivity.class,
                "umu://exam/grade-book", params, 0, null);
    }

    /**
     * "Are you sure you want to delete it?" with OK / Cancel; the callback hears the choice.
     */
    public static void showDeleteConfirmDialog(Activity activity, com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                .content(app.resource.LanguageResources.getString(com.melsanor.R.string.dialog_content_sure_delete))
                .positiveText(app.resource.LanguageResources.getString(com.melsanor.R.string.OK))
                .negativeText(app.resource.LanguageResources.getString(com.melsanor.R.string.Cancel))
                .callback(callback)
                .show();
    }

    /** 课程颜色: the colour picker; its result carries "resultColorIndex". */
    public static void openGroupColorSelect(Activity activity, int colorIndex, int requestCode) {
        com.melsanor.activity.course.edit.GroupColorSelectActivity.startForResult(activity, colorIndex, requestCode);
    }
}
