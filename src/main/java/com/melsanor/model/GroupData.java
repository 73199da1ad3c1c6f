/*
 * Holds one group as the app keeps it: group info, enrollment, cooperators, categories,
 * cooperation info, sessions and lecturer data. Most queries read through groupInfo and return
 * false or null when it is missing. The role checks compare teacher ids with TeacherConfig's
 * current teacher id. Equality, hashing and ordering all depend on groupInfo.groupId. simple and
 * toGroupCreate copy a subset of the fields by reference.
 */
package com.melsanor.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.cooperate.model.CooperationInfo;
import com.melsanor.json.adapter.SafeArrayDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupData implements Serializable, Comparable<GroupData> {

    private static final long serialVersionUID = 1L;
    public static final String[] CORRECT_PARAMS = {"weikeStat", "setupInfo", "setup", "extend",
            "number", "weikeResult", "listenerInfo", "listening", "listened", "enroll", "share",
            "videoResourceInfoE", "hopereply_info", "group_info", "group_count",
            "questionExplain", "questionPrompt", "im_room_setup"
    };

    public GroupInfo groupInfo;
    public Enroll enroll;
    public String cooperator_num;
    private List<Lecturer> lecturers;
    private int lecturerNum;
    public List<CooperateMember> cooperator_list;
    @JsonAdapter(SafeArrayDeserializer.class)
    public List<CourseCategory> categoryArr;

    @SerializedName("cooperation_info")
    public CooperationInfo cooperationInfo;

    public List<SessionData> sessionArr;

    public int allow_chat_code;

    /**
     * Returns null for null input. Otherwise it builds a new object that shares six field
     * references with from, while lecturers, lecturerNum and allow_chat_code keep their defaults.
     */
    public static GroupData simple(GroupData from){
        if(from == null){
            return null;
        }
        final GroupData groupData = new GroupData();
        groupData.groupInfo = from.groupInfo;
        groupData.enroll = from.enroll;
        groupData.cooperator_num = from.cooperator_num;
        groupData.categoryArr = from.categoryArr;
        groupData.cooperator_list = from.cooperator_list;
        groupData.cooperationInfo = from.cooperationInfo;

        // Unlike the other fields, the session list is rebuilt as a new ArrayList of
        // SessionData.simple results in the same order; a null list stays null.
        List<SessionData> sessionArr = from.sessionArr;
        if(sessionArr != null){
            final ArrayList<SessionData> list = new ArrayList<>();
            int size = sessionArr.size();
            for(int i=0;i < size;i ++){
                list.add(SessionData.simple(sessionArr.get(i)));
            }
            groupData.sessionArr = list;
        }
        return groupData;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GroupData other = (GroupData) obj;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GroupData)) {
            return false;
        }
        // Two objects are equal only when both have a non-null groupId and the ids match. A
        // missing groupId on either side makes them unequal, unless they are the same instance,
        // which is caught above.
        String needCompare = other.groupInfo != null ? other.groupInfo.groupId : null;
        if (needCompare != null && this.groupInfo != null && this.groupInfo.groupId != null) {
            return this.groupInfo.groupId.equals(needCompare);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 whenever groupId is missing, which matches equals, since such objects only
        // equal themselves.
        return groupInfo != null && groupInfo.groupId != null ? groupInfo.groupId.hashCode() : 0;
    }


    public String getBackgroundUrl() {
        if (groupInfo != null) {
            String groupBackgroundUrl = groupInfo.getBackgroundImg();
            // Falls back to headImg only when the background is empty and a groupId exists. With
            // an empty groupId, it returns the empty or null background as it is.
            if (TextUtils.isEmpty(groupBackgroundUrl) && !TextUtils.isEmpty(groupInfo.groupId)) {
                groupBackgroundUrl = getCoverUrl();
            }
            return groupBackgroundUrl;
        }
        return null;
    }

    public String getCoverUrl() {
        if (groupInfo != null) {
            return groupInfo.headImg;
        }
        return null;
    }

    /**
     * With a non-empty cooperator list, returns the name of the member whose teacherId matches the
     * group's teacherId, or null if none matches. With no cooperators, it returns the current
     * teacher's name only when isCreate holds.
     */
    public String getCreateName() {
        String createName = null;
        if (cooperator_list != null && !cooperator_list.isEmpty()) {
            for (CooperateMember cooperateMember : cooperator_list) {
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.teacherId) && groupInfo.teacherId.equals(cooperateMember.teacherId)) {
                    createName = cooperateMember.getName();
                    break;
                }
            }
        }else {
            if(isCreate()){
                createName = TeacherConfig.getTeacherName();
            }
        }
        return createName;
    }

    public int getLecturerNum() {
        return lecturerNum;
    }

    public List<Lecturer> getLecturers() {
        return lecturers;
    }

    public void setLecturerNum(int lecturerNum) {
        this.lecturerNum = lecturerNum;
    }

    public void setLecturers(List<Lecturer> lecturers) {
        this.lecturers = lecturers;
    }

    @Nullable
    public String getOwnerEnterpriseId() {
        return groupInfo == null ? null : groupInfo.owner_enterprise_id;
    }

    public boolean isCreate() {
        return groupInfo != null && !TextUtils.isEmpty(groupInfo.teacherId) && groupInfo.teacherId.equals(TeacherConfig.getTeacherId());
    }

    public boolean isDemo() {
        return groupInfo != null && !TextUtils.isEmpty(groupInfo.source) && groupInfo.source.equals("1");
    }

    public boolean isEmigrated() {
        return groupInfo != null && groupInfo.setup != null && groupInfo.setup.isEmigrated();
    }

    /**
     * With a non-empty cooperator list, the result is false only if the current teacher's id is in
     * that list, and groupInfo.teacherId is ignored. For example, a list with ids [x, y] and a
     * current id of z gives true.
     */
    public boolean isStudent() {
        if(cooperator_list != null && !cooperator_list.isEmpty()){
            for (CooperateMember cooperateMember : cooperator_list) {
                if (!TextUtils.isEmpty(cooperateMember.teacherId) && cooperateMember.teacherId.equals(TeacherConfig.getTeacherId())) {
                    return false;
                }
            }
            return true;
        }
        // With no cooperators, this is exactly the negation of isCreate, including the true result
        // when groupInfo or its teacherId is missing.
        return groupInfo == null || TextUtils.isEmpty(groupInfo.teacherId) || !groupInfo.teacherId.equals(TeacherConfig.getTeacherId());
    }

    /**
     * Creates an empty GroupInfo when none exists so the value has somewhere to go; the new info
     * has no groupId, so this object still equals only itself.
     */
    public void setBackgroundUrl(String backgroundUrl) {
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
        }
        groupInfo.setBackgroundImg(backgroundUrl);
    }

    public void setCoverUrl(String coverUrl) {
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
        }
        groupInfo.headImg = coverUrl;
    }

    /**
     * Mirrors GroupCreate.toGroupData: only the same four fields move across, and they are shared
     * by reference.
     */
    public GroupCreate toGroupCreate() {
        GroupCreate groupCreate = new GroupCreate();
        groupCreate.groupInfo = groupInfo;
        groupCreate.cooperator_list = cooperator_list;
        groupCreate.cooperationInfo = cooperationInfo;
        groupCreate.sessionArr = sessionArr;
        return groupCreate;
    }

    @Override
    public int compareTo(GroupData groupData) {
        if(groupData != null && groupData.groupInfo != null){
            // Orders by groupId alone, so equal groups compare as 0, as equals has it.
            return groupInfo.groupId.compareTo(groupData.groupInfo.groupId);
        }
        // Reached when the argument or its groupInfo is null; it then reports this object as the
        // greater one.
        return 1;
    }
}
