/*
 * Backs the chat data source with ApiAgent requests. Each method fills an API body object, sends
 * it, and relays the ApiCallback outcome to the DataCallback. On success the result is read from a
 * field of the body object. Toasts are suppressed for errors that
 * PrivateMessageManager.isBlockError accepts.
 */
package app.chat;

import android.text.TextUtils;

import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.bean.SimpleUserInfo;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.message.ApiPrivateMessageMessageList;
import com.melsanor.http.api.body.message.ApiSimpleUserInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.List;

import callback.DataCallback;

import privatemessage.PrivateMessageManager;

public class PrivateChatRemoteImpl implements PrivateChatRemote {

    /**
     * This class keeps no fields, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }


    @Override
    public void fetchUserInfo(String otherUmuId, DataCallback<SimpleUserInfo> callback) {
        // An empty id returns at once without calling success, failure or end on the callback.
        if (TextUtils.isEmpty(otherUmuId)) {
            return;
        }

        final ApiSimpleUserInfo api = new ApiSimpleUserInfo();
        api.umuId = otherUmuId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String toast, String desc, ApiObj src) {
                if (callback != null) {
                    // Passes api.userInfo, which may be null; the presenter treats null as a load
                    // error.
                    callback.success(api.userInfo);
                }
            }

            @Override
            public void failure(String errno, String errmsg, String toast) {
                if (callback != null) {
                    callback.failure(errno, errmsg);
                }
            }

            // Block errors skip the default toast; the presenter's failure handlers pass their
            // code to PrivateMessageManager.handleBlockError instead.
            @Override protected void onToast(int errno, String errmsg) {
                if (!PrivateMessageManager.isBlockError(errno)) {
                    super.onToast(errno, errmsg);
                }
            }

            @Override
            public void end() {
                // Forwarded so the caller can clear per-request flags such as loadingOlder.
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void fetchMessages(String otherUmuId, long cursorId, boolean fetchNext, int size, DataCallback<List<Msg>> callback) {
        if (TextUtils.isEmpty(otherUmuId)) {
            return;
        }
        final ApiPrivateMessageMessageList api = new ApiPrivateMessageMessageList();

        // Sends the id that TeacherConfig.getEncryptUmuId returns for the current user along with
        // the other party's id.
        api.umuId = TeacherConfig.getEncryptUmuId();
        api.otherUmuId = otherUmuId;
        // The cursor is sent as its decimal string, for example 7000 becomes "7000".
        api.cursorId = String.valueOf(cursorId);
        // The presenter passes true only from loadLatestMessages, and only when it found a cursor.
        api.fetchNext = fetchNext;
        api.size = size;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String toast, String desc, ApiObj src) {
                if (callback != null) {
                    // Hands over api.messages, which may be null; the presenter's callbacks either
                    // substitute an empty list or stop on null.
                    callback.success(api.messages);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void failure(String errno, String errmsg, String toast) {
                if (callback != null) {
                    callback.failure(errno, errmsg);
                }
            }

            @Override protected void onToast(int errno, String errmsg) {
                if (!PrivateMessageManager.isBlockError(errno)) {
                    super.onToast(errno, errmsg);
                }
            }

            @Override
            protected void start() {
            }
        });
    }
}
