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
import com.library.util.StableUrl;
import com.melsanor.activity.common.photo.browse.PhotoBrowse4PrivateMessageActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.common.photo.browse.PhotoBrowseWithDescActivity;
import com.melsanor.activity.course.rank.CourseLeaderboardActivity;
import com.melsanor.activity.home.profile.ProfileEditActivity;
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
}
