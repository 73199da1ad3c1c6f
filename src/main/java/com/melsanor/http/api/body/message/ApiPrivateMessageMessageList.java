/*
 * Fetches one page of messages in the conversation with otherUmuId and merges in locally stored
 * failed sends whose times fall inside the page's time range. setResult parses the reply with
 * Msg.getMsgs and derives a time window from the cursor and from the first and last messages. It
 * then loads the MsgFail rows for that session within the window, turns each one into a Msg with
 * status 3, and sorts the combined list.
 */
package com.melsanor.http.api.body.message;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgAttachment;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.MsgFail;
import com.melsanor.dao.MsgFailDao;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：获取会话内消息</p>
 */
public class ApiPrivateMessageMessageList implements ApiBody {

    public String cursorId;// 分页游标
    /**
     * Unlike the conversation list, this defaults to false, which is sent as cursor_type
     * "previous".
     */
    public boolean fetchNext = false; // 分页方向，获取新数据:true,获取旧数据:false，默认为false
    public String umuId;// 当前umu_id
    public String otherUmuId;//另一用户umuId
    public int size = 50;// 每页的条数,默认为50
    public List<Msg> messages;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/messages/list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cursor_id", cursorId);
        map.put("cursor_type", fetchNext ? "next" : "previous");
        map.put("umu_id", umuId);
        map.put("other_umu_id", otherUmuId);
        map.put("size", String.valueOf(size));
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            messages = Msg.getMsgs(json);
            // An empty page returns before any local lookup, so no failed sends are merged into
            // it.
            if (messages.isEmpty()) {
                return;
            }

            // The window covers the first and last message times in either order, widened to
            // include the cursor when it is positive. Example: cursor 5000 with messages at 4000
            // and 4800 gives 4000 to 5000; a cursor that parses to 0 or less gives 4000 to 4800.
            long cursor = NumberUtil.parseLong(cursorId);
            long startTime = messages.get(0).getTime();
            long endTime = messages.get(messages.size() - 1).getTime();
            long beginTime = cursor > 0 ? Math.min(cursor, Math.min(startTime, endTime)) : Math.min(startTime, endTime);
            long finishTime = cursor > 0 ? Math.max(cursor, Math.max(startTime, endTime)) : Math.max(startTime, endTime);
            // A window of zero width, such as a single message with no cursor, skips the merge.
            if (beginTime == finishTime) {
                return;
            }

            MsgFailDao msgFailDao = DaoManager.INSTANCE.getUserDaoSession().getMsgFailDao();
            // Failed sends are matched by session id otherUmuId, session type 0, and a time inside
            // the window.
            List<MsgFail> msgFails = msgFailDao.queryBuilder().where(MsgFailDao.Properties.SessionId.eq(otherUmuId),
                    MsgFailDao.Properties.SessionType.eq(0),
                    MsgFailDao.Properties.Time.between(beginTime, finishTime))
                    .orderDesc(MsgFailDao.Properties.Time).list();
            if (msgFails != null) {
                for (MsgFail msgFail : msgFails) {
                    Integer msgType = msgFail.type;
                    // Rows without a type are skipped, because Msg.newInstance chooses the message
                    // object by type.
                    if (msgType == null) {
                        continue;
                    }

                    Msg msg = Msg.newInstance(msgType);
                    msg.setSessionId(msgFail.sessionId);
                    msg.setUuid(msgFail.uuid);
                    msg.setTime(msgFail.time);
                    msg.setStatus(3);
                    msg.setType(msgType);
                    msg.setContent(msgFail.content);
                    Integer reason = msgFail.sendFailureReason;
                    // A missing failure reason is stored as -1.
                    msg.setFailureReason(reason == null ? -1 : reason);
                    String attachmentContent = msgFail.attachment;
                    if (!TextUtils.isEmpty(attachmentContent)) {
                        MsgAttachment attachment = msg.getAttachment();
                        // The attachment text is parsed only when the row has some and the Msg
                        // built for this type provides an attachment object.
                        if (attachment != null) {
                            attachment.parse(attachmentContent);
                        }
                    }
                    messages.add(msg);
                }
            }
            // Sorting after the append places the failed sends among the server messages by Msg's
            // own ordering.
            Collections.sort(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
