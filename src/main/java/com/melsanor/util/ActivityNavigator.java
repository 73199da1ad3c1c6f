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

    /** AI 报告预览: the learner's report page with the feedback setting's weights, AI addition, full marks and lowest score. */
    public static void openAiFeedbackPreview(Activity activity, com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem aiLabel,
                                             boolean aiAdditionOpen, String fullMarkScore, String lowestSubmitScore) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.normal.edit.homework.AiReportPreviewActivity.class);
        intent.putExtra("ai_expressive_preview_ai_label", aiLabel);
        intent.putExtra("ai_expressive_preview_ai_addition_open", aiAdditionOpen);
        intent.putExtra("ai_expressive_preview_full_mark_score", fullMarkScore);
        intent.putExtra("ai_expressive_preview_lowest_submit_score", lowestSubmitScore);
        activity.startActivity(intent);
    }

    /**
     * A one-line input dialog of at most maxLength characters; onConfirm hears the text on confirm,
     * onTextChanged every edit (so the caller can keep a draft).
     */
    public static void showInputDialog(Activity activity, String title, CharSequence content, String confirm, String cancel,
                                       String hint, String initialText, int maxLength,
                                       java.util.function.Predicate<String> onConfirm, java.util.function.Consumer<String> onTextChanged) {
        app.dialog3.DialogHelper.showInputDialog(activity, title, content, cancel, confirm, hint, initialText,
                new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)}, null, null, null, null,
                new app.dialog3.DialogHelper.InputCallback() {
                    @Override
                    public void bindInput(android.widget.EditText edt) {
                    }

                    @Override
                    public void onCancel2(String text) {
                    }

                    @Override
                    public void onConfirm(String text) {
                        onConfirm.test(text);
                    }

                    @Override
                    public void onTextChanged(String text) {
                        onTextChanged.accept(text);
                    }
                });
    }

    public static void startGroupDetail(Context context, String groupId) {
        CourseNavigator.startGroupDetail(context, groupId);
    }

    public static void startGroupPreview(Context context, String groupId) {
        CourseNavigator.startGroupPreview(context, groupId);
    }

    public static void startGroupDetailWithPreview(Context context, String groupId, boolean preview) {
        CourseNavigator.startGroupDetailWithPreview(context, groupId, preview);
    }

    public static void openSessionSettings(Activity activity, GroupData groupData, SessionData sessionData, int requestCode) {
        CourseNavigator.openSessionSettings(activity, groupData, sessionData, requestCode);
    }

    public static void openElementDetail(Activity activity, GroupData groupData, ElementDataBean element) {
        openElementByType(activity, groupData, element.elementId, element.type, false);
    }

    /** 学员作业页 (reads "element_id"). */
    public static void startHomework(Activity activity, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        CourseNavigator.startByName(activity, "com.melsanor.activity.session.normal.show.homework.student.StudentShowHomeworkActivity", intent, 0);
    }

    /** 作业详情; fromDirectory: opened from the course directory. */
    public static void openHomeworkDetail(Activity activity, String elementId, boolean fromDirectory) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        intent.putExtra("from_directory", fromDirectory);
        CourseNavigator.startByName(activity, "com.melsanor.activity.session.normal.show.homework.student.ShowAddHomeworkActivity", intent, 0);
    }

    /** 进入直播间 (reads "element_id"). */
    public static void startLiveStart(Activity activity, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        CourseNavigator.startByName(activity, "com.melsanor.activity.live.live.LiveActivity", intent, 0);
    }

    /** 直播详情: an element page, given the element, its course and the enroll settings. */
    public static void openLiveShow(Activity activity, String groupId, String elementId, com.melsanor.model.Enroll enroll) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, enroll);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("group_id_without_color", groupId);
        CourseNavigator.startByName(activity, "com.melsanor.activity.live.show.LiveShowActivity", intent, 0);
    }

    /** 新建作业 in the course; the keys are the ones hkrp.intent.IntentModelGainer reads. */
    public static void openHomework(Activity activity, GroupData groupData, String elementId, String from, int requestCode,
                                    com.melsanor.zenvorio.bean.ZenvoRioInfo pointInfo) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.normal.edit.homework.HomeworkActivity.class);
        intent.putExtra("parent_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("from", from);
        intent.putExtra("commercialization_umu_point", pointInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 新建直播 in the course. */
    public static void startLiveCreateFromGroup(Activity activity, GroupData groupData, com.melsanor.zenvorio.bean.ZenvoRioInfo pointInfo) {
        com.melsanor.activity.live.live.LiveConfig config = new com.melsanor.activity.live.live.LiveConfig();
        config.parentId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId;
        Intent intent = new Intent(activity, com.melsanor.activity.live.LiveCreateActivity.class);
        intent.putExtra("live_config", config);
        intent.putExtra("umuPoint", pointInfo);
        activity.startActivity(intent);
    }

    public static void openOjtAssign(Context context, String objId, String type) {
        CourseNavigator.openOjtAssign(context, objId, type);
    }

    public static void openLearningTask(Context context) {
        CourseNavigator.openLearningTask(context);
    }

    public static void openCreateCourse(Activity activity) {
        CourseNavigator.openCreateCourse(activity);
    }

    public static void openRecord(Activity activity, int scene, int requestCode) {
        CourseNavigator.openRecord(activity, scene, requestCode);
    }

    /** 录像 (record true) or 拍照 on the record screen of the scene. */
    public static void openCameraOrRecord(Activity activity, int scene, boolean record, int requestCode) {
        com.melsanor.support.camera.record.BaseRecordActivity.RecordBuilder builder =
                new com.melsanor.support.camera.record.BaseRecordActivity.RecordBuilder(activity, scene).withRequestCode(requestCode);
        if (!record) {
            builder.withShot();
        }
        builder.launch();
    }

    /** A popup covering the whole window (the album's folder list). */
    public static android.widget.PopupWindow createFullScreenPopup(Activity activity, android.view.View contentView) {
        android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(contentView,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        return popupWindow;
    }

    /**
     * 裁剪 a chosen photo in the picker's orientation (0 portrait, 1 landscape, 2 free), written to output;
     * PhotoChoosePreviewActivity.getPathFromIntent reads the result.
     */
    public static void openCrop(Activity activity, boolean openOrigin, int orientation, String path, String output,
                                com.melsanor.support.imagehandler.cropper.CropImage.ActivityBuilder cropBuilder, int requestCode) {
        com.melsanor.support.imagehandler.cropper.CropImage.ActivityBuilder builder =
                cropBuilder != null ? cropBuilder : com.melsanor.support.imagehandler.cropper.CropImage.activity();
        builder.path(path).requestCode(requestCode);
        if (output != null) {
            builder.setOutputUri(android.net.Uri.fromFile(new java.io.File(output)));
        }
        Intent intent = builder.getIntent(activity, com.melsanor.activity.common.photo.select.PhotoChoosePreviewActivity.class);
        intent.putExtra(com.melsanor.activity.common.photo.select.PhotoChoosePreviewActivity.EXTRA_ORIENTATION, orientation);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 大图预览 of one picture. */
    public static void openImagePreview(Activity activity, String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        CourseNavigator.openPhotoBrowse(activity, java.util.Collections.singletonList(url), 0, null);
    }

    /** The conversation with one user (the private message page of umuId). */
    public static void openPageWithoutFlag(Activity activity, String umuId) {
        CourseNavigator.startPrivateChat(activity, umuId, false);
    }

    /** 个人主页 of the signed-in user. */
    public static void openPersonalPage(Activity activity) {
        CourseNavigator.openUserProfile(activity, com.melsanor.constants.TeacherConfig.getHomeUrl(), null);
    }

    /** 回写文档: the document editor of the element in the course (reads "large_data_id" and "element_id"). */
    public static void openDocumentCreate(Activity activity, GroupData groupData, String elementId) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.edit.document.SessionCreateDocumentActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        activity.startActivity(intent);
    }

    public static void openEnrollAudit(Activity activity, GroupData groupData, boolean payOpen) {
        CourseNavigator.openEnrollAudit(activity, groupData, payOpen);
    }

    public static void openLanguageSettings(Activity activity, String title) {
        Intent intent = new Intent(activity, com.melsanor.profile.LanguageSettingsActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void openFeedback(Activity activity) {
        CourseNavigator.openFeedback(activity);
    }

    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(activity, com.melsanor.profile.AboutActivity.class));
    }

    /**
     * 微课图片: picks the pictures of an audio micro-course; deletable lets the pictures already in
     * it be dropped. The result carries SessionCreateAudioPhotoActivity.RESULT_IMG_URLS / RESULT_DESCS.
     */
    public static void openAudioPhoto(Activity activity, AudioCreateIntentBundle bundle, boolean deletable,
                                      ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity.class);
        intent.putExtra("select_mode", deletable ? 1 : 2);
        intent.putExtra("clone_id", bundle == null ? null : bundle.parentId);
        intent.putStringArrayListExtra("imgUrls", paths);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the picture on screen; the result carries SessionCreateAudioPhotoActivity.RESULT_IMG_URL
     * and RESULT_DESCS.
     */
    public static void openAudioPhotoState(Activity activity, String cloneId, int requestCode) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity.class);
        intent.putExtra("select_mode", 3);
        intent.putExtra("clone_id", cloneId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 按 id 与类型打开小节 (the course is looked up by the screen itself). */
    public static void openElementByIdAndType(Activity activity, String elementId, int type) {
        openElementByType(activity, null, elementId, type, false);
    }

    public static void openTinyAudioEdit(Activity activity, AudioCreateIntentBundle bundle) {
        CourseNavigator.openAudioCreate(activity, bundle);
    }

    /**
     * 编辑已发布的语音微课 (state 2): the editor starts from the cached course when there is one, else
     * from the session's title, and loads the element itself.
     */
    public static void openTinySessionEdit(Activity activity, GroupData groupData, SessionData sessionData) {
        AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();
        if (groupData != null && groupData.groupInfo != null) {
            bundle.groupId = bundle.parentId = groupData.groupInfo.groupId;
        }
        bundle.elementId = sessionData.sessionInfo.sessionId;
        bundle.state = 2;
        com.melsanor.dao.TinyCourse tinyCourse = com.melsanor.dao.ElementCacheHelper.getTinyCourseByElementId(bundle.elementId);
        if (tinyCourse == null) {
            tinyCourse = new com.melsanor.dao.TinyCourse();
            tinyCourse.parentId = bundle.parentId;
            tinyCourse.elementId = bundle.elementId;
            tinyCourse.title = sessionData.sessionInfo.sessionTitle;
        }
        bundle.tinyCourse = tinyCourse;
        CourseNavigator.openAudioCreate(activity, bundle);
    }

    /** 编辑视频小节 (TinySessionCreateVideoActivity, state 2 = an existing element). */
    public static void openElementEdit(Activity activity, GroupData groupData, ElementDataBean element) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : element.parentId);
        intent.putExtra("element_id", element.elementId);
        intent.putExtra("title", element.title);
        intent.putExtra("index", element.index);
        intent.putExtra("state", 2);
        CourseNavigator.startByName(activity, "com.melsanor.activity.session.tiny.edit.create.TinySessionCreateVideoActivity", intent, 0);
    }

    /** 学员管理 */
    public static void openGroupStudents(Activity activity, GroupData groupData) {
        com.melsanor.activity.course.display.student.GroupStudentActivity.start(activity, groupData);
    }

    /** 排序: reorder the list; SortActivity posts the new order (SortedListHolder with tag and session id). */
    public static void startSortList(Activity activity, int tag, String sessionId, ArrayList<com.melsanor.model.SortInfo> sortList) {
        com.melsanor.activity.common.SortActivity.start(activity, app.resource.LanguageResources.getString(com.melsanor.R.string.sort), tag, sessionId, sortList);
    }

    /** 直播间 (LiveActivity): the live config with the element, its resource, show data and libraries. */
    public static void startLiveScreen(Activity activity, com.melsanor.activity.live.live.LiveConfig config, boolean preview,
                                       com.melsanor.bean.ElementExtendBean extend, com.melsanor.bean.ResourceInfoBean resource,
                                       com.melsanor.bean.LiveShowBean liveShow, ArrayList<com.melsanor.bean.LiveLib> libs) {
        Intent intent = new Intent();
        intent.putExtra("live_config", config);
        intent.putExtra("preview", preview);
        intent.putExtra("extend", extend);
        intent.putExtra("resource", resource);
        intent.putExtra("live_show", liveShow);
        intent.putParcelableArrayListExtra("live_libs", libs);
        CourseNavigator.startByName(activity, "com.melsanor.activity.live.live.LiveActivity", intent, 0);
    }

    /**
     * 作业提交的微课（7 音频、11 视频）: the submission is loaded first so its own page type is
     * opened.
     */
    public static void openHomeworkPlayable(Activity activity, boolean comment, String sessionId,
                                            com.melsanor.bean.homework.HomeworkItemBean homework) {
        ElementOpener.fetchElement(true, sessionId, element -> {
            if (element != null) {
                openTinySession(activity, null, element.elementId, element.type);
            }
        });
    }
}
