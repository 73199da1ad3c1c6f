package com.melsanor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.cache.LegacyDataCache;
import app.largedata.LargeDataStorage;
import app.session.SessionManager;

import com.library.base.BaseActivity;
import com.library.util.Res;
import com.library.util.StableUrl;
import com.melsanor.activity.common.photo.browse.PhotoBrowse4PrivateMessageActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseWithDescActivity;
import com.melsanor.activity.course.rank.CourseLeaderboardActivity;
import com.melsanor.activity.home.profile.ProfileEditActivity;
import com.melsanor.activity.home.profile.bind.BindPhoneActivity;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.session.normal.show.audit.TalkAuditActivity;
import com.melsanor.activity.session.tiny.edit.create.SessionCreateAudioActivity;
import com.melsanor.activity.session.tiny.edit.meet.MeetingSessionActivity;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.dao.Teacher;
import com.melsanor.flutter.activity.TinyBgmActivity;
import com.melsanor.main.MainActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import app.element3.ElementEditActivity;
import clazz.manage.ClazzEditActivity;
import clazz.manage.ClazzInviteActivity;
import com.melsanor.activity.common.permission.PermissionVisitActivity;
import com.melsanor.activity.common.qrcode.QrCodeScanActivity;
import com.melsanor.activity.course.chapter.ChapterEditActivity;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.activity.course.display.sort.ElementSortActivity;
import com.melsanor.activity.course.remind.SendRemindActivity;
import com.melsanor.activity.home.contact.ContactUpgradeActivity;
import com.melsanor.activity.session.normal.edit.enroll.AccessibilitySettingsEnrollActivity;
import com.melsanor.activity.session.normal.edit.enroll.EnrollCreateActivity;
import com.melsanor.activity.session.normal.edit.enroll.EnrollSetActivity;
import com.melsanor.activity.session.normal.edit.homework.HomeworkActivity;
import com.melsanor.activity.session.normal.show.QuestionnaireResultPreviewActivity;
import com.melsanor.activity.session.normal.show.detail.QuestionAnswerDetailActivity;
import com.melsanor.activity.session.normal.show.exam.ExamRankActivity;
import com.melsanor.activity.session.normal.show.photo.PhotoCommentDetailsActivity;
import com.melsanor.activity.session.normal.show.photo.PhotoLikeListActivity;
import com.melsanor.activity.session.normal.show.photo.browse.PhotoBrowseWithDetailsActivity;
import com.melsanor.activity.session.normal.show.photo.upload.ElementPhotoUploadActivity;
import com.melsanor.activity.session.tiny.edit.VideoChooseActivity;
import com.melsanor.activity.session.tiny.edit.create.TinySessionCreateVideoActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtAttachActivity;
import com.melsanor.activity.session.tiny.edit.imgtxt.ImgtxtCreateActivity;
import com.melsanor.course.edit.CourseEditActivity;
import com.melsanor.element.homework.moresetting.HomeworkImgTxtSettingActivity;
import com.melsanor.profile.account.AccountSecurityFlutterContainerActivity;
import com.melsanor.template.session.preview.SessionPreviewActivity;
import com.melsanor.activity.session.normal.edit.ExamActivity;
import com.melsanor.activity.session.normal.edit.InActivity;
import com.melsanor.activity.session.normal.edit.QuestionActivity;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.tiny.edit.document.SessionCreateDocumentActivity;

/**
 * 页面跳转：登录、主页、网页与进度条
 */
public class CourseNavigator {

    /** The session order screen (openElementSort) hands the by-time choice back under this code. */
    public static final int REQUEST_ELEMENT_SORT = 1201;
    /** The course page's "Edit course": RESULT_OK once the course is saved. */
    public static final int REQUEST_COURSE_EDIT = 1202;

    /**
     * @param addAccount true 为添加账号（保留当前页面栈），false 为重新登录（清空页面栈）
     */
    public static void openLogin(Activity activity, boolean addAccount) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (!addAccount) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * 退出登录：清除会话与当前账号，回到登录页
     */
    public static void logout(Activity activity) {
        SessionManager.clearCookie();
        Teacher.clearEnterAccounts();
        openLogin(activity, false);
    }

    public static void openMain(Activity activity) {
        startMain(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * 登录或切换账号后进入首页，之前的页面全部关闭
     */
    public static void openHome(Activity activity) {
        startMain(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void returnToMain(Activity activity) {
        startMain(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void openMainIndexClearTask(Activity activity) {
        startMain(activity, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static void startMain(Activity activity, int flags) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * Binds a phone (Res.BindType.PHONE) to the signed-in account. WeChat binding needs the WeChat
     * SDK, which the app does not hold, so that type opens nothing.
     */
    public static void bindAccount(Activity activity, @Res.BindType int type) {
        if (type == Res.BindType.PHONE) {
            bindPhone(activity, Res.BindPhoneSourceType.REGISTERED, false, null);
        }
    }

    public static void bindPhone(Context context, @Res.BindPhoneSourceType int sourceType, boolean mfa, String sessionCode) {
        BindPhoneActivity.start(context, sourceType, mfa, sessionCode);
    }

    public static void openWebView(Context context, String url) {
        new UmuWebActivity.Builder(context, url).start();
    }

    public static void openWebView(Context context, String url, String title, boolean fixTitle) {
        new UmuWebActivity.Builder(context, url).setTitle(title).setFixTitle(fixTitle).start();
    }

    public static void openWebPage(Context context, String url, String title) {
        new UmuWebActivity.Builder(context, url).setTitle(title).start();
    }

    public static void openWebPage(Context context, String url, String title, boolean fixTitle) {
        openWebView(context, url, title, fixTitle);
    }

    public static void openWebPageWithFlags(Context context, String url, boolean canGoBack, boolean canShare, boolean fixTitle) {
        new UmuWebActivity.Builder(context, url)
                .setCanGoBack(canGoBack)
                .setCanShare(canShare)
                .setFixTitle(fixTitle)
                .start();
    }

    /**
     * 打开链接；params 中的 "title" 作为页面标题
     */
    public static void openWebWithOptions(Context context, String url, Map<String, Object> params) {
        Object title = params == null ? null : params.get("title");
        new UmuWebActivity.Builder(context, url).setTitle(title == null ? null : String.valueOf(title)).start();
    }

    public static void openUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openWebPage(context, url, title);
    }

    public static void openUserProfile(Context context, String homeUrl, String title) {
        openUrl(context, homeUrl, title);
    }

    /**
     * 个人成就(勋章页): the achievement web page
     */
    public static void openAchievement(Activity activity) {
        openAchievementWeb(activity, null);
    }

    /**
     * 账号管理: the signed-in accounts of this device (switch, add, platform)
     */
    public static void openAccountSwitch(Activity activity) {
        activity.startActivity(new Intent(activity, com.melsanor.activity.home.profile.accountmanage.AccountManageActivity.class));
    }

    /** The achievement web page in its own screen (AchievementActivity). */
    public static void openAchievementWeb(Activity activity, String referer) {
        new UmuWebActivity.Builder(activity, StableUrl.getAchievementUrl(referer)) {
            @Override
            protected Class getActivityClass() {
                return com.melsanor.activity.login.AchievementActivity.class;
            }
        }.start();
    }

    /**
     * 服务器限流时的等待页
     */
    public static void openWaitPage(Activity activity) {
        new UmuWebActivity.Builder(activity, StableUrl.LIMIT_FLOW_URL).setCanShare(false).start();
    }

    public static void showActivityProgressBar(Activity activity) {
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    public static void hideProgress(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    /**
     * @param board               1 积分榜，其他为学习榜
     * @param studentPerspective 以学员视角查看
     */
    public static void openCourseLeaderboard(Activity activity, GroupData groupData, int board, boolean studentPerspective) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, CourseLeaderboardActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("board", board);
        intent.putExtra("isStudentPerspective", studentPerspective);
        activity.startActivity(intent);
    }

    public static void openTalkAudit(Activity activity, GroupData groupData, SessionData sessionData) {
        Intent intent = new Intent(activity, TalkAuditActivity.class);
        intent.putExtra("intent_group_data_id", LargeDataStorage.INSTANCE.add(groupData));
        intent.putExtra("intent_session_data_id", LargeDataStorage.INSTANCE.add(sessionData));
        activity.startActivity(intent);
    }

    /**
     * 编辑已有的会议小节；sessionData 为空时新建
     */
    public static void openMeetingSession(Activity activity, GroupData groupData, SessionData sessionData) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent(activity, MeetingSessionActivity.class);
        intent.putExtra("large_data_id", dataId);
        if (sessionData != null && sessionData.sessionInfo != null) {
            intent.putExtra("element_id", sessionData.sessionInfo.sessionId);
        }
        activity.startActivity(intent);
    }

    public static void openAudioCreate(Activity activity, AudioCreateIntentBundle bundle) {
        Intent intent = new Intent(activity, SessionCreateAudioActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public static void goAudioCreateActivity(Activity activity, AudioCreateIntentBundle bundle) {
        openAudioCreate(activity, bundle);
    }

    public static void openBgmActivity(Activity activity, AudioCreateIntentBundle bundle) {
        Intent intent = new Intent(activity, TinyBgmActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public static void openProfileEdit(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileEditActivity.class));
    }

    /**
     * 图片浏览，从第 index 张开始
     */
    public static void openPhotoBrowse(Context context, List<String> urls, int index, String trackGroupId) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra("imgUrls", new ArrayList<>(urls));
        intent.putExtra("position", index);
        intent.putExtra("trackGroupId", trackGroupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goUploadUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            openPhotoBrowse(context, Collections.singletonList(url), 0, null);
        }
    }

    public static void goUploadUrlList(Context context, List<String> urls, int index) {
        openPhotoBrowse(context, urls, index, null);
    }

    /**
     * 带文字说明的图片浏览，infos 为 PhotoInfo 列表
     */
    public static void openPhotoBrowseWithDesc(Context context, ArrayList<?> infos, int index) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, infos);
        Intent intent = new Intent(context, PhotoBrowseWithDescActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 私信中的图片浏览（可查看原图），imageList 为 ImageInfo 列表
     */
    public static void goPhotoBrowsePrivateMessage(Activity activity, int position, ArrayList<?> imageList) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, imageList);
        Intent intent = new Intent(activity, PhotoBrowse4PrivateMessageActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * The drop-down of the area pickers (country / province / city): content-sized, focusable,
     * dismissed by a touch outside.
     */
    public static PopupWindow createPopupWindow(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }

    /** 拨打电话: the dialer with the number filled in. */
    public static void dialPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + (phone == null ? "" : phone))));
    }

    public static void openCertificateEdit(Activity activity, String groupId) {
        openWebView(activity, StableUrl.getCertificateEditUrl(groupId));
    }

    /**
     * Starts a screen; a request code above 0 asks an activity for a result.
     */
    static void start(Context context, Class<?> screen, Intent intent, int requestCode) {
        startByName(context, screen.getName(), intent, requestCode);
    }

    /**
     * Starts a screen by its class name: for a page picked by name, and screens not written yet
     * (README, "Known gaps"), which can't be named as classes.
     */
    static void startByName(Context context, String className, Intent intent, int requestCode) {
        intent.setClassName(context, className);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 小节更多设置: the settings page of the session's type, given "group_info" and "session_info";
     * it returns the saved "session_info". Types without a settings page open nothing.
     */
    public static void openSessionSettings(Activity activity, GroupData groupData, SessionData sessionData, int requestCode) {
        String page;
        switch (sessionData.sessionInfo.sessionType) {
            case 1: page = "questionnaire.moresetting.QuestionnaireSettingActivity"; break;
            case 2: page = "question.moresetting.QuestionSettingActivity"; break;
            case 3: page = "talk.moresetting.TalkSettingActivity"; break;
            case 4: page = "photo.moresetting.PhotoSettingActivity"; break;
            case 5: page = "game.moresetting.GameSettingActivity"; break;
            case 6: page = "checkin.moresetting.CheckInSettingActivity"; break;
            case 7: page = "audio_slides.moresetting.AudioSlidesSettingActivity"; break;
            case 8: page = "raffle.moresetting.RaffleSettingActivity"; break;
            case 10: page = "exam.moresetting.ExamSettingActivity"; break;
            case 11: page = "video.moresetting.VideoSettingActivity"; break;
            case 12:
            case 18: page = "live.moresetting.LiveSettingActivity"; break;
            case 13: page = "article.moresetting.ArticleSettingActivity"; break;
            case 14: page = "document.moresetting.DocumentSettingActivity"; break;
            case 15: page = "imgtxt.moresetting.ImgTxtSettingActivity"; break;
            case 16: page = homeworkSettingsPage(sessionData.sessionInfo.setup); break;
            case 17: page = "meeting.moresetting.MeetingSettingActivity"; break;
            case 19: page = "ai_video.moresetting.MivoViaSettingActivity"; break;
            default: return;
        }
        Intent intent = new Intent();
        intent.putExtra("group_info", groupData == null ? null : groupData.groupInfo);
        intent.putExtra("session_info", sessionData.sessionInfo);
        if (sessionData.sessionInfo.setup != null) {
            intent.putExtra("permission_code", sessionData.sessionInfo.setup.getShareStat());
        }
        startByName(activity, "com.melsanor.element." + page, intent, requestCode);
    }

    /** The homework settings page of the homework's type (setup.homework_type, Res.HomeworkType); video when unset. */
    private static String homeworkSettingsPage(com.melsanor.model.SessionSetupBean setup) {
        switch (setup == null ? 0 : com.library.util.NumberUtil.parseInt(setup.homework_type)) {
            case com.library.util.Res.HomeworkType.VOICE: return "homework.moresetting.HomeworkAudioSettingActivity";
            case com.library.util.Res.HomeworkType.IMGTXT: return "homework.moresetting.HomeworkImgTxtSettingActivity";
            case com.library.util.Res.HomeworkType.DOCUMENT: return "homework.moresetting.HomeworkDocumentSettingActivity";
            case com.library.util.Res.HomeworkType.GESTURE: return "homework.moresetting.HomeworkGestureSettingActivity";
            default: return "homework.moresetting.HomeworkVideoSettingActivity";
        }
    }

    /** 消息中心 */
    public static void openMessages(Activity activity, com.melsanor.service.main.UnreadMessageCount count,
                                    com.melsanor.activity.home.msg.util.MessageConstant.MessageDrawerType drawerType) {
        activity.startActivity(new Intent(activity, com.melsanor.activity.home.MessageMainActivity.class));
    }

    public static void openMessagesWithIndex(Activity activity, com.melsanor.service.main.UnreadMessageCount count,
                                             com.melsanor.activity.home.msg.util.MessageConstant.MessageDrawerType drawerType,
                                             com.melsanor.activity.home.msg.util.MessageConstant.MessageType messageType) {
        openMessages(activity, count, drawerType);
    }

    /** 私信: the chat with the user of this umu id. */
    public static void startPrivateChat(Activity activity, String umuId, boolean fromNotification) {
        com.melsanor.activity.im.pm.PrivateMessageChatActivity.start(activity, umuId);
    }

    /** 课程详情 (GroupDetailActivity reads "group_id"). */
    public static void startGroupDetail(Context context, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        start(context, GroupDetailActivity.class, intent, 0);
    }

    /** 课程预览: the course page as its students see it. */
    public static void startGroupPreview(Context context, String groupId) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("groupId", groupId);
        params.put("skinType", 0);
        params.put("isStudent", 1);
        route.ActivityRouter.open(context, "umu://course/detail/student", params);
    }

    public static void startGroupDetailWithPreview(Context context, String groupId, boolean preview) {
        if (preview) {
            startGroupPreview(context, groupId);
        } else {
            startGroupDetail(context, groupId);
        }
    }

    public static void openCourseData(Activity activity, String groupId, int index) {
        com.melsanor.activity.course.data.CourseDataActivity.start(activity, groupId, index);
    }

    /**
     * Learning data of a course's students: the participation tab of the course data screen.
     * The tab, sort and filter numbers the caller passes have no screen of their own to go to.
     */
    public static void startStudentDataManage(Activity activity, String groupId, int tab, int sort, int filter, int page) {
        openCourseData(activity, groupId, 0);
    }

    /** 指派学习任务: type "group" for a course, "program" for a learning program. */
    public static void openOjtAssign(Context context, String objId, String type) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("id", objId);
        params.put("type", type);
        app.dispatch2.RouteNavigator.dispatch(context, "umu://assign/mentorship", params, 0);
    }

    /** 我的学习任务 */
    public static void openLearningTask(Context context) {
        app.dispatch2.RouteNavigator.open(context, "umu://task/my");
    }

    /** 新建课程 (CourseEditActivity without a "group_id" creates one). */
    public static void openCreateCourse(Activity activity) {
        start(activity, CourseEditActivity.class, new Intent(), 0);
    }

    /** 新建某类课程, the type under "course_type". */
    public static void openCourseByType(Activity activity, int courseType) {
        Intent intent = new Intent();
        intent.putExtra("course_type", courseType);
        start(activity, CourseEditActivity.class, intent, 0);
    }

    /** 拍照: the record screen of the scene (0 follows the device, 1 landscape, 2 portrait) in photo mode; the photo path comes back as "SYSTEM_CAMERA_IMAGE". */
    public static void openRecord(Activity activity, int scene, int requestCode) {
        new com.melsanor.support.camera.record.BaseRecordActivity.RecordBuilder(activity, scene).withShot().withRequestCode(requestCode).launch();
    }

    public static void openBindAccount(Activity activity, @Res.BindType int type) {
        bindAccount(activity, type);
    }

    /** 头像预览: one picture full screen. */
    public static void openPhotoPreview(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openPhotoBrowse(activity, java.util.Collections.singletonList(url), 0, null);
    }

    /** 作业评价模板列表 (the list reads the templates itself). */
    public static void openHomeworkTemplateList(Activity activity, String allowTeacherScoreWhenMultiEval) {
        com.melsanor.activity.session.normal.edit.homework.HomeworkTemplateListActivity.start(activity);
    }

    /**
     * 讨论内容编辑: TalkContent with the session (cached under "large_data_id"), the topic, the title and
     * hint texts and whether the content state is selected; answers on requestCode.
     */
    public static void openTalkContent(Activity activity, SessionData sessionData, com.melsanor.model.QuestionData question,
                                       String title, String hint, int requestCode, boolean selectContentState) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        Intent intent = new Intent(activity, com.melsanor.activity.session.normal.edit.talk.TalkContent.class);
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("QuestionData", question);
        intent.putExtra("TitleContent", title);
        intent.putExtra("HitContent", hint);
        intent.putExtra("isSelectContentState", selectContentState);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openEnrollAudit(Activity activity, GroupData groupData, boolean payOpen) {
        com.melsanor.activity.session.normal.edit.enroll.EnrollAuditActivity.start(activity, groupData, payOpen);
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent(context, com.melsanor.profile.FeedbackActivity.class));
    }

    /** 绑定手机 (1) / 微信 (2) from the profile. */
    public static void openBind(Activity activity, @com.library.util.Res.BindType int type) {
        bindAccount(activity, type);
    }

    /** 样式管理: the templates page as a screen of its own. */
    public static void openMould(Activity activity) {
        activity.startActivity(new Intent(activity, com.melsanor.activity.home.HomeMouldActivity.class));
    }

    /** 账号安全: password, bound phone / WeChat, account removal. */
    public static void openAccountSecurity(Activity activity) {
        start(activity, AccountSecurityFlutterContainerActivity.class, new Intent(), 0);
    }

    /** 直播素材库 of the live being created. */
    public static void startLiveLib(Activity activity, com.melsanor.activity.live.live.LiveConfig liveConfig) {
        com.melsanor.activity.live.LiveLibActivity.start(activity, liveConfig);
    }

    /**
     * 选择视频 (local or from the library); the pick comes back as "videoUrl" or "videoResourceObj".
     * sizeLimitEnabled as VideoChooseLocalSimpleAdapter takes it; returnVideo: hand the pick back
     * instead of going on to create a video element.
     */
    public static void goVideoChooseDefault(Activity activity, boolean sizeLimitEnabled, boolean returnVideo, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("size_limit_enabled", sizeLimitEnabled);
        intent.putExtra("return_video", returnVideo);
        start(activity, VideoChooseActivity.class, intent, requestCode);
    }

    /** 排名分享: the exam's ranking as a picture to share. */
    public static void openExamRank(Activity activity, String sessionId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", sessionId);
        start(activity, ExamRankActivity.class, intent, 0);
    }

    /** 结果分享: the questionnaire's result as a picture to share. */
    public static void openQuestionnaireResultPreview(Activity activity, String sessionId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", sessionId);
        start(activity, QuestionnaireResultPreviewActivity.class, intent, 0);
    }

    /**
     * 上传作品: the photo element's upload page with the photos to send (new local paths, or a
     * submitted photo to edit), cached under "large_data_id".
     */
    public static void showPhotoUpload(Activity activity, String elementId,
                                       List<com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean> photos) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, new ArrayList<>(photos));
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        start(activity, ElementPhotoUploadActivity.class, intent, 0);
    }

    /**
     * 作业模板 (type 16): the homework editor on the template; readOnly (no course) only shows it,
     * else a homework is made from it in the course. Keys as hkrp.intent.IntentModelGainer reads them.
     */
    public static void openMixedTemplate(Activity activity, GroupData groupData, String templateId, boolean readOnly, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        intent.putExtra("element_template_id", templateId);
        intent.putExtra("element_template_state", readOnly);
        start(activity, HomeworkActivity.class, intent, requestCode);
    }

    /**
     * 阶段评估模板 (type 20) shown read-only; the phase evaluation editor reads the keys
     * app.element3.ElementEditPresenter takes.
     */
    public static void openClassShopTemplate(Activity activity, String templateId) {
        openPhaseEvaluationTemplate(activity, null, templateId, true);
    }

    /** 阶段评估 made in the course from the template. */
    public static void createClassShopFromTemplate(Activity activity, String groupId, String templateId) {
        openPhaseEvaluationTemplate(activity, groupId, templateId, false);
    }

    private static void openPhaseEvaluationTemplate(Activity activity, String groupId, String templateId, boolean readOnly) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupId);
        intent.putExtra("element_template_id", templateId);
        intent.putExtra("element_template_state", readOnly);
        start(activity, ElementEditActivity.class, intent, 0);
    }

    /** 图文模板 (type 15) shown read-only in the image-text editor. */
    public static void openExamTemplate(Activity activity, String templateId) {
        Intent intent = new Intent();
        intent.putExtra("mould_id", templateId);
        intent.putExtra("read_only", true);
        start(activity, ImgtxtCreateActivity.class, intent, 0);
    }

    /** 图文 made in the course from the template. */
    public static void createExamFromTemplate(Activity activity, String groupId, String templateId) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupId);
        intent.putExtra("mould_id", templateId);
        start(activity, ImgtxtCreateActivity.class, intent, 0);
    }

    /**
     * 直播模板 (type 18): the live editor filled from the template session; without a course the
     * template is only shown.
     */
    public static void openTopicTemplate(Activity activity, GroupData groupData, SessionData sessionData, String templateId) {
        com.melsanor.activity.live.live.LiveConfig config = new com.melsanor.activity.live.live.LiveConfig();
        com.melsanor.bean.ElementDataBean template = new com.melsanor.bean.ElementDataBean();
        if (sessionData != null && sessionData.sessionInfo != null) {
            template.title = config.title = sessionData.sessionInfo.sessionTitle;
            template.desc = config.desc = sessionData.sessionInfo.desc;
            template.type = sessionData.sessionInfo.sessionType;
        }
        config.parentId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId;
        config.templateId = templateId;
        config.templateData = template;
        config.isTemplateShowState = config.parentId == null;
        Intent intent = new Intent(activity, com.melsanor.activity.live.LiveCreateActivity.class);
        intent.putExtra("live_config", config);
        activity.startActivity(intent);
    }

    /**
     * 新建微课 (type 7) in the course: its draft element is made first, so the recorder keeps the
     * recording and its texts under the draft's element id; then the recorder opens.
     */
    public static void createTinyCourse(Activity activity, String groupId) {
        com.melsanor.http.api.body.ApiElementSave save = new com.melsanor.http.api.body.ApiElementSave();
        com.melsanor.bean.ElementBean element = new com.melsanor.bean.ElementBean();
        element.parentId = groupId;
        element.parentType = "1";
        element.elementData = new com.melsanor.bean.ElementDataBean();
        element.elementData.type = 7;
        element.elementData.title = app.resource.LanguageResources.getString(com.melsanor.R.string.tiny_segment);
        element.elementData.setDraft(true);
        save.setElement(element);
        com.melsanor.support.networklib.api.ApiAgent.request(save.buildApiObj(), new com.melsanor.support.networklib.api.ApiCallback() {
            @Override
            public void success(String code, String message, com.melsanor.support.networklib.api.ApiObj apiObj) {
                AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();
                bundle.groupId = bundle.parentId = groupId;
                bundle.elementId = element.elementId;
                bundle.tinyCourse.parentId = groupId;
                bundle.tinyCourse.elementId = element.elementId;
                bundle.tinyCourse.title = element.elementData.title;
                // no slides yet: the recorder's picker fills the list, the audio page's uploads walk it
                bundle.tinyCourse.tinyImgUrls = new ArrayList<>();
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                CourseNavigator.start(activity, com.melsanor.flutter.activity.TinyRecordingActivity.class, intent, 0);
            }

            @Override
            public void failure(String code, String message, String data) {
                com.library.util.ToastUtil.showText(message);
            }
        });
    }

    /** 微课模板 (type 7): a new micro-course in the course, started from the template's content. */
    public static void createTinyCourseFromTemplate(Activity activity, GroupData groupData, com.melsanor.dao.TinyCourse tinyCourse) {
        AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();
        if (groupData != null && groupData.groupInfo != null) {
            bundle.groupId = bundle.parentId = groupData.groupInfo.groupId;
        }
        if (tinyCourse != null) {
            tinyCourse.parentId = bundle.parentId;
            bundle.tinyCourse = tinyCourse;
        }
        openAudioCreate(activity, bundle);
    }

    /**
     * 用模板新建小节: the editor of the session's type, given the course and the template session
     * (cached under "large_data_id", as SessionActivity reads them). Types without an editor open nothing.
     */
    public static void createSessionFromTemplate(Activity activity, GroupData groupData, SessionData sessionData) {
        Class<?> page = editorOf(sessionData.sessionInfo.sessionType);
        if (page == null) {
            return;
        }
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        start(activity, page, intent, 0);
    }

    /**
     * 编辑小节: the editor of the session's type, given the course and the session's id (the editor
     * loads the session); false for types without one.
     */
    public static boolean editSession(Activity activity, GroupData groupData, String sessionId, int sessionType) {
        Class<?> page = editorOf(sessionType);
        if (page == null) {
            return false;
        }
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", sessionId);
        start(activity, page, intent, 0);
        return true;
    }

    private static Class<?> editorOf(int sessionType) {
        switch (sessionType) {
            case 1: return QuestionnaireActivity.class;
            case 2:
            case 3: return QuestionActivity.class;
            case 6: return InActivity.class;
            case 10: return ExamActivity.class;
            case 14: return SessionCreateDocumentActivity.class;
            default: return null;
        }
    }

    /** 模板预览 of a session template (the template cached under "large_data_id"). */
    public static void previewTemplate(Activity activity, com.melsanor.model.SessionMouldData mould) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, mould);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        start(activity, SessionPreviewActivity.class, intent, 0);
    }

    /**
     * 极简解释: a new micro-course in the course made of the answer pictures (local paths or urls),
     * remembering whose answers (student, comment and photo ids) of which element it explains.
     */
    public static void createTinyReply(Activity activity, String groupId, String title, String desc, List<String> images,
                                       String studentIds, String commentIds, String photoIds, String fromSessionId) {
        com.melsanor.dao.TinyCourse tinyCourse = new com.melsanor.dao.TinyCourse();
        tinyCourse.parentId = groupId;
        tinyCourse.title = title;
        tinyCourse.desc = desc;
        tinyCourse.studentIds = studentIds;
        tinyCourse.commentIds = commentIds;
        tinyCourse.photoIds = photoIds;
        tinyCourse.fromSessionId = fromSessionId;
        tinyCourse.tinyImgUrls = new ArrayList<>();
        if (images != null) {
            for (String image : images) {
                com.melsanor.model.TinyCourseImageUrl imageUrl = new com.melsanor.model.TinyCourseImageUrl();
                if (StringChecker.isHttpUrl(image)) {
                    imageUrl.imageUrl = image;
                } else {
                    imageUrl.localImgUrl = image;
                }
                tinyCourse.tinyImgUrls.add(imageUrl);
            }
        }
        AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();
        bundle.groupId = bundle.parentId = groupId;
        bundle.state = 1;
        bundle.tinyCourse = tinyCourse;
        openAudioCreate(activity, bundle);
    }

    public static void showTinyExplainEdit(Activity activity, String groupId, String title, String desc, List<String> images,
                                           String studentIds, String commentIds, String photoIds, String fromSessionId) {
        createTinyReply(activity, groupId, title, desc, images, studentIds, commentIds, photoIds, fromSessionId);
    }

    /** 极简解释 of a photo element: pick the submitted photos to explain (TinyExplainActivity, "photos"). */
    public static void showTinyExplainFromPhotos(Activity activity, GroupData groupData, SessionData sessionData,
                                                 List<com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean> photos) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        // The photo page of TinyExplainActivity ("photos": PhotoResult list) picks them.
        ArrayList<com.melsanor.model.PhotoResult> results = new ArrayList<>();
        if (photos != null) {
            for (com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean cart : photos) {
                if (cart.photoInfoBean == null) {
                    continue;
                }
                com.melsanor.model.PhotoResult result = new com.melsanor.model.PhotoResult(cart.photoInfoBean.id);
                result.path = cart.photoInfoBean.getRotateImageUrl();
                result.photo_title = cart.photoInfoBean.photoTitle;
                result.student_id = cart.participateStudentBean == null ? null : cart.participateStudentBean.getStudentId();
                results.add(result);
            }
        }
        Intent intent = new Intent(activity, com.melsanor.activity.session.tiny.show.expand.TinyExplainActivity.class);
        intent.putExtra("large_data_id", dataId);
        intent.putParcelableArrayListExtra("photos", results);
        activity.startActivity(intent);
    }

    /** The card's "11" action: opens the element as the other element pages' cards do. */
    public static void showRthGuide(Activity activity, GroupData groupData, SessionData sessionData) {
        ActivityNavigator.openSessionByType(activity, groupData, sessionData);
    }

    /** 审核区 of a photo element (photos waiting for approval). */
    public static void showReviewArea(Activity activity, GroupData groupData, SessionData sessionData) {
        Intent intent = new Intent(activity, com.melsanor.activity.session.normal.show.audit.PhotoAuditActivity.class);
        intent.putExtra("intent_group_data_id", LargeDataStorage.INSTANCE.add(groupData));
        intent.putExtra("intent_session_data_id", LargeDataStorage.INSTANCE.add(sessionData));
        activity.startActivity(intent);
    }

    /**
     * 作品大图 with details, from the index-th of the photos the list has loaded (one page; the page
     * loads more itself in the list's sort type). sortOrder has no key on that page.
     */
    public static void openSessionPhotoDetail(Activity activity, GroupData groupData, SessionData sessionData, String elementId,
                                              List<com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean> photos,
                                              int index, String sortType, int sortOrder) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        LegacyDataCache.getInstance().putObject(dataId, new ArrayList<>(photos));
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("element_id", elementId);
        intent.putExtra("position", Math.max(index, 0));
        intent.putExtra("sort_type", sortType);
        start(activity, PhotoBrowseWithDetailsActivity.class, intent, 0);
    }

    /** 作品评论详情 of one photo; showInput opens it ready to comment. */
    public static void openPhotoDetail(Activity activity, GroupData groupData, SessionData sessionData,
                                       com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean photo,
                                       String photoId, boolean showInput) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        LegacyDataCache.getInstance().putSession(dataId, sessionData);
        LegacyDataCache.getInstance().putObject(dataId, photo);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("show_input", showInput);
        start(activity, PhotoCommentDetailsActivity.class, intent, 0);
    }

    /** 点赞的人 of one photo of the element. */
    public static void openPhotoLikeList(Activity activity, String elementId, String photoId) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        intent.putExtra("photo_id", photoId);
        start(activity, PhotoLikeListActivity.class, intent, 0);
    }

    /** 报名访问权限 of the course's enrollment (the course cached under "large_data_id"). */
    public static void goEnrollAccessibilitySettings(Activity activity, GroupData groupData) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        start(activity, AccessibilitySettingsEnrollActivity.class, intent, 0);
    }

    /** 编辑报名 of the course (EnrollCreateActivity, the course cached under "large_data_id"). */
    public static void openEnrollCreate(Activity activity, String groupId, GroupData groupData) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putGroup(dataId, groupData);
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("large_data_id", dataId);
        start(activity, EnrollCreateActivity.class, intent, 0);
    }

    /** 报名更多设置: the enrollment's settings (its setupInfo), the enroll cached under "large_data_id". */
    public static void openEnrollSet(Activity activity, com.melsanor.model.Enroll enroll) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, enroll);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        start(activity, EnrollSetActivity.class, intent, 0);
    }

    /** 图文小节设置 after its content is saved: title, cover and introduction of the element in the course. */
    public static void goImgtxtAttach(Activity activity, String parentId, String elementId) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", parentId);
        intent.putExtra("element_id", elementId);
        start(activity, ImgtxtAttachActivity.class, intent, 0);
    }

    /**
     * 图文作业设置 of the homework whose image-text content (imgtxtId) was just saved; the settings page
     * loads the homework by its id.
     */
    public static void openElementSetting(Activity activity, String homeworkId, String imgtxtId) {
        com.melsanor.model.SessionInfo info = new com.melsanor.model.SessionInfo();
        info.sessionId = homeworkId;
        info.sessionType = 16;
        Intent intent = new Intent();
        intent.putExtra("session_info", info);
        start(activity, HomeworkImgTxtSettingActivity.class, intent, 0);
    }

    /**
     * 上传视频 to a published video element that has none yet: its editor (state 2) with the picked
     * video, a local path (String) or a library video (ResourceVideoBean), to upload again.
     */
    public static void goTinyVideoUpload(Activity activity, GroupData groupData, SessionData sessionData, Object video) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        if (sessionData != null && sessionData.sessionInfo != null) {
            intent.putExtra("element_id", sessionData.sessionInfo.sessionId);
            intent.putExtra("title", sessionData.sessionInfo.sessionTitle);
        }
        intent.putExtra("state", 2);
        if (video instanceof String) {
            intent.putExtra("re_upload_video_path", (String) video);
        } else if (video instanceof com.melsanor.bean.ResourceVideoBean) {
            intent.putExtra("re_upload_video_res", (android.os.Parcelable) video);
        }
        start(activity, TinySessionCreateVideoActivity.class, intent, 0);
    }

    /**
     * AI 分数限制 of a homework's keyword scoring (the routed AILimitScoreSettingActivity); the setting
     * comes back as "homework_ai_limit_score_setup_back".
     */
    public static void openHomeworkScoreLimitSetting(Activity activity,
                                                     com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean limit,
                                                     int requestCode) {
        Map<String, Object> extras = new java.util.HashMap<>();
        extras.put("homework_ai_limit_score_setup", limit);
        app.dispatch2.RouteNavigator.openWithExtrasForResult(activity, "umu://umu/app/homework-ai-limit-score-setup/setting",
                new ui.settings.item.MapItem().addAll(extras), requestCode);
    }

    /** A guide course page given by its url (the AI scoring guide), in the web page with back and share. */
    public static void startGroupDetailActivity(Activity activity, String url, boolean canGoBack, boolean canShare) {
        openWebPageWithFlags(activity, url, canGoBack, canShare, false);
    }

    /** 录音后的作业微课: the audio editing page, which reads isHomework from the bundle. */
    public static void openTinyHomework(Activity activity, AudioCreateIntentBundle bundle) {
        openAudioCreate(activity, bundle);
    }

    /** 录音后的微课节点: the preview with background music. */
    public static void openTinyElement(Activity activity, AudioCreateIntentBundle bundle) {
        openBgmActivity(activity, bundle);
    }

    /** 选项图片: the tapped option's picture, to replace or delete it (as ActivityNavigator.startPhotoBrowse). */
    public static void openAnswerPhotoBrowse(Activity activity, List<com.melsanor.model.AnswerInfo> answers,
                                             com.melsanor.model.AnswerInfo answer, int requestCode) {
        ActivityNavigator.startPhotoBrowse(activity, answer.extend.picUrl.get(0), requestCode);
    }

    /** 分享访问码: the course's access code goes to the clipboard, as the course page's copy button does. */
    public static void openAccessCode(Activity activity, String groupId, String accessCode) {
        ActivityUtil.copyToClipboard(activity, accessCode);
        com.library.util.ToastUtil.showText(app.resource.LanguageResources.getString(com.melsanor.R.string.access_code_copy_success));
    }

    /** 二维码: the QR picture of the course (or session) full screen. */
    public static void showQrCodePreview(Activity activity, String groupId, String qrCodeUrl, String groupTitle, String sessionTitle) {
        openPhotoBrowse(activity, TextUtils.isEmpty(qrCodeUrl) ? null : Collections.singletonList(qrCodeUrl), 0, groupId);
    }

    public static void openSatisfyList(Activity activity, boolean showSessionInfo, GroupData groupData, String sessionId,
                                       boolean wholeGroup, int total, int tab) {
        ActivityNavigator.openSatisfyList(activity, showSessionInfo, groupData, sessionId, wholeGroup, total, tab);
    }

    /** 新建班级 (ClazzEditActivity; "clazz_id" set edits that class). */
    public static void startClazzEdit(Context context) {
        start(context, ClazzEditActivity.class, new Intent(), 0);
    }

    /** 添加班级成员 (ClazzInviteActivity); afterCreate: straight after the class was created. */
    public static void startClazzMemberAdd(Activity activity, String clazzId, boolean afterCreate) {
        Intent intent = new Intent();
        intent.putExtra("clazz_id", clazzId);
        intent.putExtra("after_create", afterCreate);
        start(activity, ClazzInviteActivity.class, intent, 0);
    }

    /**
     * 考勤二维码: the signed-in learner's code (Res.QrType.ATTENDANCE with the student id), shown for a
     * teacher to scan and sign them in.
     */
    public static void openAttendanceQrCode(Activity activity) {
        String content = "qr_type=" + Res.QrType.ATTENDANCE + "&student_id=" + com.melsanor.constants.TeacherConfig.getStudentId();
        android.widget.ImageView imageView = new android.widget.ImageView(activity);
        try {
            imageView.setImageBitmap(QrCodeEncoder.encodeQrCode(content, activity.getResources().getDisplayMetrics().widthPixels * 2 / 3));
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
            return;
        }
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                .title(app.resource.LanguageResources.getString(com.melsanor.R.string.attendance_qr_code))
                .customView(imageView, false)
                .positiveText(app.resource.LanguageResources.getString(com.melsanor.R.string.close))
                .show();
    }

    /** 扫一扫 (QrCodeScanActivity, the scanner built on QrCodeScanBaseActivity). */
    public static void openQrCodeScan(Activity activity) {
        start(activity, QrCodeScanActivity.class, new Intent(), 0);
    }

    /**
     * 课程访问权限 (PermissionVisitActivity, as ActivityNavigator.openVisitSessionBasic opens it); the
     * page answers "permission_code" / "visit_permission_code_list".
     */
    public static void openVisitGroupSettings(Activity activity, String groupId, int permissionCode, ArrayList<Integer> permissionCodes,
                                              boolean readOnly, boolean enterpriseOwn, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("obj_type", "group");
        intent.putExtra("group_id", groupId);
        intent.putExtra("permission_code", permissionCode);
        intent.putIntegerArrayListExtra("visit_permission_code_list", permissionCodes);
        intent.putExtra("read_only", readOnly);
        intent.putExtra("enterprise_own", enterpriseOwn);
        start(activity, PermissionVisitActivity.class, intent, requestCode);
    }

    /** 小节访问权限, the same page for one element. */
    public static void openVisitSession(Activity activity, String groupId, String sessionId, int sessionType, int permissionCode,
                                        ArrayList<Integer> permissionCodes, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("obj_type", "session");
        intent.putExtra("group_id", groupId);
        intent.putExtra("element_id", sessionId);
        intent.putExtra("session_type", sessionType);
        intent.putExtra("permission_code", permissionCode);
        intent.putIntegerArrayListExtra("visit_permission_code_list", permissionCodes);
        start(activity, PermissionVisitActivity.class, intent, requestCode);
    }

    /**
     * 课程信息 from the course header: "Edit course" opens the course's editor (REQUEST_COURSE_EDIT); "View course" (the
     * student perspective, as the Flutter route umu://course/info) the course's learners,
     * completion and ranking.
     */
    public static void startGroupInfo(Activity activity, boolean isWatchMode, GroupData groupData) {
        if (isWatchMode) {
            com.melsanor.activity.course.display.student.GroupStudentActivity.start(activity, groupData);
        } else {
            openCourseEditForGroup(activity, groupData.groupInfo.groupId, REQUEST_COURSE_EDIT);
        }
    }

    /**
     * 签到详情: the learners of the page shown (pageSize a page, pageNum the page), one detail page
     * each, opened at index; questions are the sign-in form's.
     */
    public static void showAttendanceDetail(Activity activity, GroupData groupData, String sessionId,
                                            ArrayList<com.melsanor.model.EnrollStudent.QuestionEntity> questions, int attendanceType,
                                            int pageNum, int index, List<com.melsanor.model.SessionInInfo> list, int pageSize) {
        com.melsanor.activity.session.normal.edit.enroll.StudentDetailShowActivity.start(activity, sessionId, questions,
                attendanceType, index, list);
    }

    /** 选择类型 (e.g. use cases): the list with isSelect flags comes back as "selectItems", the other text as "otherName". */
    public static void startGroupSessionCreate(Activity activity, String title, int mode, List<com.melsanor.model.GroupType> types,
                                               String otherText, int requestCode) {
        com.melsanor.activity.common.TypeSelectActivity.start(activity, title, mode, types, otherText, requestCode);
    }

    /** 直播设置单选 (clarity, form): the chosen option's type comes back as "state". */
    public static void openLiveSelect(Activity activity, String title, List<com.melsanor.model.SelectBean> options, int selected, int requestCode) {
        com.melsanor.activity.live.LiveSelectActivity.start(activity, title, options, selected, requestCode);
    }

    /**
     * 目录排序: the course's chapters and sessions in order, by time or by hand; "group_id", "sort_by_time",
     * "is_emigrated", "hide_session_nav", "collapsed_chapter_ids". The by-time choice comes back as
     * the result "sort_by_time".
     */
    public static void openElementSort(Activity activity, String groupId, boolean isSortByTime, boolean isEmigrated,
                                       boolean hideSessionNav, ArrayList<String> collapsedChapterIds) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("sort_by_time", isSortByTime);
        intent.putExtra("is_emigrated", isEmigrated);
        intent.putExtra("hide_session_nav", hideSessionNav);
        intent.putStringArrayListExtra("collapsed_chapter_ids", collapsedChapterIds);
        start(activity, ElementSortActivity.class, intent, REQUEST_ELEMENT_SORT);
    }

    /** 访问权限 of a course, in the visit-permission page (obj_type "group"). */
    public static void goGroupAccessibilitySettings(Activity activity, GroupData groupData) {
        Intent intent = new Intent();
        intent.putExtra("obj_type", "group");
        intent.putExtra("group_id", groupData.groupInfo.groupId);
        intent.putExtra("permission_code", com.library.util.NumberUtil.parseInt(groupData.groupInfo.permission));
        start(activity, PermissionVisitActivity.class, intent, 0);
    }

    /** 协作: the course's cooperators page, opened on its default tab. */
    public static void openPageDefaultIndex(Activity activity, String groupId) {
        Intent intent = new Intent(activity, com.melsanor.activity.course.cooperate.CooperateMembersActivity.class);
        intent.putExtra("obj_id", groupId);
        intent.putExtra("obj_type", "group");
        activity.startActivity(intent);
    }

    /** 编辑 a course known by id (CourseEditActivity loads it). */
    public static void openCourseEditForGroup(Activity activity, String groupId) {
        openCourseEditForGroup(activity, groupId, 0);
    }

    /** The course's editor, started for a result under requestCode when it is above 0. */
    static void openCourseEditForGroup(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        start(activity, CourseEditActivity.class, intent, requestCode);
    }

    /** 布置学习任务 of a course. */
    public static void openGroupAssign(Activity activity, String groupId, int repetitiveMode, boolean ojtMode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("is_repetitive_mode", repetitiveMode);
        intent.putExtra("ojt", ojtMode);
        startByName(activity, "com.melsanor.activity.course.assign.GroupAssignActivity", intent, 0);
    }

    public static void openGroupMoreSettings(Activity activity, String groupId) {
        ActivityNavigator.openGroupMoreSettings(activity, groupId);
    }

    /** 全员提醒: remind the course's learners who have not finished; count = how many get it. */
    public static void openSendRemind(Activity activity, String groupId, String groupTitle, int count) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_title", groupTitle);
        intent.putExtra("remind_count", count);
        start(activity, SendRemindActivity.class, intent, 0);
    }

    /** 关联他人 (type 1) / 粉丝 (type 2) of the signed-in user. */
    public static void openAssociatedList(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        startByName(activity, "com.melsanor.activity.home.associated.AssociatedListActivity", intent, 0);
    }

    /** 联系人 list; type as openAssociatedList. */
    public static void openContactList(Activity activity, int type) {
        openAssociatedList(activity, type);
    }

    /** 联系升级: the contact form for an account upgrade, from the given source. */
    public static void openContactUpgrade(Activity activity, int source) {
        Intent intent = new Intent();
        intent.putExtra("source", source);
        start(activity, ContactUpgradeActivity.class, intent, 0);
    }

    /** All answers of one question: detailType "area" (text area), "fill_blank" or "other" (an option's other-text). */
    static void openQuestionAnswerDetail(Activity activity, String detailType, com.melsanor.model.QuestionData data, String id, String source) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, data);
        Intent intent = new Intent();
        intent.putExtra("large_data_id", dataId);
        intent.putExtra("detail_type", detailType);
        intent.putExtra("id", id);
        intent.putExtra("source", source);
        start(activity, QuestionAnswerDetailActivity.class, intent, 0);
    }

    public static void openExamAreaDetail(Activity activity, String areaId, com.melsanor.model.QuestionData data, String source) {
        openQuestionAnswerDetail(activity, "area", data, areaId, source);
    }

    public static void startQuestionAnswerDetail(Activity activity, com.melsanor.model.QuestionData data, String answerId) {
        openQuestionAnswerDetail(activity, "other", data, answerId, null);
    }

    /** 编辑章节 of the course. */
    public static void openChapterEditWithData(Activity activity, String groupId, com.melsanor.bean.Chapter chapter) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("chapter", chapter);
        start(activity, ChapterEditActivity.class, intent, 0);
    }

    /**
     * 录制作业视频 (portrait recorder, route umu://umu/app/ai_v_video_page). isPractice: a practice, whose
     * id is practiceId or else the element's. The recorder takes no earlier resources or homework record.
     */
    public static void goHomeworkVideoRecord(Activity activity, String elementId, String desc, boolean aiSwitch,
                                             boolean aiVoiceCheckSwitch, String aiLabel, boolean isPractice,
                                             List<com.melsanor.business.common.resource.ResourceImageBean> resources,
                                             com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean limitParameter,
                                             com.melsanor.bean.ElementDataBean element, String homeworkId, boolean resubmit, String practiceId) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("element_id", elementId == null ? "" : elementId);
        params.put("is_ai", aiSwitch);
        params.put("ai_voice_check_switch", aiVoiceCheckSwitch);
        params.put("ai_label", aiLabel == null ? "" : aiLabel);
        params.put("homework_limit_parameter", limitParameter);
        if (isPractice) {
            params.put("practiceId", practiceId != null ? practiceId : elementId == null ? "" : elementId);
        }
        params.put("large_data_id", app.largedata.LargeDataStorage.INSTANCE.add(element));
        app.dispatch2.RouteNavigator.dispatch(activity, "umu://umu/app/ai_v_video_page", params, 0);
    }

    /** AI录播作业提交 of a recorded take (videoPath) of the homework element; images: cover choices, or null for the video's frames. */
    public static void openMivoViaHomeworkSubmit(Activity activity, String elementId, String videoPath, ArrayList<String> images,
                                                 com.melsanor.bean.ElementDataBean element,
                                                 com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean limitParameter) {
        Intent intent = new Intent();
        intent.putExtra("element_id", elementId);
        intent.putExtra("video_path", videoPath);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("element", element);
        intent.putExtra("limit_parameter", limitParameter);
        // the homework's linked practice: whether the take may go to its channel, whether the teacher sends it there, its name
        intent.putExtra("channel_sync", elementutil.ElementPracticeUtil.isPracticeAccessible(element));
        intent.putExtra("auto_submit", elementutil.ElementPracticeUtil.isAutoSubmitPractice(element));
        intent.putExtra("practice_name", elementutil.ElementPracticeUtil.getPracticeName(element));
        start(activity, com.melsanor.activity.session.normal.show.homework.student.submit.MivoViaHomeworkSubmitActivity.class, intent, 0);
    }

    /** 报名更多信息 of the enrollment being edited (the enroll cached under "large_data_id"), answering on requestCode. */
    public static void openEnrollContactInfo(Activity activity, String groupId, com.melsanor.model.Enroll enroll, int requestCode) {
        int dataId = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(dataId, enroll);
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("large_data_id", dataId);
        start(activity, com.melsanor.activity.session.normal.edit.enroll.EnrollContactInfoActivity.class, intent, requestCode);
    }

    /** 布置 the course, answering on requestCode (the same page as openGroupAssign). */
    public static void openGroupAssignRoute(Activity activity, String groupId, int repetitiveMode, boolean ojtMode, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        intent.putExtra("is_repetitive_mode", repetitiveMode);
        intent.putExtra("ojt", ojtMode);
        startByName(activity, "com.melsanor.activity.course.assign.GroupAssignActivity", intent, requestCode);
    }

    /**
     * 访问权限 of a session being edited, in the visit-permission page; it returns the edited
     * "session_info" (requestCode).
     */
    public static void goSessionAccessibilitySettings(Activity activity, GroupData groupData, SessionData sessionData, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("obj_type", "session");
        intent.putExtra("group_id", groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.groupId);
        intent.putExtra("element_id", sessionData.sessionInfo.sessionId);
        intent.putExtra("session_type", sessionData.sessionInfo.sessionType);
        intent.putExtra("session_info", sessionData.sessionInfo);
        if (sessionData.sessionInfo.setup != null) {
            intent.putExtra("permission_code", sessionData.sessionInfo.setup.getShareStat());
        }
        start(activity, PermissionVisitActivity.class, intent, requestCode);
    }

    /** After a homework feedback is saved: back to the caller with the homework id. */
    public static void navigateAfterSave(Activity activity, String homeworkId) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("homework_id", homeworkId));
        activity.finish();
    }
}
