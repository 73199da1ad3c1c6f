/*
 * Ties the course edit screen to the code that drives it through one interface. Its getters read
 * the form and its setters fill it. Business data comes first: cover, title, description,
 * schedule, lecturers, categories, enrollment, group, skin data, knowledge points, tags,
 * visibility and skin. UI controls follow: loading, messages, the submit and save buttons, and the
 * editing state.
 */
package com.melsanor.course.edit.fragment;

import androidx.annotation.NonNull;

import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.Skin;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSkinData;
import com.melsanor.model.GroupType;
import com.melsanor.model.TimeBean;
import com.melsanor.support.framework.Destroyable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fields of the course edit form; getters read the current form state and setters push values
 * into it.
 */
public interface CourseFormFields extends Destroyable {
    // 业务相关

    // 封面
    String getCoverUrl();

    /**
     * Lets the form record separately whether the cover was replaced, instead of only reading its
     * URL.
     */
    boolean isCoverChanged();

    void setCoverChanged(boolean changed);

    // 标题
    String getCourseTitle();

    void setCourseTitle(String title);

    // 描述
    String getCourseDescription();

    boolean isValid();

    String getDescription();

    // 时间
    void setTimeList(ArrayList<TimeBean> timeList);

    // 老师
    List<Lecturer> getRemovedLecturers();

    /**
     * Holds the lecturer changes from the picker, set through setLecturers together with the
     * lecturer count.
     */
    List<Lecturer> getAddedLecturers();

    /**
     * The lists hold the lecturers added and removed in the lecturer picker.
     */
    void setLecturers(int lecturerCount, List<Lecturer> addedLecturers, List<Lecturer> removedLecturers);

    // 类别
    List<CourseCategory> getCategoryOptions();

    List<CourseCategory> getCourseCategories();

    void setCategories(List<CourseCategory> categories);

    // 报名信息
    void setEnroll(Enroll enroll);

    void setStudentCount(int studentCount);

    int getStudentCount();

    boolean isFreeCourse();

    String getGroupId();

    void setGroupId(String groupId);

    String getGroupName();

    void setGroupName(String groupName);

    int getLecturerCount();

    void removeCategory(int index);

    List<GroupType> getGroupTypes();

    void setGroupTypes(List<GroupType> groupTypes);

    GroupData getGroupData();

    Map<Integer, GroupSkinData> getGroupSkinMap();

    void setGroupSkinMap(Map<Integer, GroupSkinData> groupSkinMap);

    // 知识点信息
    boolean hasKnowledgePoints();

    void setKnowledgePoints(List<KnowledgePoint> knowledgePoints);

    boolean isTagEditable();

    void setEnrollEnabled(boolean enabled);

    void setTagList(List<String> tagList);

    void setPublic(boolean isPublic);

    boolean isPrivate();

    void setGroupInfo(GroupInfo groupInfo);

    /**
     * Callers may use the result without a null check, because the implementation must always
     * return a Skin.
     */
    @NonNull
    Skin getSkin();

    void setSkin(Skin skin);

    // UI相关
    void showLoading();

    void showMessage(String msg, boolean finish);

    void setSubmitEnabled(boolean enabled);

    /**
     * Submit and save are toggled separately, so either can be enabled while the other is not.
     */
    void setSaveEnabled(boolean enabled);

    boolean isLoading();

    boolean isEditing();
}
