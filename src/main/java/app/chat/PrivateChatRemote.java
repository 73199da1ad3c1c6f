/*
 * Data source for the chat screen: fetches the other user's info and a page of messages at a
 * cursor, reporting through DataCallback.
 */
package app.chat;

import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.bean.SimpleUserInfo;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import callback.DataCallback;

public interface PrivateChatRemote extends Destroyable {
    void fetchUserInfo(String otherUmuId, DataCallback<SimpleUserInfo> callback);
    void fetchMessages(String otherUmuId, long cursorId, boolean fetchNext, int size, DataCallback<List<Msg>> callback);
}
