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
import app.element3.ElementEditActivity;
import clazz.manage.ClazzEditActivity;
import com.melsanor.activity.common.permission.PermissionVisitActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseQuestionActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseWithDeleteActivity;
import com.melsanor.activity.course.display.search.GroupElementSearchActivity;
import com.melsanor.activity.live.LiveCreateActivity;
import com.melsanor.activity.live.live.LiveActivity;
import com.melsanor.activity.live.show.LiveShowActivity;
import com.melsanor.activity.session.normal.edit.enroll.SingleEnrollContactInfoActivity;
import com.melsanor.activity.session.normal.edit.exam.ExamLevelTypeActivity;
import com.melsanor.activity.session.normal.edit.homework.HomeworkActivity;
import com.melsanor.activity.session.normal.show.comment.CommentManageActivity;
import com.melsanor.activity.session.normal.show.exam.ExamDetailActivity;
import com.melsanor.activity.session.normal.show.exam.ExamLeaderboardActivity;
import com.melsanor.activity.session.normal.show.exam.ExamMarkActivity;
import com.melsanor.activity.session.normal.show.homework.student.MyHomeworkActivity;
import com.melsanor.activity.session.normal.show.homework.student.ShowAddHomeworkActivity;
import com.melsanor.activity.session.normal.show.homework.student.StudentShowHomeworkActivity;
import com.melsanor.activity.session.normal.show.homework.teacher.HomeworkCommentActivity;
import com.melsanor.activity.session.tiny.edit.document.DocumentSelectActivity;
import com.melsanor.activity.session.tiny.edit.galmero.GalmeRoCreateActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtCreateActivity;
import com.melsanor.activity.session.tiny.show.expand.ListenerActivity;
import com.melsanor.activity.session.tiny.show.expand.SatisfyListActivity;
import com.melsanor.course.edit.CourseCategorySelectActivity;
import com.melsanor.course.edit.CourseFormSelectActivity;
import com.melsanor.course.edit.CourseMoreSettingsActivity;
import com.melsanor.course.edit.GroupStudentsMoreActivity;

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
     * 按小节类型打开查看页：1 问卷，2 提问、3 讨论，4 照片，5 游戏，10 考试，16 作业；内容类小节见 openTinySession。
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
            case 16:
                openHomeworkDetail(activity, sessionId, false);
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

    /** The photo page (its photo ElementShowBaseActivity reads the group from large_data_id, "session_id" and "sessionType"). */
    private static void openPhotoElement(Activity activity, GroupData groupData, String elementId) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, ElementShowPhotoActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("session_id", elementId);
        intent.putExtra("sessionType", 4);
        activity.startActivity(intent);
    }

    /**
     * The session menu's Edit and a show page's "11" card (left out while the session is in use):
     * the editor of the session's type, or its page for a type without one.
     */
    public static void openSessionByType(Activity activity, GroupData groupData, SessionData sessionData) {
        if (!CourseNavigator.editSession(activity, groupData, sessionData.sessionInfo.sessionId, sessionData.sessionInfo.sessionType)) {
            openElementByType(activity, groupData, sessionData.sessionInfo.sessionId, sessionData.sessionInfo.sessionType, false);
        }
    }

    public static void openSessionDetail(Activity activity, GroupData groupData, SessionData sessionData) {
        openElementByType(activity, groupData, sessionData.sessionInfo.sessionId, sessionData.sessionInfo.sessionType, false);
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
                    public void onCancel(String text) {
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
        CourseNavigator.start(activity, StudentShowHomeworkActivity.class, intent, 0);
    }

    /** 作业详情; fromDirectory: opened from the course directory. */
    public static void openHomeworkDetail(Activity activity, String elementId, boolean fromDirectory) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        intent.putExtra("from_directory", fromDirectory);
        CourseNavigator.start(activity, ShowAddHomeworkActivity.class, intent, 0);
    }

    /** 进入直播间: LiveStartActivity (reads "element_id") opens the room with the caller's role. */
    public static void startLiveStart(Activity activity, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        CourseNavigator.start(activity, com.melsanor.activity.live.LiveStartActivity.class, intent, 0);
    }

    /** 直播详情: an element page, given the element, its course and the enroll settings. */
    public static void openLiveShow(Activity activity, String groupId, String elementId, com.melsanor.model.Enroll enroll) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, enroll);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("group_id_without_color", groupId);
        CourseNavigator.start(activity, LiveShowActivity.class, intent, 0);
    }

    /** 新建作业 in the course; the keys are the ones hkrp.intent.IntentModelGainer reads. */
    public static void openHomework(Activity activity, GroupData groupData, String elementId, String from, int requestCode,
                                    com.melsanor.zenvorio.bean.ZenvoRioInfo pointInfo) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("from", from);
        intent.putExtra("commercialization_umu_point", pointInfo);
        CourseNavigator.start(activity, HomeworkActivity.class, intent, requestCode);
    }

    /** 新建直播 in the course. */
    public static void startLiveCreateFromGroup(Activity activity, GroupData groupData, com.melsanor.zenvorio.bean.ZenvoRioInfo pointInfo) {
        com.melsanor.activity.live.live.LiveConfig config = new com.melsanor.activity.live.live.LiveConfig();
        config.parentId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId;
        Intent intent = new Intent();
        intent.putExtra("live_config", config);
        intent.putExtra("umuPoint", pointInfo);
        CourseNavigator.start(activity, LiveCreateActivity.class, intent, 0);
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

    /**
     * 回写文档: the document editor of the element in the course (reads "large_data_id" and "element_id").
     * A new one (no elementId) starts with its one document section, empty until a document is chosen.
     */
    public static void openDocumentCreate(Activity activity, GroupData groupData, String elementId) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        if (android.text.TextUtils.isEmpty(elementId)) {
            SessionData session = new SessionData();
            session.sessionInfo = new com.melsanor.model.SessionInfo();
            session.sessionInfo.sessionType = 14;
            com.melsanor.model.QuestionData section = new com.melsanor.model.QuestionData();
            section.questionInfo = new com.melsanor.model.QuestionInfo();
            section.questionInfo.domType = "weike";
            section.questionInfo.extend = new com.melsanor.model.ExtendBean();
            session.sectionArr = new ArrayList<>(java.util.Collections.singletonList(section));
            LegacyDataCache.getInstance().putSession(dataId, session);
        }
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
     * 编辑已发布的微课 in its kind's editor: video (11), image-text (15) and AI audio slides (19) in their
     * own; audio (state 2) starts from the cached course when there is one, else from the session's
     * title, and loads the element itself.
     */
    public static void openTinySessionEdit(Activity activity, GroupData groupData, SessionData sessionData) {
        int type = sessionData.sessionInfo.sessionType;
        if (11 == type) {
            openElementEdit(activity, groupData, sessionData.sessionInfo.toElementDataBean());
            return;
        } else if (15 == type) {
            openImgtxtEdit(activity, groupData.groupInfo.groupId, sessionData.sessionInfo.sessionId, null);
            return;
        } else if (19 == type) {
            openGalmeRoEdit(activity, groupData, sessionData);
            return;
        }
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
        CourseNavigator.start(activity, com.melsanor.activity.session.tiny.edit.create.TinySessionCreateVideoActivity.class, intent, 0);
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
        CourseNavigator.start(activity, LiveActivity.class, intent, 0);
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

    /** 试题难度: the level picker of an exam question; the chosen level comes back as "exam_level_type". */
    public static void goExamLevelType(Activity activity, String level, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("exam_level_type", level);
        CourseNavigator.start(activity, ExamLevelTypeActivity.class, intent, requestCode);
    }

    /**
     * 题目图片: the question's picture full screen, where it can be replaced or deleted; the picture
     * left comes back as "resultInfo" (a path, empty when deleted).
     */
    public static void startPhotoBrowse(Activity activity, String url, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("imgUrls", new ArrayList<>(java.util.Collections.singletonList(url)));
        intent.putExtra("position", 0);
        CourseNavigator.start(activity, PhotoBrowseQuestionActivity.class, intent, requestCode);
    }

    public static void openExamRank(Activity activity, String sessionId) {
        CourseNavigator.openExamRank(activity, sessionId);
    }

    /** 考试排行榜 of the exam element; questionMode tells how its questions are drawn. */
    public static void openExamLeaderboard(Activity activity, String sessionId, String questionMode) {
        Intent intent = new Intent();
        intent.putExtra("element_id", sessionId);
        intent.putExtra("question_mode", questionMode);
        CourseNavigator.start(activity, ExamLeaderboardActivity.class, intent, 0);
    }

    /**
     * 听众列表 of a micro-course: type 1 liked, 2 listened, 3 listening; total is the count the page
     * showed, tab the list to start on.
     */
    public static void openListener(Activity activity, int type, int total, String sessionId, String questionId, int tab) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("total", total);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("question_id", questionId);
        intent.putExtra("tab", tab);
        CourseNavigator.start(activity, ListenerActivity.class, intent, 0);
    }

    /**
     * 满意度评价列表 of an element (or of the whole course when wholeGroup); showSessionInfo as
     * SatisfyCommentAdapter takes it, total the count shown, tab the list to start on.
     */
    public static void openSatisfyList(Activity activity, boolean showSessionInfo, GroupData groupData, String sessionId,
                                       boolean wholeGroup, int total, int tab) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("show_session_info", showSessionInfo);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("whole_group", wholeGroup);
        intent.putExtra("total", total);
        intent.putExtra("tab", tab);
        CourseNavigator.start(activity, SatisfyListActivity.class, intent, 0);
    }

    /** 示范视频: a video picked for the practice homework comes back as "videoUrl" / "videoResourceObj". */
    public static void openOjtVideoPicker(Activity activity, boolean sizeLimitEnabled, boolean returnVideo, int requestCode) {
        CourseNavigator.goVideoChooseDefault(activity, sizeLimitEnabled, returnVideo, requestCode);
    }

    /** 更换视频 of a video element; the pick comes back as "videoUrl" / "videoResourceObj". */
    public static void openVideoSelector(Activity activity, boolean sizeLimitEnabled, boolean returnVideo, int requestCode) {
        CourseNavigator.goVideoChooseDefault(activity, sizeLimitEnabled, returnVideo, requestCode);
    }

    public static void openPhotoUpload(Activity activity, String elementId,
                                       List<com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean> photos) {
        CourseNavigator.showPhotoUpload(activity, elementId, photos);
    }

    public static void openQuestionnaireResultPreview(Activity activity, String sessionId) {
        CourseNavigator.openQuestionnaireResultPreview(activity, sessionId);
    }

    /** 选择文档 (current: the document in use, may be null); the pick comes back as "document" (DocumentObj). */
    public static void openSelectDocument(Activity activity, com.melsanor.bean.homework.DocumentObj current, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("document", (java.io.Serializable) current);
        CourseNavigator.start(activity, DocumentSelectActivity.class, intent, requestCode);
    }

    /**
     * 修改提交时间 of a published element (style 1: by its id, as its editor opens it); the page posts
     * a SubmissionTimeHolder that the element page listens for. All element types share the page.
     */
    public static void openSubmissionTimeEdit(Activity activity, String elementId, int elementType) {
        app.dispatch2.RouteNavigator.openWithExtras(activity, "umu://session/submit-time/setting",
                new app.draft.ElementTiming().setElementId(elementId).setStyle(1));
    }

    public static void openSubmissionTimeModify(Activity activity, String elementId, int elementType) {
        openSubmissionTimeEdit(activity, elementId, elementType);
    }

    public static void openTalkContent(Activity activity, SessionData sessionData, com.melsanor.model.QuestionData question,
                                       String title, String hint, int requestCode, boolean selectContentState) {
        CourseNavigator.openTalkContent(activity, sessionData, question, title, hint, requestCode, selectContentState);
    }

    /** 极简解释: pick the questions of the element to answer in a micro-course (TinyExplainActivity). */
    public static void openTinyExplain(Activity activity, GroupData groupData, SessionData sessionData) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.show.expand.TinyExplainActivity.class);
        intent.putExtra("large_data_id", dataId);
        activity.startActivity(intent);
    }

    /**
     * 访问权限 of a private element (asked before sharing it); the page answers VisitPermissionView's
     * keys "permission_code" / "visit_permission_code_list".
     */
    public static void openVisitSessionBasic(Activity activity, String groupId, String sessionId, int sessionType) {
        Intent intent = new Intent();
        intent.putExtra("obj_type", "session");
        intent.putExtra("group_id", groupId);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("session_type", sessionType);
        CourseNavigator.start(activity, PermissionVisitActivity.class, intent, 0);
    }

    /**
     * 评论管理 of an element (the topic questionId of a discussion, or a micro-course's notes when tiny),
     * starting with the page's sort type and search keyword.
     */
    public static void startCommentManage(Activity activity, String groupId, String sessionId, String questionId, int sortType,
                                          String keyWord, String sessionTitle, boolean tiny) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("question_id", questionId);
        intent.putExtra("sort_type", sortType);
        intent.putExtra("key_word", keyWord);
        intent.putExtra("title", sessionTitle);
        intent.putExtra("is_tiny", tiny);
        CourseNavigator.start(activity, CommentManageActivity.class, intent, 0);
    }

    /**
     * 图片预览 with delete, from the start-th picture; the pictures left come back as "resultInfo"
     * (PhotoBrowseWithDeleteActivity).
     */
    public static void openImagePreview(Activity activity, int start,
                                        ArrayList<com.melsanor.business.common.resource.ResourceImageBean> images, int requestCode) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("resourceItems", images);
        intent.putExtra("position", start);
        CourseNavigator.start(activity, PhotoBrowseWithDeleteActivity.class, intent, requestCode);
    }

    public static void createTinyReply(Activity activity, String groupId, String title, String desc, List<String> images,
                                       String studentIds, String commentIds, String photoIds, String fromSessionId) {
        CourseNavigator.createTinyReply(activity, groupId, title, desc, images, studentIds, commentIds, photoIds, fromSessionId);
    }

    /** 分享图片 of one question (display mode and session as the question list shows it). */
    public static void openQuestionPreview(Activity activity, int displayMode, String sessionId, boolean editable, com.melsanor.model.QuestionData question) {
        com.melsanor.activity.expand.preview.QuestionPreviewActivity.start(activity, displayMode, sessionId, question);
    }

    public static void routeAudioSession(Activity activity, AudioCreateIntentBundle bundle) {
        CourseNavigator.openTinyHomework(activity, bundle);
    }

    /**
     * 视频微课编辑: an existing VideoElement, or the course, element, index, view state, title and
     * the video (a local path, or a ResourceVideoBean from the library).
     */
    public static void goVideoSessionCreate(Activity activity, com.melsanor.dao.VideoElement videoElement, String parentId,
                                            String elementId, int index, int state, String fileName, Object video) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.edit.create.TinySessionCreateVideoActivity.class);
        intent.putExtra("videoElement", videoElement);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("index", index);
        intent.putExtra("state", state);
        intent.putExtra("title", fileName);
        if (video instanceof com.melsanor.bean.ResourceVideoBean) {
            intent.putExtra("videoResource", (android.os.Parcelable) video);
        } else if (video instanceof String) {
            intent.putExtra("videoUrl", (String) video);
        }
        activity.startActivity(intent);
    }

    /** 选择本地文档; the result carries a LocalDocumentBean under "request_local_select_document_data". */
    public static void openDocumentChooser(Activity activity, int requestCode) {
        com.melsanor.activity.common.document.LocalDocumentChooseActivity.startForResult(activity, requestCode);
    }

    /** 首页标签 (0 home, 1 groups, 2 messages, 3 profile): back to the main screen, "tab" tells which. */
    public static void openTabPage(Activity activity, int tab) {
        Intent intent = new Intent(activity, com.melsanor.main.MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    /** 视频微课编辑 of an existing element (no VideoElement yet): course, element, index, view state, title, video. */
    public static void goVideoSessionCreateFromSource(Activity activity, String parentId, String elementId, int index, int state,
                                                      String fileName, Object video) {
        goVideoSessionCreate(activity, null, parentId, elementId, index, state, fileName, video);
    }

    public static void showQrCodePreview(Activity activity, String groupId, String qrCodeUrl, String groupTitle, String sessionTitle) {
        CourseNavigator.showQrCodePreview(activity, groupId, qrCodeUrl, groupTitle, sessionTitle);
    }

    /**
     * A video picked in the chooser: started for a result, the chooser hands it back ("videoUrl",
     * "title"); otherwise it opens the video session editor. The chooser closes either way.
     */
    public static void goVideoSessionCreateOrFinish(Activity activity, com.melsanor.dao.VideoElement videoElement, String parentId,
                                                    String elementId, int index, int state, String fileName, String videoPath) {
        if (activity.getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("videoUrl", videoPath);
            data.putExtra("title", fileName);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            goVideoSessionCreate(activity, videoElement, parentId, elementId, index, state, fileName, videoPath);
        }
        activity.finish();
    }

    /** 搜索: the course search page in the given page state (2 is the homepage search). */
    public static void openGroupSearch(Activity activity, int pageState) {
        java.util.HashMap<String, Object> args = new java.util.HashMap<>();
        args.put("pageState", pageState);
        route.ActivityRouter.navigate(activity, "umu://search/course", args);
    }

    public static void startClazzEdit(Activity activity) {
        CourseNavigator.startClazzEdit(activity);
    }

    public static void startClazzEditById(Activity activity, String clazzId) {
        Intent intent = new Intent();
        intent.putExtra("clazz_id", clazzId);
        CourseNavigator.start(activity, ClazzEditActivity.class, intent, 0);
    }

    public static void startClazzMemberAdd(Activity activity, String clazzId, boolean afterCreate) {
        CourseNavigator.startClazzMemberAdd(activity, clazzId, afterCreate);
    }

    public static void openQrCodeScan(Activity activity) {
        CourseNavigator.openQrCodeScan(activity);
    }

    /** 查看照片: the session's photos full screen from position (source picture, else the local file). */
    public static void openSessionPhotoBrowse(Activity activity, List<com.melsanor.model.PhotoResult> photos, int position) {
        List<String> urls = new ArrayList<>();
        for (com.melsanor.model.PhotoResult photo : photos) {
            com.melsanor.model.PhotoUrl photoUrl = photo.getPhotoUrl();
            urls.add(photoUrl != null && !android.text.TextUtils.isEmpty(photoUrl.source) ? photoUrl.source : photo.path);
        }
        CourseNavigator.openPhotoBrowse(activity, urls, position, null);
    }

    /**
     * A one-line text input (rename and the like): title, content, buttons, hint and the current
     * text; onConfirm hears the entered text.
     */
    public static void startPickerSimple(Activity activity, String title, CharSequence content, String confirm, String cancel,
                                         String hint, String initialText, app.callbacks.Converter<String, Boolean> onConfirm) {
        showInputDialog(activity, title, content, confirm, cancel, hint, initialText, 100, onConfirm::callback, text -> {
        });
    }

    /** 评价模板详情: the evaluation viewer loads the template by id, with the multi-evaluation flag. */
    public static void openEvaluateTemplate(Activity activity, com.melsanor.activity.evaluate.question.bean.IntentEvaluateA evaluate, String allowTeacherScoreWhenMultiEval) {
        com.melsanor.activity.evaluate.enterprise.show.EvaluateEntShowActivity.startById(activity, evaluate.id, evaluate.title, allowTeacherScoreWhenMultiEval);
    }

    public static void openElementSetting(Activity activity, String homeworkId, String imgtxtId) {
        CourseNavigator.openElementSetting(activity, homeworkId, imgtxtId);
    }

    /**
     * 课程形式: multiple choice among the course types, plus an "other" name; the result carries
     * "selectItems" and "otherName".
     */
    public static void openSelect(Activity activity, String title, int mode, String hint, List<com.melsanor.model.GroupType> selected,
                                  String otherName, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        intent.putExtra("hint", hint);
        intent.putExtra("selectItems", selected == null ? new ArrayList<>() : new ArrayList<>(selected));
        intent.putExtra("otherName", otherName);
        CourseNavigator.start(activity, CourseFormSelectActivity.class, intent, requestCode);
    }

    /** 内容分类 of the course; the result carries "course_category_list". */
    public static void openCourseCategorySelect(Activity activity, String groupId, List<com.melsanor.model.CourseCategory> categories,
                                                int selectedCount, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("course_category_list", categories == null ? new ArrayList<>() : new ArrayList<>(categories));
        intent.putExtra("selected_count", selectedCount);
        CourseNavigator.start(activity, CourseCategorySelectActivity.class, intent, requestCode);
    }

    /** 更多课程信息 (students' fields); the result carries the edited "group". */
    public static void openGroupStudentsMore(Activity activity, String groupId, GroupData groupData, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("group", groupData);
        CourseNavigator.start(activity, GroupStudentsMoreActivity.class, intent, requestCode);
    }

    /** 课程更多设置; the result carries "hasChange" and the edited "groupInfo". */
    public static void openMoreSettings(Activity activity, com.melsanor.model.GroupInfo groupInfo, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("groupInfo", groupInfo);
        CourseNavigator.start(activity, CourseMoreSettingsActivity.class, intent, requestCode);
    }

    public static void openEnrollCreate(Activity activity, String groupId, GroupData groupData) {
        CourseNavigator.openEnrollCreate(activity, groupId, groupData);
    }

    /** 小节引导: shown once per user on the first session of a course page; the help page. */
    public static void openElementGuide(Activity activity, String groupId) {
        new com.melsanor.activity.web.activity.UmuWebActivity.Builder(activity, com.library.util.StableUrl.getHelpUrl()).start();
    }

    /** 课程成员: the course's learners page (it has one view for both perspectives). */
    public static void startGroupMember(Activity activity, boolean isStudentPerspective, GroupData groupData) {
        com.melsanor.activity.course.display.student.GroupStudentActivity.start(activity, groupData);
    }

    /** 课程内搜索: sessions of the course by keyword; "group_data_id" (LargeDataStorage), "multi_select". */
    public static void startGroupElementSearch(Activity activity, boolean multiSelect, GroupData groupData) {
        Intent intent = new Intent();
        intent.putExtra("group_data_id", app.largedata.LargeDataStorage.INSTANCE.add(groupData));
        intent.putExtra("multi_select", multiSelect);
        CourseNavigator.start(activity, GroupElementSearchActivity.class, intent, 0);
    }

    /** 考试批阅: one page per learner (ExamMarkPagerAdapter), starting at selectedIndex; by expose = not the first entry. */
    public static void startExamMark(Activity activity, boolean isByExpose, List<com.melsanor.model.ExaminationStudent> studentList, int selectedIndex, String sessionId) {
        Intent intent = new Intent();
        intent.putExtra("is_by_expose", isByExpose);
        intent.putParcelableArrayListExtra("students", new ArrayList<>(studentList));
        intent.putExtra("index", selectedIndex);
        intent.putExtra("element_id", sessionId);
        CourseNavigator.start(activity, ExamMarkActivity.class, intent, 0);
    }

    /** 考试答卷详情: one page per learner (StudentExamResultDetailPagerAdapter), starting at index. */
    public static void startExamDetail(Activity activity, List<com.melsanor.model.ExaminationStudent> studentList, int index, String fullMark, String sessionId) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("students", new ArrayList<>(studentList));
        intent.putExtra("index", index);
        intent.putExtra("full_mark", fullMark);
        intent.putExtra("element_id", sessionId);
        CourseNavigator.start(activity, ExamDetailActivity.class, intent, 0);
    }

    /**
     * 图文编辑 of the course's image-text element (ImgtxtCreateActivity, by name as the navigators do);
     * the editor reads only parent_id and element_id, so a local draft is not handed over.
     */
    public static void openImgtxtEditor(Activity activity, String groupId, String elementId, com.melsanor.dao.Imgtxt draft) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupId);
        intent.putExtra("element_id", elementId);
        CourseNavigator.start(activity, ImgtxtCreateActivity.class, intent, 0);
    }

    /** 会议 (type 17): the meeting element's own page. */
    public static void openGroupElement(Activity activity, GroupData groupData, String elementId) {
        SessionData sessionData = new SessionData();
        sessionData.sessionInfo = new com.melsanor.model.SessionInfo();
        sessionData.sessionInfo.sessionId = elementId;
        CourseNavigator.openMeetingSession(activity, groupData, sessionData);
    }

    /** 阶段评估 (type 20) of an existing element, in app.element3.ElementEditActivity (reads element_id). */
    public static void openPhaseEvaluationDetail(Activity activity, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        CourseNavigator.start(activity, ElementEditActivity.class, intent, 0);
    }

    /** 课程更多设置 of a course known by id (the page loads the course itself). */
    public static void openGroupMoreSettings(Activity activity, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        CourseNavigator.start(activity, CourseMoreSettingsActivity.class, intent, 0);
    }

    /** AI 音频幻灯片 (type 19) of the course, in GalmeRoCreateActivity (reads parent_id and element_id). */
    public static void openGalmeRoEdit(Activity activity, GroupData groupData, SessionData sessionData) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        intent.putExtra("element_id", sessionData == null || sessionData.sessionInfo == null ? null : sessionData.sessionInfo.sessionId);
        CourseNavigator.start(activity, GalmeRoCreateActivity.class, intent, 0);
    }

    /** 继续直播: the paused live's room, given the element. */
    public static void startLiveEdit(Activity activity, String elementId, boolean preview) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        intent.putExtra("preview", preview);
        CourseNavigator.start(activity, LiveActivity.class, intent, 0);
    }

    /** 编辑直播: the live editor on the saved element (state 1), filled from the session. */
    public static void startLiveCreateFromSession(Activity activity, GroupData groupData, SessionData sessionData,
                                                  com.melsanor.zenvorio.bean.ZenvoRioInfo pointInfo) {
        com.melsanor.activity.live.live.LiveConfig config = new com.melsanor.activity.live.live.LiveConfig();
        config.parentId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId;
        if (sessionData != null && sessionData.sessionInfo != null) {
            config.elementId = sessionData.sessionInfo.sessionId;
            config.title = sessionData.sessionInfo.sessionTitle;
            config.desc = sessionData.sessionInfo.desc;
        }
        Intent intent = new Intent();
        intent.putExtra("live_config", config);
        intent.putExtra("umuPoint", pointInfo);
        intent.putExtra("state", 1);
        CourseNavigator.start(activity, LiveCreateActivity.class, intent, 0);
    }

    public static void openImgtxtEdit(Activity activity, String groupId, String elementId, com.melsanor.dao.Imgtxt draft) {
        openImgtxtEditor(activity, groupId, elementId, draft);
    }

    /** 阶段评估 (type 20) edited in its course, in app.element3.ElementEditActivity. */
    public static void openPhaseEvaluationEditWithElement(Activity activity, String groupId, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupId);
        intent.putExtra("element_id", elementId);
        CourseNavigator.start(activity, ElementEditActivity.class, intent, 0);
    }

    /** 布置 one session to learners; shoppingGuide: a type-16 session assigned in shopping-guide mode. */
    public static void openSessionAssign(Activity activity, String sessionId, String groupId, String taskId, String taskTitle, boolean shoppingGuide) {
        Intent intent = new Intent();
        intent.putExtra("element_id", sessionId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("task_id", taskId);
        intent.putExtra("task_title", taskTitle);
        intent.putExtra("shopping_guide", shoppingGuide);
        CourseNavigator.startByName(activity, "com.melsanor.activity.course.assign.GroupAssignActivity", intent, 0);
    }

    public static void openPageDefaultIndex(Activity activity, String groupId) {
        CourseNavigator.openPageDefaultIndex(activity, groupId);
    }

    public static void openGroupClazz(Activity activity, com.melsanor.model.GroupInfo groupInfo) {
        com.melsanor.activity.clazz.related.GroupClazzActivity.start(activity, groupInfo);
    }

    public static void openSendRemind(Activity activity, String groupId, String groupTitle, int count) {
        CourseNavigator.openSendRemind(activity, groupId, groupTitle, count);
    }

    public static void goGroupAccessibilitySettings(Activity activity, GroupData groupData) {
        CourseNavigator.goGroupAccessibilitySettings(activity, groupData);
    }

    public static void openCourseEditForGroup(Activity activity, String groupId) {
        CourseNavigator.openCourseEditForGroup(activity, groupId);
    }

    public static void openGroupAssign(Activity activity, String groupId, int repetitiveMode, boolean ojtMode) {
        CourseNavigator.openGroupAssign(activity, groupId, repetitiveMode, ojtMode);
    }

    /** 设置 of the course: its more-settings page. */
    public static void openGroupSetting(Activity activity, String groupId) {
        openGroupMoreSettings(activity, groupId);
    }

    /** 批阅 a homework; asTeacher: opened by the teacher who marks it. */
    public static void openHomeworkComment(Activity activity, boolean asTeacher, String sessionId, com.melsanor.bean.homework.HomeworkItemBean homework) {
        Intent intent = new Intent();
        intent.putExtra("is_teacher", asTeacher);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("homework", homework);
        CourseNavigator.start(activity, HomeworkCommentActivity.class, intent, 0);
    }

    /** 批阅 an image-text (看图说话) homework: the teacher's image-text feedback page. */
    public static void openImgTextHomeworkComment(Activity activity, String sessionId, String homeworkId, String imgTextId) {
        com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity.start(activity, sessionId, homeworkId, imgTextId);
    }

    /** 协作 of a class. */
    public static void openClassCooperation(Activity activity, String clazzId) {
        Intent intent = new Intent(activity, com.melsanor.activity.course.cooperate.CooperateMembersActivity.class);
        intent.putExtra("obj_id", clazzId);
        intent.putExtra("obj_type", "class");
        activity.startActivity(intent);
    }

    /** All answers of a fill-in-the-blank question; key: the blank. */
    public static void openFillBlankDetail(Activity activity, String extra, com.melsanor.model.QuestionData data, String key) {
        CourseNavigator.openQuestionAnswerDetail(activity, "fill_blank", data, key, extra);
    }

    /** 我的作业 (the signed-in learner's homework list). */
    public static void openAssignmentWeb(Activity activity, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        CourseNavigator.start(activity, MyHomeworkActivity.class, intent, 0);
    }

    /** 排行榜分享 of the board's first ranks. */
    public static void openCourseLeaderboardPreview(Activity activity, int boardType, GroupData groupData,
                                                    ArrayList<com.melsanor.model.StudentIntegral> ranks) {
        com.melsanor.activity.course.rank.CourseLeaderboardPreviewActivity.start(activity, boardType, groupData, ranks);
    }

    /** 报名信息项 of the enroll form: edit one contact field, or add one (contact null); the field comes back as "contact". */
    public static void startContactInfoEnroll(Activity activity, String groupId, com.melsanor.model.ContactInfo contact, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("contact", (android.os.Parcelable) contact);
        CourseNavigator.start(activity, SingleEnrollContactInfoActivity.class, intent, requestCode);
    }

    /** 练习: record the practice video (the homework recorder in practice mode). */
    public static void openPracticeSubmit(Activity activity, String elementId, String desc, boolean aiSwitch,
                                          boolean aiVoiceCheckSwitch, String aiLabel, boolean isPractice,
                                          List<com.melsanor.business.common.resource.ResourceImageBean> resources,
                                          com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean limitParameter,
                                          ElementDataBean element, String homeworkId, boolean mivoViaSwitch, String practiceId) {
        CourseNavigator.goHomeworkVideoRecord(activity, elementId, desc, aiSwitch, aiVoiceCheckSwitch, aiLabel, isPractice,
                resources, limitParameter, element, homeworkId, mivoViaSwitch, practiceId);
    }

    /** 班级空间: the class's own page (its share url) under the class name. */
    public static void openClassSpace(Activity activity, String classId) {
        com.melsanor.http.api.body.clazz.ApiClazzGet get = new com.melsanor.http.api.body.clazz.ApiClazzGet();
        get.clazz_id = classId;
        com.melsanor.support.networklib.api.ApiAgent.request(get.buildApiObj(), new com.melsanor.support.networklib.api.ApiCallback() {
            @Override
            protected void start() {
                showActivityProgressBar(activity);
            }

            @Override
            public void success(String code, String message, com.melsanor.support.networklib.api.ApiObj apiObj) {
                if (!activity.isFinishing() && get.clazz != null && !android.text.TextUtils.isEmpty(get.clazz.share_url)) {
                    new com.melsanor.activity.web.activity.UmuWebActivity.Builder(activity, get.clazz.share_url).setTitle(get.clazz.name).start();
                }
            }

            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            public void end() {
                hideProgress(activity);
            }
        });
    }

    /** 班级详情 (ClazzDetailActivity); asManager adds edit, members and collaboration. */
    public static void openClassDetail(Activity activity, String classId, boolean asManager) {
        clazz.manage.ClazzDetailActivity.start(activity, classId, asManager);
    }

    /** 新建班级. */
    public static void openClassCreate(Activity activity) {
        CourseNavigator.startClazzEdit(activity);
    }

    /** 评价 a learner's image-text resource homework. */
    public static void openResourceComment(Activity activity, String elementId, String resourceHomeworkId, String resourceImageTextId) {
        openImgTextHomeworkComment(activity, elementId, resourceHomeworkId, resourceImageTextId);
    }

    /** 评价 of a homework template: its viewer, where "use" applies it to the homework. */
    public static void goEvaluateQuestionFromTemplate(Activity activity, com.melsanor.model.template.TemplateData template) {
        com.melsanor.activity.evaluate.enterprise.show.EvaluateEntShowActivity.startById(activity, template.id, template.title, null);
    }

    public static void openImgtxtComment(Activity activity, String elementId, String homeworkId, String imgTextId) {
        openImgTextHomeworkComment(activity, elementId, homeworkId, imgTextId);
    }

    /** 图文评论 of an element of a course: the image-text feedback page, for no one learner's homework. */
    public static void openElementComment(Activity activity, String groupId, String elementId, String imgTextId) {
        openImgTextHomeworkComment(activity, elementId, null, imgTextId);
    }

    /**
     * 批阅 a playable (audio/video) homework; groupId: the homework element's course (HomeworkShowItem passes it);
     * the page's "element_id" is the learner's homework, whose timeline it shows, as the codeword and web callers hand it;
     * searchInfo: the learner filter of the list it came from.
     */
    public static void startHomeworkPlayableComment(Activity activity, boolean asTeacher, String groupId, String homeworkId,
                                                    com.melsanor.bean.homework.HomeworkItemBean homework, String searchInfo, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("is_teacher", asTeacher);
        intent.putExtra("element_id", homeworkId);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("homework", homework);
        intent.putExtra("search_info", searchInfo);
        CourseNavigator.start(activity, HomeworkCommentActivity.class, intent, requestCode);
    }
}
