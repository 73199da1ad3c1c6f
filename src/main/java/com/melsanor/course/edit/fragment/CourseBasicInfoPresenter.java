/*
 * Passes the basic-info page's reads and writes through to a GroupEditForm model, adding little
 * logic of its own. Each delegating method's body, not the method's own name, tells which model
 * value it touches. Two setters also reach the attached CourseTagView: setGroupInfo clears its
 * tags and setColorIndex hides its tag editor, each only while a view is attached.
 * getSelectedTypesText and isSyncEnabled build their results here from model data.
 */
package com.melsanor.course.edit.fragment;

import android.text.TextUtils;

import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.Skin;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.CourseCategoryTag;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSkinData;
import com.melsanor.model.GroupType;

import java.util.List;
import java.util.Map;

import mvp.BasePresenter;

/**
 * Presenter of the course basic-info page: reads and writes the editor's form state and tells the
 * page when the colour or the enroll state changed.
 */
public class CourseBasicInfoPresenter extends BasePresenter<CourseTagView, GroupEditForm> {

    public CourseBasicInfoPresenter(GroupEditForm form) {
        // view stays null until one is attached, which is why the setters below check it.
        model = form;
    }

    /**
     * Only detaches the view; the model is kept.
     */
    public void release() {
        detachView();
    }

    public GroupData getGroupData() {
        return model.getGroupData();
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        model.setGroupInfo(groupInfo);
        if (view != null) {
            // Clears the tags so the view does not keep showing tags from the replaced info.
            view.clearTags();
        }
    }

    public String getGroupId() {
        return model.getGroupId();
    }

    /** Group id for pages that save by themselves; none while the course is not created yet. */
    public String getGroupNote() {
        return model.getDescription();
    }

    // 封面
    public String getGroupTitle() {
        return model.getGroupName();
    }

    public void setGroupTitle(String cover) {
        model.setGroupName(cover);
    }

    // 背景
    public String getDescription() {
        // Returns the model's getCourseTitle value; the model's getDescription is reached through
        // getGroupNote instead.
        return model.getCourseTitle();
    }

    public void setGroupName(String background) {
        model.setGroupId(background);
    }

    // 课程形式
    public List<GroupType> getGroupTypes() {
        return model.getGroupTypes();
    }

    public void setGroupTypes(List<GroupType> groupTypes) {
        model.setGroupTypes(groupTypes);
    }

    public String getOtherTypeName() {
        return model.getCoverUrl();
    }

    public void setDescription(String otherName) {
        model.setCourseTitle(otherName);
    }

    public String getSelectedTypesText() {
        // Joins the names of the selected types with " / ". A selected type flagged other uses the
        // model's getCoverUrl text when it is non-empty, and its own name otherwise. For example,
        // selected "A" plus an other type with text "Workshop" gives "A / Workshop"; a null list
        // or no selection gives "".
        StringBuilder builder = new StringBuilder();
        List<GroupType> types = model.getGroupTypes();
        if (types != null) {
            for (GroupType type : types) {
                if (!type.isSelect) {
                    continue;
                }
                String name = type.other && !TextUtils.isEmpty(model.getCoverUrl()) ? model.getCoverUrl() : type.name;
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(name);
            }
        }
        return builder.toString();
    }

    // 内容分类
    public List<CourseCategory> getCategories() {
        return model.getCategoryOptions();
    }

    public List<CourseCategoryTag> getCategoryTags() {
        // Tags are built by CourseCategoryTag.expand from the model's current course categories.
        return CourseCategoryTag.expand(model.getCourseCategories());
    }

    public void showCategories(List<CourseCategory> categories) {
        model.setCategories(categories);
    }

    public void removeCategory(int removedIndex) {
        // The index is a position in the model's category list.
        model.removeCategory(removedIndex);
    }

    public boolean isInputComplete() {
        return model.isCoverChanged();
    }

    // 颜色
    public int getColorIndex() {
        return model.getStudentCount();
    }

    public void setColorIndex(int colorIndex) {
        model.setStudentCount(colorIndex);
        if (view != null) {
            // The tag editor is hidden only while a view is attached; the index is stored either
            // way.
            view.hideTagEditor();
        }
    }

    // 课程类型: 私有 (OJT) 或普通
    public boolean isPrivate() {
        return model.isPrivate();
    }

    public boolean isDraftSaved() {
        // Reads the same model value as isPrivate, so the two always agree.
        return model.isPrivate();
    }

    public void setVisibleToStudents(boolean ojt) {
        model.setCoverChanged(ojt);
    }

    // 皮肤
    public Skin getSkin() {
        return model.getSkin();
    }

    public void setSkin(Skin skin) {
        model.setSkin(skin);
    }

    public Map<Integer, GroupSkinData> getGroupSkinMap() {
        return model.getGroupSkinMap();
    }

    public void showSkinOptions(Map<Integer, GroupSkinData> skins) {
        model.setGroupSkinMap(skins);
    }

    public boolean isCopyAllowed() {
        return model.isLoading();
    }

    public void setPublicVisible(boolean showBanner) {
        model.setEnrollEnabled(showBanner);
    }

    // 导师
    public int getLecturerCount() {
        return model.getLecturerCount();
    }

    public List<Lecturer> getAddedLecturers() {
        return model.getAddedLecturers();
    }

    public List<Lecturer> getRemovedLecturers() {
        return model.getRemovedLecturers();
    }

    public void setLecturerLists(int lecturerCount, List<Lecturer> added, List<Lecturer> removed) {
        // The count and both lecturer lists are handed over together in one call.
        model.setLecturers(lecturerCount, added, removed);
    }

    // 简介
    public void setTitleWithFlag(String desc, boolean remindOnFirstVisit) {
        model.showMessage(desc, remindOnFirstVisit);
    }

    // 知识点
    public void showKnowledgePoints(List<KnowledgePoint> knowledgePoints) {
        model.setKnowledgePoints(knowledgePoints);
    }

    // 报名
    public boolean isSelectable() {
        return model.isFreeCourse();
    }

    // 重复学习
    public void resetForm() {
        model.showLoading();
    }

    public boolean isCourseLocked() {
        return model.isEditing();
    }

    public boolean isPaid() {
        return model.isTagEditable();
    }

    public void setNotifyEnabled(boolean repeatLearn) {
        model.setSubmitEnabled(repeatLearn);
    }

    public boolean isSyncEnabled() {
        GroupData data = model.getGroupData();
        // True only when the data, its groupInfo and a repetitiveCourseLock equal to 1 are all
        // present; any missing part or any other value gives false.
        return data != null && data.groupInfo != null && data.groupInfo.repetitiveCourseLock == 1;
    }

    /** 复制: "0" can switch repeat learning, "1" has a certificate, "2" is assigned. */
    public String getGroupName() {
        return model.getCourseDescription();
    }

    // 更多设置 / 标签 changes that count as an edit
    public void setEditable(boolean changed) {
        model.setPublic(changed);
    }

    public void setTagsDirty(boolean dirty) {
        model.setSaveEnabled(dirty);
    }
}
