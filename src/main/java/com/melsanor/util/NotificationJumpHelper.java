/*
 * Sends the user to the screen a tapped push notification points to. handleIntentNotification
 * reads the payload from the activity's intent extras. If no non-splash activity exists yet or
 * there is no session cookie, it parks the payload in NotificationPayload's current slot, which
 * handlePendingNotification later takes and clears. Both paths end in dispatchNotificationJump,
 * which tries a jump by jump_type or by message type. When no jump is made, it returns to the main
 * screen from splash, or otherwise posts the messages route string on EventBus.
 */
package com.melsanor.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.push.NotificationPayload;

import app.holder.StringHolder;

import app.push.PushFacade;

import app.session.SessionManager;

import com.library.base.XApplication;
import com.melsanor.activity.home.msg.util.MessageConstant.MessageDrawerType;
import com.melsanor.activity.home.msg.util.MessageConstant.MessageType;
import com.melsanor.activity.login.SplashActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.service.main.UnreadMessageCount;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class NotificationJumpHelper {

    /**
     * 处理推送通知的跳转。如果没有从通知跳转，不做任何操作
     *
     * @param activity 所在的 activity
     */
    public static void handlePendingNotification(@NonNull Activity activity) {
        NotificationPayload message = NotificationPayload.getCurrent();
        if (message == null) {
            return;
        }

        // Cleared before dispatching so the same notification is not handled twice.
        NotificationPayload.setCurrent(null);
        dispatchNotificationJump(activity, message);
    }

    /**
     * 使用 intent 中的通知参数（如果有的话），跳转到目标页，
     * 否则，保存通知参数，稍后由 handlePendingNotification 处理
     *
     * @param activity 所在的 activity
     * @return true 表示已处理通知并结束了当前 activity，调用方必须返回。否则，可以继续后续操作
     */
    public static boolean handleIntentNotification(@NonNull Activity activity) {
        // Any earlier parked payload is dropped first, so only this intent's payload can become
        // pending.
        NotificationPayload.setCurrent(null);
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle == null) {
            return false;
        }

        NotificationPayload message = NotificationPayload.fromBundle(bundle);
        if (!message.isValid()) {
            return false;
        }

        PushFacade.onTokenReceived(bundle.getString("INTENT_RECEIVER_NOTIFY_MID"));
        PushFacade.onPushMessage(activity, bundle.getString("INTENT_RECEIVER_NOTIFY_MID"));

        // A jump needs a running non-splash activity and a logged-in session. Otherwise the
        // payload is kept and false lets the caller go on with startup.
        if (!XApplication.getInstance().hasNonSplashActivity() || TextUtils.isEmpty(SessionManager.getCookieName())) {
            NotificationPayload.setCurrent(message);
            return false;
        }

        dispatchNotificationJump(activity, message);
        // The caller must return after this, because the activity is finishing.
        activity.finish();
        return true;
    }

    private static void dispatchNotificationJump(@NonNull Activity activity, NotificationPayload message) {
        if (message.type == 1) {
            int jumpType = message.payload.optInt("jump_type");
            // jump_type 0, which is also what optInt gives for a missing key, selects handling by
            // the payload's type field. Any other value goes to jumpByType, and a false result
            // from either falls through to the fallback below.
            if (jumpType == 0 ? handleMessageJump(activity, message.payload.optInt("type"), message.payload) : jumpByType(activity, jumpType)) {
                return;
            }
        }

        if (activity instanceof SplashActivity) {
            CourseNavigator.returnToMain(activity);
            return;
        } 
        EventBus.getDefault().post(new StringHolder("umu://touch/message"));
    }

    private static boolean jumpByType(@NonNull Activity activity, int jumpType) {
        switch (jumpType) {
            // jump_type 1 opens the likes drawer and 2 opens the comment-reply drawer on the reply
            // tab. Other values return false.
            case 1:
                CourseNavigator.openMessages(activity, new UnreadMessageCount(), MessageDrawerType.LIKE);
                break;
            case 2:
                CourseNavigator.openMessagesWithIndex(activity, new UnreadMessageCount(), MessageDrawerType.COMMENT_REPLY, MessageType.REPLY);
                break;
            default:
                return false;
        }
        return true;
    }

    private static boolean handleMessageJump(@NonNull Activity activity, int messageType, JSONObject jsonObject) {
        switch (messageType) {
            // Type 824 opens a private chat with from_umu_id. If msg_info is missing or the sender
            // id equals the current user's encrypted id, it returns false and the fallback runs.
            case 824:
                JSONObject msgInfoObj = jsonObject.optJSONObject("msg_info");
                if (msgInfoObj != null) {
                    String fromUmuId = msgInfoObj.optString("from_umu_id");
                    if (!fromUmuId.equals(TeacherConfig.getEncryptUmuId())) {
                        CourseNavigator.startPrivateChat(activity, fromUmuId, true);
                        return true;
                    }
                }
                break;
        }

        return false;
    }
}
