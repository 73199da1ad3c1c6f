/*
 * Holds the result of creating a group, parsed from JSON: group info, cooperators, cooperation
 * info, sessions, session_info entries and the member names the group was assigned to.
 * responseJson fills all six of these fields from one JSON string. getAssignString turns the
 * assigned names into a single display line. toGroupData passes four of the fields to a GroupData,
 * which can pass them back through toGroupCreate. Equality and the hash code depend on groupInfo
 * alone.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;
import com.melsanor.R;
import com.melsanor.course.common.cooperate.model.CooperationInfo;
import com.melsanor.support.media.UMULog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCreate implements Serializable, JsonBean {

    public GroupInfo groupInfo;
    public List<CooperateMember> cooperator_list;
    @SerializedName("cooperation_info")
    public CooperationInfo cooperationInfo;

    public List<SessionData> sessionArr;

    /**
     * Filled from the session_info key by responseJson; neither toGroupData nor
     * GroupData.toGroupCreate carries it, so it is lost on a round trip.
     */
    public List<GroupCreateElementParticipate> session_info;

    // 发起指派 提交指派的成员名称信息
    public List<String> assign_info;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final GroupCreate that = (GroupCreate) o;
        return groupInfo != null ? groupInfo.equals(that.groupInfo) : that.groupInfo == null;
    }

    /**
     * Builds the assign_to text, then up to three names joined by splitter; it returns an empty
     * string when no names are set. For example, ["A","B"] gives assign_to+A+splitter+B, and
     * ["A","B","C","D"] gives assign_to+A+splitter+B+splitter+C+and_so_on.
     */
    public String getAssignString(Context context){
        StringBuilder sb = new StringBuilder();
        if(assign_info != null && !assign_info.isEmpty()){
            sb.append(LanguageResources.getString(R.string.assign_to));
            for (int i = 0; i < assign_info.size(); i++) {
                // The check runs before the splitter, so and_so_on follows the third name
                // directly, and every name from the fourth on is dropped.
                if(i == 3){
                    sb.append(LanguageResources.getString(R.string.and_so_on));
                    break;
                }
                if(i > 0){
                    sb.append(LanguageResources.getString(R.string.splitter));
                }
                String name = assign_info.get(i);
                // An empty name still gets a splitter in front of it, which can leave two
                // splitters side by side; responseJson already drops empty names, so this only
                // matters when the list is filled some other way.
                if(!TextUtils.isEmpty(name)){
                    sb.append(name);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return groupInfo != null ? groupInfo.hashCode() : 0;
    }

    public boolean isOuter() {
        return groupInfo != null && groupInfo.isOuter();
    }
    public boolean isOuterExpire() {
        return groupInfo != null && groupInfo.isOuterExpire();
    }

    @Override
    public void responseJson(String jsonString) {
        try {
            // A malformed string throws here, and the catch only logs it, so every field keeps its
            // previous value.
            JSONObject jsonObject = new JSONObject(jsonString);
            this.groupInfo = JsonParser.parseObject(jsonObject.optJSONObject("groupInfo"), GroupInfo.class);
            this.cooperator_list = JsonParser.parseList(jsonObject.optJSONArray("cooperator_list"), CooperateMember.class);
            JSONObject cooperationInfoJson = jsonObject.optJSONObject("cooperation_info");
            // A missing cooperation_info leaves cooperationInfo null and parsing goes on.
            this.cooperationInfo = cooperationInfoJson != null ? JsonUtil.Json2Object(cooperationInfoJson.toString(), CooperationInfo.class) : null;

            this.session_info = JsonParser.parseList(jsonObject.optJSONArray("session_info"), GroupCreateElementParticipate.class);

            this.sessionArr = JsonParser.parseList(jsonObject.optJSONArray("sessionArr"), SessionData.class);

            // A fresh list is made on each parse that reaches this line, so assign_info is empty
            // rather than null when the key is missing, and names from an earlier parse do not
            // build up.
            assign_info = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("assign_info");
            if(array != null){
                int length = array.length();
                for(int i=0;i < length;i ++){
                    final String optString = array.optString(i);
                    if(!TextUtils.isEmpty(optString)){
                        assign_info.add(optString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    /**
     * Copies references, not contents, so both objects share the same lists and info objects.
     * session_info and assign_info are not carried over.
     */
    public GroupData toGroupData() {
        GroupData groupData = new GroupData();
        groupData.groupInfo = groupInfo;
        groupData.cooperator_list = cooperator_list;
        groupData.cooperationInfo = cooperationInfo;
        groupData.sessionArr = sessionArr;
        UMULog.d("GroupCreate", "toGroupData:cooperationInfo " + cooperationInfo);
        return groupData;
    }
}
