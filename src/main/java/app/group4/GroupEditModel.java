/*
 * Holds the working state of a group edit screen and drives its three network flows.
 * setTabListener loads an existing group through GroupFetchCallback, sometimes
 * EnrollFetchCallback, then the category list. bindListener instead seeds a new group with
 * defaults and waits for three form loads. setPageListener uploads any local cover or background
 * image and then calls saveGroup, whose GroupSaveCallback reloads the saved group through
 * GroupReloadCallback. groupData is the copy being edited, originalGroupData a deep copy taken
 * after loading for change checks, and savedGroupData the group reloaded after a save.
 */
package app.group4;

import android.text.TextUtils;

import app.source.auth.SourceServiceFactory;
import app.net.NetworkCallback;
import app.upload.callback.ProgressUploadListener;

import mvp.ResultListener;

import cover.SessionGroup;
import cover.SessionOption;

import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.common.Lecturer;
import com.melsanor.course.edit.fragment.GroupEditForm;
import com.melsanor.course.edit.model.GroupSaveBean;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiEnrollGet;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;
import com.melsanor.model.GroupType;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ImageUtil2;
import com.melsanor.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupEditModel implements GroupView, GroupEditForm.GroupEditHost {

    @Override
    public void onDestroy() {
    }

    /**
     * Working copy that the form edits and the save sends. GroupFetchCallback sets it for an
     * existing group, and initGroupDefaults creates it for a new one.
     */
    GroupData groupData;
    /**
     * Deep copy of groupData taken after an existing group and its enroll have loaded. isJoined
     * compares titles against it, and setGroupName restores its title when an existing group's
     * title is cleared. Nothing in bindListener sets it, so isJoined returns false for a group
     * prepared there.
     */
    GroupData originalGroupData;
    /**
     * Group reloaded after a successful save, returned by getGroupInfo. It is left unchanged when
     * the save response has no usable id or when the reload fails.
     */
    GroupData savedGroupData;

    /**
     * Starts as the constructor argument and is replaced by the id in a save response.
     * GroupSaveCallback and getGroupName both treat "-1" as no id.
     */
    String groupId;

    /**
     * Fixed at construction from whether an id was given. Creating a group later updates groupId
     * but not this flag, so isPublished keeps reporting the mode the screen opened in.
     */
    private final boolean existingGroup;

    final GroupEditForm editForm;

    public GroupEditModel(String groupId) {
        this.groupId = groupId;
        this.existingGroup = !TextUtils.isEmpty(groupId);
        editForm = new GroupEditForm(this);
    }

    /**
     * Reports a failure and then ends the listener, and ignores a null listener. notifySuccess
     * uses the same on-then-end order, so end is always the listener's last call from these
     * helpers.
     */
    final void notifyFailure(String code, String message, ResultListener listener) {
        if (listener != null) {
            listener.onError(code, message);
            listener.end();
        }
    }

    /**
     * Used where no server code or message exists; it passes empty strings for both.
     */
    final void notifyUnknownFailure(ResultListener listener) {
        notifyFailure("", "", listener);
    }

    /**
     * Depth-first walk that appends only categories without children. For example, A with children
     * B and C plus a childless D yields [B, C, D]. A leaf already in results, compared by equals,
     * is not added again.
     */
    private void collectLeafCategories(List<CourseCategory> results, List<CourseCategory> categories) {
        if (results != null && categories != null && !categories.isEmpty()) {
            for (CourseCategory category : categories) {
                List<CourseCategory> children = category.sub_category;
                if (children != null && !children.isEmpty()) {
                    collectLeafCategories(results, children);
                } else if (!results.contains(category)) {
                    results.add(category);
                }
            }
        }
    }

    /**
     * Builds a GroupSaveBean around a clone of groupInfo, so the fields set for the request
     * (enroll and type) are written to the clone. It then posts the bean with GroupSaveCallback.
     * With no group info, or when cloning fails, it fails the listener without sending a request.
     */
    private void saveGroup(ResultListener listener) {
        if (groupData == null || groupData.groupInfo == null) {
            notifyUnknownFailure(listener);
            return;
        }

        GroupInfo snapshot;
        try {
            snapshot = groupData.groupInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            snapshot = null;
        }

        if (snapshot == null) {
            notifyUnknownFailure(listener);
            return;
        }

        GroupSaveBean saveBean = new GroupSaveBean();
        saveBean.groupInfo = snapshot;

        final Enroll enroll = groupData.enroll;

        // Carry enroll info into the request only when creating a new group
        if (!existingGroup && enroll != null) {
            snapshot.enrollId = enroll.enrollId;
            snapshot.enrollStatus = enroll.status;
        }

        // Type is 2 when the form marks the group private and 1 otherwise.
        snapshot.type = editForm.isPrivate() ? 2 : 1;

        // Only leaf categories are sent. They are the same objects as those in
        // groupData.categoryArr, so copying id into category_id also changes the working copy.
        if (groupData.categoryArr != null) {
            ArrayList<CourseCategory> leafCategories = new ArrayList<>();
            collectLeafCategories(leafCategories, groupData.categoryArr);
            for (CourseCategory category : leafCategories) {
                category.category_id = category.id;
            }
            saveBean.categoryArr = leafCategories;
        }

        // Added and removed lecturers are sent as new Lecturer objects built from getUmuId alone,
        // which leaves the form's own lists untouched.
        List<Lecturer> addedLecturers = editForm.getAddedLecturers();
        if (addedLecturers != null && !addedLecturers.isEmpty()) {
            ArrayList<Lecturer> toAdd = new ArrayList<>();
            for (Lecturer lecturer : addedLecturers) {
                toAdd.add(new Lecturer(lecturer.getUmuId()));
            }
            saveBean.setAddLecturers(toAdd);
        }

        List<Lecturer> removedLecturers = editForm.getRemovedLecturers();
        if (removedLecturers != null && !removedLecturers.isEmpty()) {
            ArrayList<Lecturer> toRemove = new ArrayList<>();
            for (Lecturer lecturer : removedLecturers) {
                toRemove.add(new Lecturer(lecturer.getUmuId()));
            }
            saveBean.setRemoveLecturers(toRemove);
        }

        // The enroll is kept on the callback so that a reloaded group without one can be given it
        // back.
        GroupSaveCallback callback = new GroupSaveCallback(this, listener, enroll);
        HttpRequestData.httpSaveGroup(saveBean, callback);
    }

    final void notifySuccess(ResultListener listener) {
        if (listener != null) {
            listener.onSuccess();
            listener.end();
        }
    }

    /**
     * Handles the reload after a save. Both outcomes report success to the original listener,
     * because the save has already succeeded. On failure, savedGroupData is left as it was.
     */
    static class GroupReloadCallback extends NetworkCallback<GroupData> {

        final GroupSaveCallback saveCallback;

        GroupReloadCallback(GroupSaveCallback saveCallback) {
            this.saveCallback = saveCallback;
        }

        @Override
        public void onSuccess(boolean cache, GroupData data) {
            // The reload response may lack enroll data, so the enroll captured when the save was
            // sent fills the gap.
            if (data.enroll == null) {
                data.enroll = saveCallback.enroll;
            }
            saveCallback.model.savedGroupData = data;
            saveCallback.model.notifySuccess(saveCallback.callback);
        }

        @Override
        public void onFailure(String code, String message) {
            saveCallback.model.notifySuccess(saveCallback.callback);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Receives the save response, adopts its group id and triggers a reload, so that
     * savedGroupData reflects the server's copy.
     */
    static class GroupSaveCallback extends NetworkCallback<GroupData> {

        final GroupEditModel model;
        final ResultListener callback;
        final Enroll enroll;

        GroupSaveCallback(GroupEditModel model, ResultListener callback, Enroll enroll) {
            this.model = model;
            this.callback = callback;
            this.enroll = enroll;
        }

        @Override
        public void onSuccess(boolean cached, GroupData data) {
            if (data != null && data.groupInfo != null) {
                model.groupId = data.groupInfo.groupId;
            }

            // Without a usable id (empty or "-1") no reload is possible, so success is reported
            // with savedGroupData unchanged.
            if (TextUtils.isEmpty(model.groupId) || "-1".equals(model.groupId)) {
                model.notifySuccess(callback);
                return;
            }

            ApiGroupGetWrap.getGroup(model.groupId, true, false, false, new GroupReloadCallback(this));
        }

        /**
         * Codes 40001, 40002 and 6008 return true here instead of reaching the superclass. The
         * presenter's save error handler gives each of these codes its own screen reaction.
         */
        @Override
        public boolean interceptToast(int code, String message) {
            switch (code) {
                case 40001:
                case 40002:
                case 6008:
                    return true;
                default:
                    return super.interceptToast(code, message);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            model.notifyFailure(code, message, callback);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Option lists from the assistant and lecturer loads in bindListener. Null means that load has
     * not returned yet, which applyDefaultSelections relies on. bindListener resets both lists to
     * null before loading.
     */
    private List<SessionOption> firstOptions;
    private List<SessionOption> secondOptions;

    /**
     * Runs after each of the two option loads and returns early until both lists exist, so it acts
     * only once both have arrived. The same index is used in both lists to keep the name and id
     * pair aligned. An empty list leaves nothing to pick and fails the page.
     */
    private void applyDefaultSelections(ResultListener listener) {
        if (firstOptions == null || secondOptions == null) {
            return;
        }
        if (firstOptions.isEmpty() || secondOptions.isEmpty()) {
            notifyUnknownFailure(listener);
            return;
        }

        // Bounded by the shorter list's size so that one index serves both lists.
        int index = ThemeUtil.randomInt(0,
                Math.min(firstOptions.size(), secondOptions.size()));

        SessionOption optionA = firstOptions.get(index);
        SessionOption optionB = secondOptions.get(index);

        editForm.setGroupName(optionA.getValue());
        editForm.setGroupId(optionB.getValue());

        finishIfReady(listener);
    }

    /**
     * Gate for the new-group load. Success is reported only once the form has a group name, a
     * course title and category options, so the callback that fills the last missing piece is the
     * one that reports. If any piece is missing, it returns silently and the listener gets no
     * call.
     */
    private void finishIfReady(ResultListener listener) {
        if (TextUtils.isEmpty(editForm.getGroupName())) {
            return;
        }
        if (TextUtils.isEmpty(editForm.getCourseTitle())) {
            return;
        }
        if (editForm.getCategoryOptions() == null) {
            return;
        }
        notifySuccess(listener);
    }

    /**
     * Reports whether there are unsaved edits: a title that differs from originalGroupData, or any
     * change the form tracks. Returns false when no original snapshot or group info exists.
     */
    @Override
    public boolean isJoined() {
        if (originalGroupData == null || groupData == null) {
            return false;
        }

        GroupInfo currentInfo = groupData.groupInfo;
        GroupInfo originalInfo = originalGroupData.groupInfo;
        if (currentInfo == null || originalInfo == null) {
            return false;
        }

        if (TeacherConfig.isStringDifferent(currentInfo.groupTitle, originalInfo.groupTitle)) {
            return true;
        }

        return editForm.hasChanges();
    }

    /**
     * Returns the group reloaded after the last save, not the working copy. It is null until a
     * save's reload succeeds.
     */
    @Override
    public GroupData getGroupInfo() {
        return savedGroupData;
    }

    @Override
    public GroupData getGroupData() {
        return groupData;
    }

    /**
     * Reports the form's student count. The presenter stores this value as the group's color index
     * after a save.
     */
    @Override
    public int getMemberCount() {
        return editForm.getStudentCount();
    }

    /**
     * Prepares a new group. Defaults are applied, then three form loads start together. The
     * assistant and lecturer results are flattened into firstOptions and secondOptions. Every
     * callback funnels into applyDefaultSelections or finishIfReady, so the listener succeeds only
     * after all three loads have returned. A null result from any load fails the listener at once,
     * and each failing load reports on its own.
     */
    @Override
    public void bindListener(ResultListener listener) {
        initGroupDefaults();
        firstOptions = null;
        secondOptions = null;

        editForm.loadAssistants(result -> {
            if (result == null) {
                notifyUnknownFailure(listener);
                return;
            }
            firstOptions = new ArrayList<>();
            for (SessionGroup group : result) {
                List<SessionOption> options = group.getOptions();
                if (options != null) {
                    firstOptions.addAll(options);
                }
            }
            applyDefaultSelections(listener);
        });

        editForm.loadLecturers(result -> {
            if (result == null) {
                notifyUnknownFailure(listener);
                return;
            }
            secondOptions = new ArrayList<>();
            for (SessionGroup group : result) {
                List<SessionOption> options = group.getOptions();
                if (options != null) {
                    secondOptions.addAll(options);
                }
            }
            applyDefaultSelections(listener);
        });

        editForm.loadCategories(result -> {
            if (result == null) {
                notifyUnknownFailure(listener);
                return;
            }
            finishIfReady(listener);
        });
    }

    /**
     * Saves the group, first uploading any cover or background that is still a local path. Each
     * upload replaces its local path with the remote one and saves only if the other image is no
     * longer local. With both images local, the upload that finishes second triggers the save. An
     * upload error fails the listener.
     */
    @Override
    public void setPageListener(ResultListener listener) {
        if (groupData == null) {
            notifyUnknownFailure(listener);
            return;
        }

        String coverPath = groupData.getCoverUrl();
        String backgroundPath = groupData.getBackgroundUrl();
        boolean coverIsLocal = ImageUtil2.isLocalPath(coverPath);
        boolean bgIsLocal = ImageUtil2.isLocalPath(backgroundPath);

        // Nothing to upload, so the save runs right away.
        if (!coverIsLocal && !bgIsLocal) {
            saveGroup(listener);
            return;
        }

        if (coverIsLocal) {
            final FileTypeUploadObj coverUpload = new FileTypeUploadObj(
                    1,
                    coverPath,
                    TeacherConfig.getTeacherId()
            );
            coverUpload.uploadListener = new ProgressUploadListener() {
                @Override
                public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                }

                @Override
                public void showErrorToast(String message) {
                    notifyUnknownFailure(listener);
                }

                @Override
                public void onUploadComplete(String resourceId) {
                    // The request's remote resource path, not the resourceId argument, becomes the
                    // new cover URL.
                    String remotePath = coverUpload.getRequestUploadObj().getResourcePath();
                    groupData.setCoverUrl(remotePath);
                    if (!ImageUtil2.isLocalPath(groupData.getBackgroundUrl())) {
                        saveGroup(listener);
                    }
                }
            };
            SourceServiceFactory.create().upload(coverUpload);
        }

        if (bgIsLocal) {
            final FileTypeUploadObj bgUpload = new FileTypeUploadObj(
                    1,
                    backgroundPath,
                    TeacherConfig.getTeacherId()
            );
            bgUpload.uploadListener = new ProgressUploadListener() {
                @Override
                public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                }

                @Override
                public void showErrorToast(String message) {
                    notifyUnknownFailure(listener);
                }

                @Override
                public void onUploadComplete(String resourceId) {
                    String remotePath = bgUpload.getRequestUploadObj().getResourcePath();
                    groupData.setBackgroundUrl(remotePath);
                    if (!ImageUtil2.isLocalPath(groupData.getCoverUrl())) {
                        saveGroup(listener);
                    }
                }
            };
            SourceServiceFactory.create().upload(bgUpload);
        }
    }

    /**
     * Loads an existing group by groupId. The lecturer flag passed to the request comes from
     * Teacher.openLecturer().
     */
    @Override
    public void setTabListener(ResultListener listener) {
        boolean lecturerRole = Teacher.openLecturer();
        GroupFetchCallback callback = new GroupFetchCallback(this, listener);
        ApiGroupGetWrap.getGroup(groupId, true, lecturerRole, true, callback);
    }

    public GroupEditForm getEditForm() {
        return editForm;
    }

    /**
     * Second step in loading a group that has an enroll. It attaches the fetched enroll, takes the
     * original snapshot, then loads categories before reporting success.
     */
    static class EnrollFetchCallback extends ApiCallback {

        final GroupFetchCallback fetchCallback;
        final ApiEnrollGet enrollGet;

        EnrollFetchCallback(GroupFetchCallback fetchCallback, ApiEnrollGet enrollGet) {
            this.fetchCallback = fetchCallback;
            this.enrollGet = enrollGet;
        }

        // notifySuccess and notifyFailure already end the listener.
        @Override
        public void end() {
        }

        @Override
        public void failure(String code, String message, String extra) {
            fetchCallback.model.notifyFailure(code, message, fetchCallback.callback);
        }

        @Override
        public void start() {
        }

        @Override
        public void success(String code, String message, ApiObj apiObj) {
            // The snapshot is taken only after enroll is attached, so originalGroupData includes
            // it.
            fetchCallback.model.groupData.enroll = enrollGet.enroll;
            fetchCallback.model.originalGroupData =
                    TeacherConfig.deepCopy(fetchCallback.model.groupData);

            ResultListener listener = fetchCallback.callback;
            fetchCallback.model.editForm.loadCategories(result -> {
                if (result == null) {
                    fetchCallback.model.notifyUnknownFailure(listener);
                    return;
                }
                fetchCallback.model.notifySuccess(listener);
            });
        }
    }

    /**
     * First step in loading an existing group. It installs the response as groupData, fills
     * defaults and copies fields into the form, then either chains an enroll fetch or finishes
     * directly.
     */
    static class GroupFetchCallback extends NetworkCallback<GroupData> {

        final GroupEditModel model;
        final ResultListener callback;

        GroupFetchCallback(GroupEditModel model, ResultListener callback) {
            this.model = model;
            this.callback = callback;
        }

        @Override
        public void onSuccess(boolean cache, GroupData data) {
            if (data == null) {
                model.notifyUnknownFailure(callback);
                return;
            }

            model.groupData = data;
            // Defaults fill only null fields, so values from the server are kept, apart from the
            // new-group permission reset.
            model.initGroupDefaults();

            GroupInfo info = model.groupData.groupInfo;
            model.editForm.setOriginalDesc(info.desc);
            model.editForm.setSessionTags(info.tags);
            info.setPermissionDefault();
            model.editForm.setCourseTitle(info.other_lesson_type);

            // A missing lesson type defaults to "0". It is matched against each GroupType index as
            // a string: lesson_type "2" selects the type whose index is 2, and only the first
            // match is marked.
            if (info.lesson_type == null) {
                info.lesson_type = "0";
            }

            List<GroupType> typeList = model.editForm.getGroupTypes();
            String selectedType = info.lesson_type;
            if (typeList != null && !TextUtils.isEmpty(selectedType)) {
                for (GroupType type : typeList) {
                    if (selectedType.equals(String.valueOf(type.index))) {
                        type.isSelect = true;
                        break;
                    }
                }
            }

            model.editForm.setCoverChanged(info.isOpenOjt());

            String enrollId = info.enrollId;
            // An enroll id that is empty or "0" means there is no enroll to fetch. Otherwise this
            // callback stops here and EnrollFetchCallback finishes the load.
            if (!TextUtils.isEmpty(enrollId) && !"0".equals(enrollId)) {
                ApiEnrollGet enrollGet = new ApiEnrollGet();
                enrollGet.enrollId = enrollId;
                EnrollFetchCallback enrollCallback = new EnrollFetchCallback(this, enrollGet);
                ApiAgent.request(enrollGet.buildApiObj(), enrollCallback);
                return;
            }

            // The snapshot is taken after defaults are applied and before any user edits, so
            // default-filled fields do not count as changes.
            model.originalGroupData = TeacherConfig.deepCopy(model.groupData);

            ResultListener listener = callback;
            model.editForm.loadCategories(result -> {
                if (result == null) {
                    model.notifyUnknownFailure(listener);
                    return;
                }
                model.notifySuccess(listener);
            });
        }

        @Override
        public void onFailure(String code, String message) {
            model.notifyFailure(code, message, callback);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Makes groupData ready to edit by creating any missing containers and filling null setup
     * flags. Existing values are kept, except that a new group's permission is set to "0" on every
     * call.
     */
    public void initGroupDefaults() {
        if (groupData == null) {
            groupData = new GroupData();
        }
        GroupData data = groupData;

        if (data.categoryArr == null) {
            data.categoryArr = new ArrayList<>();
        }

        if (data.sessionArr == null) {
            data.sessionArr = new ArrayList<>();
        }

        if (data.groupInfo == null) {
            data.groupInfo = new GroupInfo();
        }
        GroupInfo info = data.groupInfo;
        if (!existingGroup) {
            info.permission = "0";
        }

        if (info.setup == null) {
            info.setup = new GroupSetup();
        }
        GroupSetup setup = info.setup;

        // Null flags get 1 for previewComments, allowReward and openCertificate, 0 for
        // continuousPlay, and the teacher's default for autoShowReviewCard.
        if (setup.previewComments == null) {
            setup.previewComments = 1;
        }
        if (setup.allowReward == null) {
            setup.allowReward = 1;
        }
        if (setup.openCertificate == null) {
            setup.openCertificate = 1;
        }
        if (setup.continuousPlay == null) {
            setup.continuousPlay = 0;
        }
        if (setup.autoShowReviewCard == null) {
            setup.autoShowReviewCard = Teacher.defaultAutoShowReviewCard();
        }
    }

    /**
     * Answers from existingGroup, so it reflects how the screen was opened even after a new group
     * has been created.
     */
    @Override
    public boolean isPublished() {
        return existingGroup;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * Writes the screen title into the working group info, also filling the default event type and
     * the current teacher id. A new group takes the title as given, even when empty. An existing
     * group with an empty title gets back its original title, or keeps its current one if no
     * original exists.
     */
    @Override
    public void setGroupName(String title) {
        if (groupData == null) {
            return;
        }
        GroupInfo info = groupData.groupInfo;
        SessionDisplayHelper.fillDefaultEventType(info);
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            info.teacherId = teacher.teacherId;
        }

        if (!existingGroup || !TextUtils.isEmpty(title)) {
            info.groupTitle = title;
            return;
        }

        if (originalGroupData != null && originalGroupData.groupInfo != null) {
            info.groupTitle = originalGroupData.groupInfo.groupTitle;
        }
    }

    /**
     * Returns the form's original theme color. The presenter stores it as the color index when
     * leaving without saving.
     */
    @Override
    public int getUnreadCount() {
        return editForm.getOriginalThemeColor();
    }

    /**
     * Returns originalGroupData, the snapshot taken at load, not the save result.
     */
    @Override
    public GroupData getSavedGroupData() {
        return originalGroupData;
    }

    /**
     * Returns groupId, with "-1" mapped to null.
     */
    @Override
    public String getGroupName() {
        if ("-1".equals(groupId)) {
            return null;
        }
        return groupId;
    }

    @Override
    public void setGroupId(String id) {
        groupId = id;
    }
}
