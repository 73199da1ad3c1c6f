package com.melsanor.main.util;

import android.app.Activity;
import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.http.HttpRequestData;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.service.main.UnreadCountListener;
import com.melsanor.service.main.UnreadMessageCount;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.ValueCallback2;
import app.net.JsonResponseCallback;

/**
 * The main screen's unread-count service (RouterInit registers it as the MainUnreadService
 * singleton). Counts come from the message list answer's "unread_count"; the entry flags follow the
 * signed-in user's site (UMU or USE), site permissions and course-template switch.
 */
public class MainServiceImpl implements MainUnreadService {
    private final List<UnreadCountListener> listeners = new CopyOnWriteArrayList<>();
    private UnreadMessageCount unreadCount = new UnreadMessageCount();

    @Override
    public synchronized UnreadMessageCount getUnreadCount() {
        return unreadCount.copy();
    }

    @Override
    public void updateUnreadCount(UnreadMessageCount count) {
        if (count == null) {
            return;
        }
        synchronized (this) {
            unreadCount = count.copy();
        }
        notifyListeners();
    }

    @Override
    public void requestUnreadCount() {
        fetchUnreadCount(false, true, false, null);
    }

    @Override
    public void refreshUnreadCount() {
        requestUnreadCount();
    }

    @Override
    public void refreshUnreadCount(boolean onUse, boolean notifyListeners, boolean showError, ValueCallback2<Boolean> callback) {
        fetchUnreadCount(onUse, notifyListeners, showError, callback);
    }

    @Override
    public void fetchUnreadCount(boolean onUse, boolean notifyListeners, boolean showError, ValueCallback2<Boolean> callback) {
        // one message of the home channel with need_unread_count=1: the answer carries the counts
        HttpRequestData.getMessageList(MessageConstant.MessageType.HOME.getIntValue(), null, 1, 1, null,
                new JsonResponseCallback() {
                    @Override
                    public void sendSuccess(boolean state, String code, String data) {
                        UnreadMessageCount count = parse(data);
                        if (!state || count == null) {
                            answer(callback, false);
                            return;
                        }
                        synchronized (MainServiceImpl.this) {
                            unreadCount = count;
                        }
                        if (notifyListeners) {
                            notifyListeners();
                        }
                        answer(callback, true);
                    }

                    @Override
                    public void sendFailure(boolean state, String code, String data, String errMsg) {
                        answer(callback, false);
                    }
                });
    }

    private static UnreadMessageCount parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject countJson = new JSONObject(data).optJSONObject("unread_count");
            return countJson == null ? null : JsonUtil.Json2Object(countJson.toString(), UnreadMessageCount.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void answer(ValueCallback2<Boolean> callback, boolean ok) {
        if (callback != null) {
            callback.callback(ok);
        }
    }

    @Override
    public void updateBadge(int channel, int count) {
        if (count <= 0) {
            return;
        }
        synchronized (this) {
            unreadCount.setCount(channel, unreadCount.getCount(channel) - count);
        }
        notifyListeners();
    }

    @Override
    public void selectTab(int channel) {
        synchronized (this) {
            unreadCount.setCount(channel, 0);
        }
        notifyListeners();
    }

    @Override
    public void clearUnread() {
        synchronized (this) {
            unreadCount = new UnreadMessageCount();
        }
        notifyListeners();
        requestUnreadCount();
    }

    @Override
    public void addUnreadListener(UnreadCountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onUnreadCountChanged(getUnreadCount());
        }
    }

    @Override
    public void removeUnreadListener(UnreadCountListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        UnreadMessageCount count = getUnreadCount();
        for (UnreadCountListener listener : listeners) {
            listener.onUnreadCountChanged(count);
        }
    }

    /** The standard tabs are the UMU site's; on the USE site the main screen has its own navigation. */
    @Override
    public boolean shouldRefreshOnResume(Activity activity) {
        return Teacher.isOnUMU();
    }

    /** The USE site's home header carries the scan button and the create entries itself. */
    @Override
    public boolean canRefreshUnread(Activity activity) {
        return Teacher.isOnUSE();
    }

    @Override
    public boolean isMessageEntryHidden(Activity activity) {
        return !hasUmuPermission();
    }

    @Override
    public boolean isCourseEntryHidden(Activity activity) {
        return !hasUmuPermission();
    }

    @Override
    public boolean isClassEntryHidden(Activity activity) {
        return !hasUmuPermission();
    }

    @Override
    public boolean isFavoriteEntryHidden(Activity activity) {
        return !hasUmuPermission();
    }

    /** The templates page offers course templates: shown when the user's course templates are open. */
    @Override
    public boolean isMouldEnabled(Activity activity) {
        return TeacherConfig.isCourseTemplateOpen();
    }

    /** Messages, courses, classes and favourites are the UMU site's: hidden for a user with only USE permission, or with no account loaded. */
    private static boolean hasUmuPermission() {
        Teacher teacher = Teacher.newInstance();
        return teacher != null && teacher.hasUmuPermission();
    }
}
