/*
 * Holds the edit state of a course group form and reads and writes it through the GroupData object
 * owned by a GroupEditHost. Most setters write straight into that object's GroupInfo or GroupSetup
 * and silently do nothing when a level of it is missing. A few values live only in this form: the
 * theme color index, the offline flag, the lecturer deltas, the lock and publish flags, the
 * category options and the known session tags. hasChanges compares all of these against the host's
 * original data. loadCategories fills the category options asynchronously. setOriginalDesc and
 * setSessionTags should be called before setTagList, because setTagList reads both.
 */
package com.melsanor.course.edit.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.Skin;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;
import com.melsanor.model.GroupSkinData;
import com.melsanor.model.GroupType;
import com.melsanor.model.PaymentBean;
import com.melsanor.model.SessionTag;
import com.melsanor.model.TimeBean;
import com.melsanor.model.certificate.EnterpriseCertificate;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.net.NetworkCallback;
import app.media4.DateTimeUtil;
import app.callbacks.ValueCallback2;
import app.groupcover.GroupCoverHelper;
import conversion.FlagConverter;
import cover.SessionGroup;
import rules.GroupRules;

public class CourseEditForm implements CourseFormFields {

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Supplies the current and original group data, the edit mode and the group id; every data
     * read goes through it rather than through a cached copy.
     */
    @NonNull
    private final GroupEditHost host;
    /**
     * When true, hasChanges reports a change no matter what the fields hold.
     */
    private boolean publishing;
    /**
     * Compared in hasChanges as type 2 when true and 1 when false against the original group type.
     */
    private boolean offline;
    /**
     * Stays null until setLecturers runs; while null, getLecturerCount falls back to the count in
     * the group data.
     */
    private Integer lecturerCount;
    /**
     * Set by removeCategory and setCategories and never reset, so a single category edit keeps
     * hasChanges true.
     */
    private boolean categoriesEdited;
    /**
     * Starts from the color stored for the group id and is compared in hasChanges against the
     * original setup's parsed themeColor.
     */
    private int themeColorIndex;
    /**
     * Options from the last successful category load; null until loadCategories succeeds.
     */
    private List<CourseCategory> categories;
    private List<Lecturer> removedLecturers;
    private List<Lecturer> addedLecturers;
    /**
     * Filled lazily from the cached JSON by getGroupTypes, or replaced by setGroupTypes.
     */
    private List<GroupType> groupTypes;
    private String otherLessonType;
    /**
     * A snapshot taken by showLoading, so isEditing returns a stale value until showLoading runs
     * again.
     */
    private boolean repetitiveEnabled;
    /**
     * Captured once in the constructor, so later setStudentCount calls never change it.
     */
    private final int originalThemeColor;
    /**
     * The known tags that setTagList reuses when a typed tag matches one of them.
     */
    private ArrayList<SessionTag> sessionTags;

    public CourseEditForm(@NonNull GroupEditHost host) {
        this.host = host;
        // An empty group id is replaced with "-1" on the host before the color lookup, so the
        // lookup and later getGroupId calls never see an empty id.
        if (TextUtils.isEmpty(host.getGroupId())) {
            host.setGroupId("-1");
        }
        originalThemeColor = themeColorIndex = GroupColor.getGroupColorIndex(host.getGroupId());
    }

    /**
     * Writes the index of the first selected group type, as a string, into lesson_type. For
     * example, a selected type with index 3 gives "3". If no type is selected, lesson_type keeps
     * its old value.
     */
    private void updateLessonType() {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        for (GroupType groupType : groupTypes) {
            if (groupType.isSelect) {
                groupInfo.lesson_type = String.valueOf(groupType.index);
                break;
            }
        }
    }

    /**
     * With selected true, the flattened input is appended to the current categoryArr; with false,
     * it replaces that list. In both cases the result is capped at the first 10 entries and stored
     * as a new list. For example, 8 existing plus 5 new gives 13, and only the first 10 are kept.
     * Empty or null input returns early, so the current list is left untouched.
     */
    private void mergeCategories(boolean selected, List<CourseCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        final List<CourseCategory> flatten = CourseCategory.flatten(categories);
        final GroupData data = getGroupData();
        List<CourseCategory> arrayList = null;
        if (selected) {
            // This is the live list, so addAll below also changes it before the capped copy
            // replaces it.
            arrayList = data.categoryArr;
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.addAll(flatten);
        int count = Math.min(arrayList.size(), 10);
        data.categoryArr = new ArrayList<>(arrayList.subList(0, count));
    }

    @Override
    public String getCourseTitle() {
        final GroupData data = getGroupData();
        if (data == null) {
            return null;
        }
        final GroupInfo groupInfo = data.groupInfo;
        return groupInfo == null ? null : groupInfo.getBackgroundImg();
    }

    @Override
    public void setGroupSkinMap(Map<Integer, GroupSkinData> groupSkinMap) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        final GroupSetup setup = groupInfo.setup;
        if (setup == null) {
            return;
        }
        setup.setSkinData(groupSkinMap);
    }

    /**
     * Returns true at the first field that differs between the current and original group data,
     * and false when either side or either GroupInfo is missing. String fields go through
     * TeacherConfig.isStringDifferent. Enroll objects count as changed when exactly one side is
     * null. The form-only flags are also checked here: locked, publishing, the offline type, the
     * lecturer deltas and categoriesEdited.
     */
    public boolean hasChanges() {
        final GroupData original = host.getOriginalGroupData();
        final GroupData current = getGroupData();
        if (original == null || current == null) {
            return false;
        }

        final GroupInfo currentGroupInfo = current.groupInfo;
        final GroupInfo originalGroupInfo = original.groupInfo;

        if (currentGroupInfo == null || originalGroupInfo == null) {
            return false;
        }

        // Check session description
        if (TeacherConfig.isStringDifferent(currentGroupInfo.desc, originalGroupInfo.desc)) {
            return true;
        }

        // Check session enroll
        final Enroll currentSessionEnroll = current.enroll;
        final Enroll originalSessionEnroll = original.enroll;
        if (currentSessionEnroll != null && originalSessionEnroll != null) {
            // Check session enroll status
            if (TeacherConfig.isStringDifferent(currentSessionEnroll.status, originalSessionEnroll.status)) {
                return true;
            }

            // Check session payment
            final PaymentBean currentPayment = currentSessionEnroll.payment;
            final PaymentBean originalPayment = originalSessionEnroll.payment;
            if (TeacherConfig.isExactlyOneNull(currentPayment, originalPayment) ||
                    (currentPayment != null &&
                            originalPayment != null &&
                            TeacherConfig.isStringDifferent(currentPayment.amount, originalPayment.amount)
                    )) {
                return true;
            }
            if (TeacherConfig.isIntegerDifferent(currentSessionEnroll.autoCheck,
                    originalSessionEnroll.autoCheck)) {
                return true;
            }
            if (TeacherConfig.isStringDifferent(currentSessionEnroll.desc, originalSessionEnroll.desc)) {
                return true;
            }
        } else if (currentSessionEnroll != null || originalSessionEnroll != null) {
            return true;
        }

        // Set through setSaveEnabled; when true, this forces the form to count as changed.
        if (locked) {
            return true;
        }

        if (publishing) {
            return true;
        }

        // Check cover and background image
        if (TeacherConfig.isStringDifferent(original.getCoverUrl(), getGroupName())) {
            return true;
        }
        // Compares the original background URL with the current background image returned by
        // getCourseTitle.
        if (TeacherConfig.isStringDifferent(original.getBackgroundUrl(), getCourseTitle())) {
            return true;
        }

        // Check Course Setting
        GroupSetup originalInfoSetup = originalGroupInfo.setup;
        // A missing original setup is treated as a default GroupSetup, so its themeColor and skin
        // defaults take part in the comparison.
        if (originalInfoSetup == null) {
            originalInfoSetup = new GroupSetup();
        }
        GroupSetup infoSetup = currentGroupInfo.setup;
        if (infoSetup == null) {
            // A missing current setup falls back to the original, so the skin and banner checks
            // below cannot differ in that case.
            infoSetup = originalInfoSetup;
        }
        if (NumberUtil.parseInt(originalInfoSetup.themeColor) != themeColorIndex) {
            return true;
        }
        // Treats "0" and null as the same member value, so "0" against null counts as unchanged.
        String currentGroupMember = "0".equals(currentGroupInfo.coursePerson) ? null : currentGroupInfo.coursePerson;
        String originalGroupMember = "0".equals(originalGroupInfo.coursePerson) ? null : originalGroupInfo.coursePerson;
        if (TeacherConfig.isStringDifferent(currentGroupMember, originalGroupMember)) {
            return true;
        }
        // Sizes are compared first, so the loop below can index both lists with the same i without
        // running past the shorter one.
        if (TeacherConfig.isListSizeDifferent(currentGroupInfo.groupTime, originalGroupInfo.groupTime)) {
            return true;
        }

        if (currentGroupInfo.groupTime != null && originalGroupInfo.groupTime != null) {
            for (int i = 0, c = currentGroupInfo.groupTime.size(); i < c; i++) {
                final TimeBean currentTimeBean = currentGroupInfo.groupTime.get(i);
                final TimeBean originalTimeBean = originalGroupInfo.groupTime.get(i);
                if (TeacherConfig.isStringDifferent(currentTimeBean.startTime, originalTimeBean.startTime) ||
                        TeacherConfig.isStringDifferent(currentTimeBean.endTime, originalTimeBean.endTime)) {
                    return true;
                }
            }
        }

        if (TeacherConfig.isStringDifferent(currentGroupInfo.startTime, originalGroupInfo.startTime)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.endTime, originalGroupInfo.endTime)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.province, originalGroupInfo.province)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.city, originalGroupInfo.city)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.customerName, originalGroupInfo.customerName)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.address, originalGroupInfo.address)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.contact, originalGroupInfo.contact)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.groupRemark, originalGroupInfo.groupRemark)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.contactPhone, originalGroupInfo.contactPhone)) {
            return true;
        }
        // Maps the offline flag to 2 and online to 1. For example, with offline true and an
        // original type of 1, the form counts as changed.
        if ((offline ? 2 : 1) != originalGroupInfo.type) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.lesson_type, originalGroupInfo.lesson_type)) {
            return true;
        }
        if (TeacherConfig.isStringDifferent(currentGroupInfo.other_lesson_type, originalGroupInfo.other_lesson_type)) {
            return true;
        }

        // Any non-empty added or removed lecturer list counts as a change, even if it matches the
        // original.
        if (addedLecturers != null && !addedLecturers.isEmpty()) {
            return true;
        }
        if (removedLecturers != null && !removedLecturers.isEmpty()) {
            return true;
        }

        // Check skin and banner
        if (originalInfoSetup.getSkin() != infoSetup.getSkin()) {
            return true;
        }

        if (originalInfoSetup.showBanner() != infoSetup.showBanner()) {
            return true;
        }
        // Reached only when every field matches, so the result then depends only on whether
        // categories were edited.
        return categoriesEdited;
    }

    @Override
    public void setLecturers(int lecturerCount, List<Lecturer> addedLecturers, List<Lecturer> removedLecturers) {
        this.lecturerCount = lecturerCount;
        this.addedLecturers = addedLecturers;
        this.removedLecturers = removedLecturers;
    }

    @Override
    public boolean isEditing() {
        return repetitiveEnabled;
    }

    /**
     * Returns "2" when isAssigned is one, "1" when an enterprise certificate exists with a
     * non-zero status, and "0" otherwise, including when the data is missing.
     */
    @Override
    public String getCourseDescription() {
        final GroupData data = getGroupData();
        if (data == null) {
            return "0";
        }

        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return "0";
        }

        if (FlagConverter.isOne(groupInfo.isAssigned)) {
            return "2";
        }
        final EnterpriseCertificate enterpriseCertificate = data.groupInfo.enterpriseCertificate;
        return enterpriseCertificate == null || enterpriseCertificate.status == 0 ? "0" : "1";
    }

    @Override
    public String getCoverUrl() {
        return otherLessonType;
    }

    @Override
    public void setEnroll(Enroll enroll) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }

        data.enroll = enroll;
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null || enroll == null) {
            return;
        }

        groupInfo.enrollId = enroll.enrollId;
        groupInfo.enrollStatus = enroll.status;
    }

    @Override
    public void showLoading() {
        repetitiveEnabled = isValid() && isTagEditable();
    }

    @Override
    public void setGroupInfo(GroupInfo groupInfo) {
        final GroupData data = getGroupData();
        if (data == null || groupInfo == null) {
            return;
        }
        data.groupInfo = groupInfo;
    }

    @Override
    public GroupData getGroupData() {
        return host.getGroupData();
    }

    @Override
    public void setKnowledgePoints(List<KnowledgePoint> data) {
        getGroupData().groupInfo.knowledgePoints = data;
    }

    @Override
    public boolean hasKnowledgePoints() {
        if (!TeacherConfig.hasEnterpriseCertificate()) {
            return false;
        }
        if (!TeacherConfig.isManagerRole()) {
            return false;
        }

        if (!isValid()) {
            return true;
        }

        final GroupData groupData = getGroupData();
        if (groupData == null) {
            return false;
        }

        final GroupInfo groupInfo = groupData.groupInfo;
        if (groupInfo == null) {
            return false;
        }

        if (groupInfo.isOuter()) {
            return false;
        }

        return GroupRules.canEditKnowledgePoints(groupData.groupInfo);
    }

    @Override
    public void setEnrollEnabled(boolean enroll) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        final GroupSetup setup = groupInfo.setup;
        if (setup == null) {
            return;
        }
        setup.setShowBanner(enroll);
    }

    /**
     * Same loader as loadAssistants, but passes 1 where that method passes 0.
     */
    public void loadLecturers(@NonNull ValueCallback2<List<SessionGroup>> callback) {
        GroupCoverHelper.loadGroupCoversNonNull(1, callback);
    }

    @Override
    public int getStudentCount() {
        return themeColorIndex;
    }

    /**
     * On success, the categories are HTML-unescaped and stored as the options. The currently
     * selected categories are then unescaped and re-stored, flattened and capped at 10, through
     * mergeCategories. Finally the callback receives the options. On failure, the callback
     * receives null and the previous options stay in place.
     */
    public void loadCategories(@NonNull ValueCallback2<List<CourseCategory>> callback) {
        GroupSessionUtil.loadCourseCategories(new NetworkCallback<List<CourseCategory>>() {
            @Override
            public void onSuccess(boolean cached, List<CourseCategory> data) {
                if (data == null) {
                    data = new ArrayList<>();
                }
                for (CourseCategory category : data) {
                    category.htmlUnescape();
                }
                categories = data;

                List<CourseCategory> selectedCategories = getGroupData().categoryArr;
                if (selectedCategories == null) {
                    selectedCategories = new ArrayList<>();
                }

                for (CourseCategory category : selectedCategories) {
                    category.htmlUnescape();
                }
                // Passing false replaces categoryArr instead of appending to it. An empty
                // selection leaves categoryArr as it was, even when that is null.
                mergeCategories(false, selectedCategories);
                callback.callback(getCategoryOptions());
            }

            @Override
            public void onFailure(String code, String message) {
                callback.callback(null);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadAssistants(@NonNull ValueCallback2<List<SessionGroup>> callback) {
        GroupCoverHelper.loadGroupCoversNonNull(0, callback);
    }

    /**
     * The baseline for setTagList's check of whether the description changed.
     */
    private String originalDesc;

    public void setOriginalDesc(String desc) {
        originalDesc = desc;
    }

    @Override
    public void setSaveEnabled(boolean locked) {
        this.locked = locked;
    }

    private boolean locked;

    public void setSessionTags(ArrayList<SessionTag> tags) {
        sessionTags = tags;
    }

    @Override
    public boolean isPrivate() {
        return offline;
    }

    @NonNull
    @Override
    public Skin getSkin() {
        final GroupData data = getGroupData();
        if (data == null) {
            return Skin.NORMAL;
        }

        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return Skin.NORMAL;
        }

        final GroupSetup setup = groupInfo.setup;
        return setup == null ? Skin.NORMAL : setup.getSkin();
    }

    @Override
    public boolean isFreeCourse() {
        final GroupData data = getGroupData();
        return data != null && Enroll.isOpen(data.enroll);
    }

    @Override
    public boolean isTagEditable() {
        final GroupData data = getGroupData();
        UMULog.d("isRepetitiveMode", data == null ? "null" : data.toString());
        if (data == null) {
            return false;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return false;
        }

        return FlagConverter.isOne(groupInfo.isRepetitiveMode);
    }

    @Override
    public int getLecturerCount() {
        // A lecturer count set through setLecturers takes precedence over the count stored in
        // the group data.
        if (lecturerCount != null) {
            return lecturerCount;
        }
        final GroupData data = getGroupData();
        if (data == null) {
            return 0;
        }
        return data.getLecturerNum();
    }

    @Override
    public void removeCategory(int index) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final List<CourseCategory> courseCategories = data.categoryArr;
        if (courseCategories == null) {
            return;
        }

        if (index > -1 && courseCategories.size() > index) {
            data.categoryArr.remove(index);
            categoriesEdited = true;
        }
    }

    @Override
    public void setGroupName(String groupCover) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.headImg = groupCover;
    }

    @Override
    public void setGroupId(String groupId) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.setBackgroundImg(groupId);
    }

    @Override
    public boolean isCoverChanged() {
        final GroupData data = getGroupData();
        if (data == null) {
            return false;
        }
        final GroupInfo groupInfo = data.groupInfo;
        return groupInfo != null && groupInfo.canEditContentType();
    }

    @Override
    public List<GroupType> getGroupTypes() {
        if (groupTypes == null) {
            final TypeToken typeToken = new TypeToken<List<GroupType>>() {
            };
            groupTypes = JsonUtil.Json2ListObject(SessionDisplayHelper.getCachedGroupTypes(), typeToken);
        }
        return groupTypes;
    }

    @Override
    public void setSubmitEnabled(boolean ready) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.isRepetitiveMode = ready ? 1 : 0;
    }

    @Override
    public boolean isLoading() {
        final GroupData data = getGroupData();
        if (data == null) {
            return true;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return true;
        }
        final GroupSetup setup = groupInfo.setup;
        return setup == null || setup.showBanner();
    }

    @Override
    public List<Lecturer> getAddedLecturers() {
        return addedLecturers;
    }

    @Override
    public boolean isValid() {
        return host.isEditMode();
    }

    @Override
    public String getGroupName() {
        final GroupData data = getGroupData();
        if (data == null) {
            return null;
        }
        final GroupInfo groupInfo = data.groupInfo;
        return groupInfo == null ? null : groupInfo.headImg;
    }

    @Override
    public String getGroupId() {
        return host.getGroupId();
    }

    @Override
    public void setCourseTitle(String content) {
        otherLessonType = content;
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.other_lesson_type = content;
    }

    @Override
    public void setSkin(Skin skin) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        final GroupSetup setup = groupInfo.setup;
        if (setup == null) {
            return;
        }
        setup.setSkin(skin);
    }

    @Override
    public void setTimeList(ArrayList<TimeBean> timeList) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.groupTime = timeList;
    }

    @Override
    public List<CourseCategory> getCourseCategories() {
        final GroupData data = getGroupData();
        return data == null ? null : data.categoryArr;
    }

    /**
     * The color index the form was constructed with, before any setStudentCount call.
     */
    public int getOriginalThemeColor() {
        return originalThemeColor;
    }

    @Override
    public void showMessage(String content, boolean checked) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        groupInfo.desc = content;
        final GroupSetup setup = groupInfo.setup;
        if (setup == null) {
            return;
        }
        setup.descFirstRemind = checked;
    }

    @Override
    public void setCoverChanged(boolean offline) {
        this.offline = offline;
    }

    @Override
    public void setTagList(List<String> tagList) {
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }

        final GroupInfo groupInfo = data.groupInfo;
        final String desc = groupInfo.desc;
        if (desc != null && !desc.equals(originalDesc)) {
            groupInfo.multiMediaType = "0";
        }

        // In create mode, the start and end days come from the first and last entries of
        // groupTime. The timestamps span from 00:00 on the first day to 23:59 on the last.
        if (!host.isEditMode()) {
            if (data.groupInfo.groupTime != null && !data.groupInfo.groupTime.isEmpty()) {
                groupInfo.startTime = data.groupInfo.groupTime.get(0).getGroupDay();
                if (!TextUtils.isEmpty(groupInfo.startTime)) {
                    groupInfo.stime = DateTimeUtil.toTimestamp(groupInfo.startTime + " 00:00");
                }
            }
            if (data.groupInfo.groupTime != null && !data.groupInfo.groupTime.isEmpty()) {
                groupInfo.endTime = data.groupInfo.groupTime.get(data.groupInfo.groupTime.size() - 1).getGroupDay();
                if (!TextUtils.isEmpty(groupInfo.endTime)) {
                    groupInfo.etime = DateTimeUtil.toTimestamp(groupInfo.endTime + " 23:59");
                }
            }
        }

        // Stays empty when tagList is null or empty, so the group's tags are then cleared.
        final ArrayList<SessionTag> representativeList = new ArrayList<>();

        if (tagList != null && !tagList.isEmpty()) {
            // Trimming and the set remove blanks and duplicates. For example, " a", "a" and ""
            // reduce to one "a".
            final HashSet<String> tagStringSet = new HashSet<>();
            String temp;
            for (String tagString : tagList) {
                temp = tagString.trim();
                if (!TextUtils.isEmpty(temp)) {
                    tagStringSet.add(temp);
                }
            }

            // Reuse known tags that match, create new ones for the rest
            String key;
            if (sessionTags != null) {
                for (SessionTag tag : sessionTags) {
                    if (tag == null) {
                        continue;
                    }

                    key = tag.tag;
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    key = key.trim();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    // Only the first known tag with a matching text is reused, because the text is
                    // removed from the set once matched.
                    if (tagStringSet.contains(key)) {
                        representativeList.add(tag);
                        tagStringSet.remove(key);
                    }
                }
            }

            // Typed tags with no known match become new tags with an empty first argument. Their
            // order follows the HashSet, not the input.
            for (String tag : tagStringSet) {
                representativeList.add(new SessionTag("", tag));
            }
        }

        groupInfo.tags = representativeList;
    }

    @Override
    public void setPublic(boolean isSubmit) {
        publishing = isSubmit;
    }

    @Override
    public Map<Integer, GroupSkinData> getGroupSkinMap() {
        final GroupData data = getGroupData();
        if (data == null) {
            return null;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return null;
        }
        final GroupSetup setup = groupInfo.setup;
        return setup == null ? null : setup.getSkinData();
    }

    @Override
    public List<Lecturer> getRemovedLecturers() {
        return removedLecturers;
    }

    @Override
    public List<CourseCategory> getCategoryOptions() {
        return categories;
    }

    @Override
    public String getDescription() {
        return host.getDescription();
    }

    @Override
    public void setCategories(List<CourseCategory> courseCategories) {
        categoriesEdited = true;
        mergeCategories(true, courseCategories);
    }

    @Override
    public void setGroupTypes(List<GroupType> groupTypes) {
        this.groupTypes = groupTypes;
        updateLessonType();
    }

    @Override
    public void setStudentCount(int index) {
        themeColorIndex = index;
        final GroupData data = getGroupData();
        if (data == null) {
            return;
        }
        final GroupInfo groupInfo = data.groupInfo;
        if (groupInfo == null) {
            return;
        }
        final GroupSetup setup = groupInfo.setup;
        if (setup == null) {
            return;
        }
        setup.themeColor = String.valueOf(index);
    }

    /**
     * Owns the group data that this form edits in place. getOriginalGroupData is the baseline that
     * hasChanges compares against.
     */
    public interface GroupEditHost {
        GroupData getGroupData();

        GroupData getOriginalGroupData();

        boolean isEditMode();

        String getGroupId();

        void setGroupId(String id);

        String getDescription();
    }
}
