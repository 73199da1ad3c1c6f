/*
 * Fetches one page of the current user's private-message conversations and overlays locally stored
 * state on each entry before callers see it. getBody turns the cursor fields into request
 * parameters. setResult parses the reply's list and sorts it by PrivateMessage's own ordering. For
 * each conversation it then looks up a draft and the newest failed send in the user's DAO session.
 * A non-empty draft replaces the preview; otherwise a failed send at least as new as the server's
 * last message replaces it.
 */
package com.melsanor.http.api.body.message;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.melsanor.bean.PrivateMessage;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.DaoSession;
import com.melsanor.dao.MsgDraft;
import com.melsanor.dao.MsgDraftDao;
import com.melsanor.dao.MsgFail;
import com.melsanor.dao.MsgFailDao;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：获取私信会话列表</p>
 */
public class ApiPrivateMessageList implements ApiBody {

    public String cursorId;// 分页游标
    /**
     * True is sent as cursor_type "next" and false as "previous".
     */
    public boolean fetchNext = true; // 分页方向，获取新数据:true,获取旧数据:false，默认为true
    public String umuId;// 当前umu_id
    public int size = 50;// 每页的条数,默认为50
    public List<PrivateMessage> privateMessages;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cursor_id", cursorId);
        map.put("cursor_type", fetchNext ? "next" : "previous");
        map.put("umu_id", umuId);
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
            JSONObject jsonObject = new JSONObject(json);
            // privateMessages may end up null or empty here, and in that case no local lookups
            // run.
            privateMessages = JsonParser.parseList(jsonObject.optJSONArray("list"), PrivateMessage.class);
            if (privateMessages == null || privateMessages.isEmpty()) {
                return;
            }

            Collections.sort(privateMessages);

            if (privateMessages == null || privateMessages.isEmpty()) {
                return;
            }

            DaoSession userDaoSession = DaoManager.INSTANCE.getUserDaoSession();
            MsgDraftDao msgDraftDao = userDaoSession.getMsgDraftDao();
            MsgFailDao msgFailDao = userDaoSession.getMsgFailDao();

            for (PrivateMessage privateMessage : privateMessages) {
                String mainId = privateMessage.umuId;
                // A conversation without umuId is kept exactly as the server sent it.
                if (TextUtils.isEmpty(mainId)) {
                    continue;
                }
                // 草稿-私信-最后一条消息失败时 替换会话编辑
                MsgDraft msgDraft = msgDraftDao.queryBuilder()
                        .where(MsgDraftDao.Properties.SessionId.eq(mainId),
                                MsgDraftDao.Properties.SessionType.eq(0)).unique();
                // A draft takes priority over a failed send: its text is shown with msgType 1 and
                // state 0, and continue skips the failed-send check. A draft whose content is
                // empty falls through to that check.
                if (msgDraft != null) {
                    String content = msgDraft.content;
                    if (!TextUtils.isEmpty(content)) {
                        privateMessage.msgType = 1;
                        privateMessage.msgContent = content;
                        privateMessage.state = 0;
                        continue;
                    }
                }

                // Ordering by time descending and limiting to one fetches only the newest failed
                // message for this session.
                MsgFail msg = msgFailDao.queryBuilder()
                        .where(MsgFailDao.Properties.SessionId.eq(mainId),
                                MsgFailDao.Properties.SessionType.eq(0)
                        ).orderDesc(MsgFailDao.Properties.Time).limit(1).unique();
                if (msg == null) {
                    continue;
                }
                // Example: with a server msgTime of 1000, a failure at 1000 or 1200 is shown with
                // state 3, while a failure at 900 keeps the server preview. A failure with a null
                // time is never shown.
                if (msg.time != null && msg.time >= privateMessage.msgTime) {
                    // 显示会话失败记录
                    privateMessage.msgType = msg.type;
                    privateMessage.msgContent = msg.content;
                    privateMessage.state = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
