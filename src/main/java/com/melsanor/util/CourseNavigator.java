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

/**
 * 页面跳转：登录、主页、网页与进度条
 */
public class CourseNavigator {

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

    public static void openAchievementWeb(Activity activity, String referer) {
        openWebView(activity, StableUrl.getAchievementUrl(referer));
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
     * Starts a screen by its class name (Kotlin screens, and screens this class must not link
     * against); a request code above 0 asks an activity for a result.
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
            case 17: page = "meeting.moresetting.MeetingSettingActivity"; break;
            case 19: page = "ai_video.moresetting.MivoViaSettingActivity"; break;
            default: return;
        }
        Intent intent = new Intent();
        intent.putExtra("group_info", groupData == null ? null : groupData.groupInfo);
        intent.putExtra("session_info", sessionData.sessionInfo);
        startByName(activity, "com.melsanor.element." + page, intent, requestCode);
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
        startByName(context, "com.melsanor.activity.course.display.detail.GroupDetailActivity", intent, 0);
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
        startByName(activity, "com.melsanor.course.edit.CourseEditActivity", new Intent(), 0);
    }

    /** 新建某类课程, the type under "course_type". */
    public static void openCourseByType(Activity activity, int courseType) {
        Intent intent = new Intent();
        intent.putExtra("course_type", courseType);
        startByName(activity, "com.melsanor.course.edit.CourseEditActivity", intent, 0);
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
        startByName(activity, "com.melsanor.profile.account.AccountSecurityFlutterContainerActivity", new Intent(), 0);
    }

    /** 直播素材库 of the live being created. */
    public static void startLiveLib(Activity activity, com.melsanor.activity.live.live.LiveConfig liveConfig) {
        com.melsanor.activity.live.LiveLibActivity.start(activity, liveConfig);
    }
}
