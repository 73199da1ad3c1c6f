/*
 * Fetches a batch of history messages for a module and turns them into LiveMsgObj items for
 * display. The caller must set moduleId, timeTag, limit and reverse first, since getBody reads
 * them into the request map. setResult then parses the response array and appends the converted
 * messages to msgObjList.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.activity.live.live.module.LiveMsgHose;
import com.melsanor.activity.live.live.module.LiveMsgJoin;
import com.melsanor.activity.live.live.module.LiveMsgObj;
import com.melsanor.bean.LiveHistoryMsg;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取历史消息
 */
public class ApiLiveMessageGet implements ApiBody {
    public String moduleId;
    public String timeTag;
    public String limit;
    public String reverse;
    /**
     * Only appended to and never cleared here, so a second response on the same instance adds its
     * messages after the first batch.
     */
    public List<LiveMsgObj>msgObjList = new ArrayList<>();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/im/history-message", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module_id", moduleId);
        map.put("timetag", timeTag);
        map.put("limit", limit);
        map.put("reverse", reverse);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            // The response must be a top-level JSON array; anything else throws JSONException,
            // which is printed, and msgObjList keeps what it held before.
            List<LiveHistoryMsg> historyMsgs = JsonParser.parseList(new JSONArray(s), LiveHistoryMsg.class);
            if (historyMsgs != null && !historyMsgs.isEmpty()) {
                for (LiveHistoryMsg msg : historyMsgs) {
                    // Roles 1 and 2 share one branch and become LiveMsgHose items tagged 2, role 3
                    // becomes a LiveMsgJoin tagged 3, and any other role is dropped; for example,
                    // roles [1, 3, 5] yield two items.
                    switch (msg.role) {
                        case 1:
                        case 2: {
                            LiveMsgHose hose =new LiveMsgHose();
                            hose.msgId = msg.msgId;
                            // Both branches copy the same four fields and set state to false for
                            // every history item.
                            hose.state = false;
                            hose.name=msg.fromNick;
                            hose.content=msg.attach;
                            msgObjList.add(new LiveMsgObj(true, 2,hose));
                            break;
                        }
                        case 3: {
                            LiveMsgJoin join =new LiveMsgJoin();
                            join.msgId = msg.msgId;
                            join.state = false;
                            join.name=msg.fromNick;
                            join.content=msg.attach;
                            msgObjList.add(new LiveMsgObj(true, 3,join));
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
