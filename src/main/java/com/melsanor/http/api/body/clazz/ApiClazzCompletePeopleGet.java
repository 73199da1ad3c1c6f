/*
 * Fetches the completion list for one task object in a class and turns it into CooperateMember
 * entries that carry only an avatar. getBody fixes type to 1 and requests page 1 with a size of 3.
 * setResult parses the "list" array into ParticipantBean objects and copies each avatar into a new
 * CooperateMember.
 */
package com.melsanor.http.api.body.clazz;

import json.JsonParser;

import com.melsanor.activity.clazz.people.model.ParticipantBean;
import com.melsanor.model.CooperateMember;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取完成人
 */
public class ApiClazzCompletePeopleGet implements ApiBody {

    /**
     * Not assigned when the parsed list is null or empty, so on a fresh instance it stays null
     * rather than becoming an empty list.
     */
    public ArrayList<CooperateMember> cooperateMembers;

    public String clazzId;
    public String objId;
    public String objType;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/task-completion-list", 1, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);

            List<ParticipantBean> participantBeanList = JsonParser.parseList(json.optJSONArray("list"), ParticipantBean.class);
            // A null or empty parse result skips the allocation and leaves cooperateMembers as it
            // was.
            if (participantBeanList != null && participantBeanList.size() > 0) {
                cooperateMembers = new ArrayList<>();
                for (ParticipantBean bean : participantBeanList) {
                    CooperateMember member = new CooperateMember();
                    // Only the avatar is copied; the other ParticipantBean fields are dropped.
                    member.avatar = bean.avatar;
                    cooperateMembers.add(member);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", clazzId);
        map.put("obj_id", objId);
        map.put("obj_type", objType);
        // type, page and size are fixed strings, so every request asks for the same first page of
        // three entries.
        map.put("type", "1");
        map.put("page", "1");
        map.put("size", "3");
        return map;
    }

}
