/*
 * Drives a group detail screen. It loads group data, role, enrollment, rank, schedule and the
 * paged element list through the model and the GroupElementLoader, and pushes each result to the
 * attached GroupDetailView. A full load starts at reloadAll, which checks the group notice
 * response for a redirect and otherwise runs loadAllData. Its two parallel branches join on
 * boolean flags before showContent, which then loads enrollment and, optionally, elements. The
 * rank-with-integral loads and the rank, schedule and progress loads join the same way, through
 * flags reset before each run. Chapter and session edits go through the model or the loader and
 * hand the resulting element list to view.appendElements.
 */
package app.groupdetail;

import android.app.Activity;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.AllRemind;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.GroupElement;
import com.melsanor.bean.GroupStudentRank;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.detail.common.certificate.GroupCertificateItemVM;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.ApiGroupRoleGet;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.http.api.body.chapter.ApiChapterSave;
import com.melsanor.http.api.body.chapter.ApiChapterSession;
import com.melsanor.model.AiPromptPlayground;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.MyIntegral;
import com.melsanor.model.SessionData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.RefreshTracker;

import app.chapter.ChapterCollapseManager;
import app.callbacks.ValueCallback2;
import app.dialog3.DialogHelper;
import app.holder.EnrollHolder;
import app.holder.IntChapterHolder;
import app.holder.StringBoolHolder;
import app.holder.StringHolder;
import app.resource.LanguageResources;
import activity.payload.ActivityPayload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

import medal.MedalScores;

public class GroupDetailPresenter extends BasePresenter<GroupDetailView, GroupRemoteService> {

    /**
     * Group id used by most model requests here; set once in the constructor.
     */
    String groupId;

    /**
     * Group data.
     */
    private GroupData groupData;

    /**
     * The Elements manager.
     */
    GroupElementLoader elementManager;
    /**
     * Its loadLearning and loadEnterprise streams are subscribed in loadAllData with empty success
     * and error handlers.
     */
    private final GroupCertificateItemVM certificateVM;

    /**
     * Instantiates a new Group detail presenter.
     *
     * @param groupId         the group id
     * @param isGroupTeacher  the is group teacher
     * @param certificateItemVM  the certificate VM
     */
    public GroupDetailPresenter(String groupId, boolean isGroupTeacher, GroupCertificateItemVM certificateItemVM) {
        this.groupId = groupId;
        // The role flag only configures the model. Later, isGroupTeacher() reads
        // model.isLoading(), which loadEnrollStatus overwrites through setLoading.
        this.model = new GroupDetailModelImpl(isGroupTeacher);
        this.certificateVM = certificateItemVM;
        // The collapsed-chapter id list for this role is kept in a field and passed to the loader.
        // toggleChapter edits this list, and openSessionList passes it on to the sort screen.
        collapsedChapterIds = ChapterCollapseManager.getInstance().getCollapsedIds(isGroupTeacher);
        elementManager = new GroupElementLoader(groupId, collapsedChapterIds);
    }

    /**
     * Text from loadProgress, which tryShowProgress copies into schedule.progress just before the
     * schedule is shown.
     */
    private String progress;
    private GroupStudySchedule schedule;
    /**
     * Join flags for loadRankAndIntegral. Both are cleared at its start, and studentRank is shown
     * only once both are true.
     */
    private boolean rankReady;
    private boolean integralReady;
    /**
     * Join flags for the student branch of loadEnrollStatus. All three are cleared before the
     * rank, schedule and progress loads start, and tryShowProgress acts only when each has been
     * set.
     */
    boolean scheduleReady;
    boolean progressReady;
    boolean rankLoadedFlag;
    /**
     * Rebuilt for each loadRankAndIntegral run. loadIntegral fills integral and loadStudentRank
     * fills totalNum and students, so the object must exist before either response arrives.
     */
    private GroupStudentRank studentRank;

    /**
     * Join flags for loadAllData's role branch (first) and group-info branch (second), checked
     * together in checkAndShowContent.
     */
    private boolean firstDataReady, secondDataReady;
    /**
     * Join flags for loadEnrollAndElements. syncReady starts true when no element reload is
     * requested, so the enroll result alone completes the join.
     */
    private boolean enrollReady, syncReady;

    private ArrayList<String> collapsedChapterIds;

    /**
     * Returns null until setGroupData has stored group data with a non-null groupInfo.
     */
    public AiPromptPlayground getAiPromptPlayground() {
        if (groupData != null && groupData.groupInfo != null) {
            return groupData.groupInfo.aiPromptPlayground;
        }
        return null;
    }

    /**
     * Runs a normal, non-advance element load. clearAll is forwarded to the loader as its
     * first-load flag.
     */
    public void refreshElements(boolean showLoading, boolean clearAll, ValueCallback2<Boolean> callback) {
        loadElements(showLoading, clearAll, false, callback);
    }

    /**
     * Passes true as the second model argument when the user is not in the student role
     * (isStudentRole reads model.isGroupOwner()). The callback gets true only after the data has
     * been stored through setGroupData. Nothing is reported if the view is already detached.
     */
    public void loadGroupInfo(boolean fetchSetup, ValueCallback2<Boolean> callback) {
        model.loadGroupData(groupId, !isStudentRole(), fetchSetup, new DataCallback<GroupData>() {
            @Override
            public void success(GroupData data) {
                if (null == view) {
                    return;
                }

                // A response without groupInfo counts as a failure, so after a true result
                // groupData.groupInfo can be relied on.
                if (null == data || null == data.groupInfo) {
                    if (null != callback) {
                        callback.callback(false);
                    }
                    return;
                }

                setGroupData(data);
                if (null != callback) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (null != callback) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }


    public GroupElementLoader getElementManager() {
        return elementManager;
    }

    /**
     * Common element load. isFirstLoad and isInAdvance are forwarded to
     * GroupElementLoader.requestData, and the list it returns is appended to the view.
     */
    private void loadElements(
            boolean showLoading,
            boolean isFirstLoad,
            boolean isInAdvance,
            ValueCallback2<Boolean> callback) {
        if (showLoading) {
            ApiCallbackHelper.showLoading(view);
        }
        elementManager.requestData(isFirstLoad, isInAdvance, new DataCallback<List<GroupElement>>() {
            @Override
            public void success(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                // Loading is hidden both here and in end(), so the indicator is also cleared when
                // success returns early for a detached view.
                if (showLoading) {
                    ApiCallbackHelper.hideLoading(view);
                }
                view.appendElements(elements);

                if (null != callback) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (null != view) {
                    // On failure, a normal load sets hasMore to true, while an in-advance load
                    // (from loadDefaultElements) sets it to false.
                    view.setHasMore(!isInAdvance);
                }
                if (null != callback) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {
                if (showLoading) {
                    ApiCallbackHelper.hideLoading(view);
                }
            }
        });
    }

    /**
     * Stores the schedule in the field that tryShowProgress later shows.
     */
    public void loadSchedule(String groupId, ValueCallback2<GroupStudySchedule> callback) {
        model.loadSchedule(groupId, new DataCallback<GroupStudySchedule>() {
            @Override
            public void success(GroupStudySchedule data) {
                if (null == view) {
                    return;
                }
                schedule = data;
                // A null response is replaced with an empty schedule. The callback therefore gets
                // null only on failure, which loadEnrollStatus treats as a load error.
                if (null == schedule) {
                    schedule = new GroupStudySchedule();
                }
                if (null != callback) {
                    callback.callback(schedule);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (null != callback) {
                    callback.callback(null);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Completes with false when no group info is stored yet. It completes with true both for the
     * no-enrollment case and for a successful fetch.
     */
    private void loadEnroll(boolean showLoading, boolean useCache, ValueCallback2<Boolean> callback) {
        if (groupData == null || groupData.groupInfo == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }
        GroupInfo groupInfo = groupData.groupInfo;
        String enrollId = groupInfo.enrollId;
        // An enrollId that NumberUtil parses to 0 means there is nothing to fetch. The status is
        // set to "0", an EnrollHolder carrying null is posted, and the step succeeds without a
        // request.
        if (NumberUtil.parseInt(enrollId) == 0) {
            groupInfo.enrollStatus = "0";
            EventBus.getDefault().post(new EnrollHolder(null));
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }

        if (showLoading) {
            ApiCallbackHelper.showLoading(view);
        }
        model.loadEnroll(enrollId, useCache, new DataCallback<Enroll>() {
            @Override
            public void success(Enroll data) {
                if (null == view) {
                    return;
                }
                // A null enroll still reports success and leaves groupData.enroll and enrollStatus
                // unchanged.
                if (null == data) {
                    if (callback != null) {
                        callback.callback(true);
                    }
                    return;
                }
                // The enroll is stored on groupData, and its status on groupInfo, before the view
                // and EventBus subscribers are notified.
                groupData.enroll = data;
                groupInfo.enrollStatus = data.status;

                view.showEnroll(data);
                EventBus.getDefault().post(new EnrollHolder(groupData.enroll));
                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {
                if (showLoading) {
                    ApiCallbackHelper.hideLoading(view);
                }
            }
        });
    }

    /**
     * Non-student branch of loadEnrollStatus. A true result here completes the role half of
     * loadAllData's join.
     */
    final void loadAllRemind(ValueCallback2<Boolean> callback) {
        model.loadAllRemind(groupId, new DataCallback<AllRemind>() {

            @Override
            public void success(AllRemind data) {
                if (null == view || data == null) {
                    return;
                }
                view.showProgress(data.hasCount, data.maxCount);
                if (null != callback) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (null != callback) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Writes into the studentRank created by loadRankAndIntegral, so it must only run after that
     * object is created.
     */
    private void loadIntegral(String groupId, ValueCallback2<Boolean> callback) {
        model.loadMyIntegral(groupId, new DataCallback<MyIntegral>() {
            @Override
            public void success(MyIntegral data) {
                if (null == view) {
                    return;
                }
                studentRank.integral = data;

                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Load rank and integral.
     *
     * @param groupId   the group id
     * @param callback  the callback
     */
    final void loadRankAndIntegral(String groupId, ValueCallback2<Boolean> callback) {
        // Flags are cleared and a fresh studentRank is created before both requests start.
        // Whichever response arrives second finds both flags set, and its tryShowRank call shows
        // the rank and reports true.
        integralReady = false;
        rankReady = false;
        studentRank = new GroupStudentRank();

        loadIntegral(groupId, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean data) {
                if (data != null && data) {
                    integralReady = true;
                    tryShowRank(callback);
                } else {
                    // A failure calls onLoadFailed instead of the outer callback, so the caller
                    // only ever receives true.
                    onLoadFailed(null);
                }
            }
        });

        loadStudentRank(groupId, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean data) {
                if (data != null && data) {
                    rankReady = true;
                    tryShowRank(callback);
                } else {
                    onLoadFailed(null);
                }
            }
        });
    }

    /**
     * Copies totalNum and students from the rank list response into the shared studentRank.
     */
    private void loadStudentRank(String groupId, ValueCallback2<Boolean> callback) {
        model.loadStudentRank(groupId, new DataCallback<ApiGroupStudentRankList>() {
            @Override
            public void success(ApiGroupStudentRankList data) {
                if (null == view) {
                    return;
                }
                studentRank.totalNum = data.totalNum;
                studentRank.students = data.students;

                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Load progress.
     *
     * @param groupId  the group id
     * @param callback the callback
     */
    final void loadProgress(String groupId, ValueCallback2<Boolean> callback) {
        // The progress text comes from model.loadGroupNotice and is kept in the progress field
        // until tryShowProgress uses it.
        model.loadGroupNotice(groupId, new DataCallback<String>() {
            @Override
            public void success(String data) {
                if (null == view) {
                    return;
                }
                progress = data;

                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Status text, the certificate streams, loadUScore and loadCertificate run on their own and do
     * not gate the content. Only loadEnrollStatus and loadGroupInfo feed the join flags. Example:
     * if group info returns first, secondDataReady becomes true and checkAndShowContent returns;
     * when the role branch later reports true, firstDataReady is set and the second check passes.
     */
    private void loadAllData(boolean fetchSetup, boolean useCache) {
        // Both flags are reset first, so each reload needs both branches to succeed again before
        // content is shown.
        firstDataReady = false;
        secondDataReady = false;

        loadStatusText();

        certificateVM.loadLearning().subscribe(data -> {
        }, throwable -> {
        });
        certificateVM.loadEnterprise().subscribe(data -> {
        }, throwable -> {
        });

        loadUScore();
        loadCertificate();

        loadEnrollStatus(fetchSetup, isFirst -> {
            if (isFirst != null && isFirst) {
                firstDataReady = true;
                checkAndShowContent(fetchSetup, useCache);
            } else {
                // Any false result ends the load through onLoadFailed instead of showing content.
                onLoadFailed(null);
            }
        });
        loadGroupInfo(fetchSetup, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    secondDataReady = true;
                    checkAndShowContent(fetchSetup, useCache);
                } else {
                    onLoadFailed(null);
                }
            }
        });
    }

    // Loads the enroll info and, if requested, the element list; refreshes once both are done.
    private void loadEnrollAndElements(boolean fetchSetup, boolean reloadElements) {
        enrollReady = false;
        syncReady = !reloadElements;
        // loadEnroll runs without a loading indicator and receives fetchSetup as its useCache
        // argument.
        loadEnroll(false, fetchSetup, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    enrollReady = true;
                    if (syncReady) {
                        refreshIfReady();
                    }
                    return;
                }
                onLoadFailed(null);
            }
        });
        if (reloadElements) {
            // Elements are reloaded with clearAll equal to fetchSetup. Whichever of the two
            // requests finishes last calls refreshIfReady.
            refreshElements(false, fetchSetup, new ValueCallback2<Boolean>() {
                @Override
                public void callback(Boolean isSuccess) {
                    if (isSuccess != null && isSuccess) {
                        syncReady = true;
                        if (enrollReady) {
                            refreshIfReady();
                        }
                        return;
                    }
                    onLoadFailed(null);
                }
            });
        }
    }

    /**
     * Runs only in the student role. It passes the ActivityPayload from model.loadEnrollStatus to
     * view.showEmptyState and ignores failures.
     */
    private void loadCertificate() {
        if (!isStudentRole()) {
            return;
        }
        model.loadEnrollStatus(groupId, new DataCallback<ActivityPayload>() {
            @Override
            public void success(ActivityPayload data) {
                if (null == view) {
                    return;
                }
                view.showEmptyState(data);
            }

            @Override
            public void failure(String code, String errMsg) {

            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Runs only when the Teacher setting isUScoreEnabled() is on and the user is not in the
     * student role. A null count is shown as 0.
     */
    private void loadUScore() {
        if (!Teacher.newInstance().isUScoreEnabled() || isStudentRole()) {
            return;
        }

        model.loadMemberCount(groupId, new DataCallback<Integer>() {
            @Override
            public void success(Integer data) {
                if (null == view) {
                    return;
                }
                view.showPageIndex(data == null ? 0 : data);
            }

            @Override
            public void failure(String code, String errMsg) {

            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Called after each branch of loadAllData, and it proceeds only on the call where both flags
     * are true. groupData.groupInfo is non-null here, because secondDataReady is set only after
     * loadGroupInfo stored data with groupInfo. For a group teacher outside enterprise mode, mark
     * permission is checked for the group's accessCode first. A null answer counts as false.
     */
    private void checkAndShowContent(boolean fetchSetup, boolean useCache) {
        if (view == null) {
            return;
        }
        if (!firstDataReady || !secondDataReady) {
            return;
        }

        if (isGroupTeacher() && !TeacherConfig.isEnterpriseUser()) {
            MedalScores.checkMarkPermission(ReportCategory.COURSE, groupData.groupInfo.accessCode, aBoolean -> {
                if (view != null) {
                    boolean canHandleMark = aBoolean != null && aBoolean;
                    view.setLoadingMore(canHandleMark);
                    showContent(fetchSetup, useCache);
                }
            });
        } else {
            showContent(fetchSetup, useCache);
        }
    }

    /**
     * Called by both rank branches. Only the call that sees both flags set shows the rank and
     * reports true.
     */
    private void tryShowRank(ValueCallback2<Boolean> callback) {
        if (null == view) {
            return;
        }

        if (integralReady && rankReady) {
            view.showRank(studentRank);
            if (callback != null) {
                callback.callback(true);
            }
        }
    }

    /**
     * Needs the rank, schedule and progress flags all set. Example: if progress and rank are done
     * but the schedule is still pending, it returns without action. The schedule callback's later
     * call then shows the schedule with progress attached and reports true to loadEnrollStatus's
     * caller.
     */
    final void tryShowProgress(ValueCallback2<Boolean> callback) {
        if (null == view) {
            return;
        }

        if (rankLoadedFlag && scheduleReady && progressReady) {
            if (schedule != null) {
                schedule.progress = progress;
                view.showSchedule(schedule);
            }
            if (callback != null) {
                callback.callback(true);
            }
        }
    }

    /**
     * Hides loading, reapplies the stored mute status and switches the view to content before
     * loading enrollment. useCache becomes loadEnrollAndElements' reloadElements flag.
     */
    private void showContent(boolean fetchSetup, boolean useCache) {
        if (null == view) {
            return;
        }
        ApiCallbackHelper.hideLoading(view);
        updateMessageSwitch();
        view.showContentView();

        loadEnrollAndElements(fetchSetup, useCache);

    }

    /**
     * Hides the indicator through ApiCallbackHelper, then calls view.showLoading(). Both the
     * success ending and the failure ending run it.
     */
    private void hideLoadingView() {
        if (null == view) {
            return;
        }
        ApiCallbackHelper.hideLoading(view);
        view.showLoading();
    }

    /**
     * End of the enroll-and-elements join; it only runs hideLoadingView.
     */
    private void refreshIfReady() {
        hideLoadingView();
    }

    /**
     * On load failed.
     *
     * @param errMsg the err msg
     */
    final void onLoadFailed(String errMsg) {
        // Each join's failure path lands here, so a single failed request stops the screen load
        // without showing content.
        hideLoadingView();
        if (view != null) {
            view.showRefreshDone();
        }
    }

    /**
     * Shows the model.loadGroupName result through showStatusText; failures are ignored.
     */
    private void loadStatusText() {
        model.loadGroupName(groupId, new DataCallback<String>() {
            @Override
            public void success(String data) {
                if (null == view) {
                    return;
                }
                view.showStatusText(data);
            }

            @Override
            public void failure(String code, String errMsg) {
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Loads the group role and gives the element loader reverse order for the student role.
     * Non-students complete through loadAllRemind. Students start the rank, schedule and progress
     * loads in parallel, and these are joined in tryShowProgress. Only the role request's own
     * failure reports false to the callback.
     */
    private void loadEnrollStatus(boolean fetchSetup, ValueCallback2<Boolean> callback) {
        model.loadGroupRole(groupId, fetchSetup, new DataCallback<ApiGroupRoleGet>() {
            @Override
            public void success(ApiGroupRoleGet data) {
                if (view == null) {
                    return;
                }
                // Must run before checkAndShowContent reads isGroupTeacher(), which returns
                // model.isLoading(). This holds because firstDataReady is set only after this
                // callback finishes.
                model.setLoading(!data.isTeacher());
                boolean isStudent = isStudentRole();
                elementManager.setReverseOrder(isStudent);
                view.hideLoading();

                // 如果不是学生就加载老师提示
                if (!isStudent) {
                    loadAllRemind(callback);
                    return;
                }
                // Cleared before the three loads start. Each load sets its own flag and then calls
                // tryShowProgress.
                rankLoadedFlag = false;
                scheduleReady = false;
                progressReady = false;
                // 排名 积分
                loadRankAndIntegral(groupId, new ValueCallback2<Boolean>() {
                    @Override
                    public void callback(Boolean data) {
                        if (data != null && data) {
                            rankLoadedFlag = true;
                            tryShowProgress(callback);
                        } else {
                            onLoadFailed(null);
                        }
                    }
                });

                // 目前进度
                loadSchedule(groupId, new ValueCallback2<GroupStudySchedule>() {
                    @Override
                    public void callback(GroupStudySchedule data) {
                        if (data != null) {
                            scheduleReady = true;
                            tryShowProgress(callback);
                        } else {
                            onLoadFailed(null);
                        }
                    }
                });

                loadProgress(groupId, new ValueCallback2<Boolean>() {
                    @Override
                    public void callback(Boolean data) {
                        if (data != null && data) {
                            progressReady = true;
                            tryShowProgress(callback);
                        } else {
                            onLoadFailed(null);
                        }
                    }
                });
            }

            @Override
            public void failure(String code, String errMsg) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * First step of a full reload, reached from reloadAll.
     */
    private void updateSession(boolean fetchSetup, boolean useCache) {
        model.updateGroupNotice(groupId, fetchSetup, new DataCallback<String>() {
            @Override
            public void success(String data) {
                if (null == view) {
                    return;
                }

                // If the response is not valid JSON, authCode stays 1 and the full load continues.
                // A missing auth_code key yields 0 from optInt, which also continues.
                int authCode = 1;
                String shareUrl = "";
                try {
                    JSONObject json = new JSONObject(data);
                    authCode = json.optInt("auth_code");
                    shareUrl = json.optString("share_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For auth codes 2 and 3, a web page at share_url replaces the screen. It opens
                // with no transition animation, and this activity finishes instead of loading
                // data.
                if (authCode == 2 || authCode == 3) {
                    Activity activity = view.getActivity();
                    new UmuWebActivity.Builder(activity, shareUrl).start();
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                    return;
                }

                loadAllData(fetchSetup, useCache);
            }

            @Override
            public void failure(String code, String errMsg) {
                // The error code is passed on as onLoadFailed's errMsg argument.
                onLoadFailed(code);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Asks the loader to place the session at the top or not. The returned list is shown with
     * showElements rather than appended.
     */
    public void loadSessionElements(SessionData session, boolean isTopSession) {
        elementManager.setSessionTop(session, isTopSession, elements -> {
            if (null == view) {
                return;
            }
            view.showElements(elements);
        });
    }

    /**
     * Precondition: groupData must already be set, since only groupInfo is null-checked. Returns
     * true when the session sort flag equals 2.
     */
    public boolean isSessionSortFlagTwo() {
        return groupData.groupInfo != null && groupData.groupInfo.getSessionSortFlag() == 2;
    }

    /**
     * Returns model.isLoading(), which loadEnrollStatus sets from the role response.
     */
    public boolean isGroupTeacher() {
        return model.isLoading();
    }

    /**
     * Returns model.isGroupOwner(). This value picks the student and non-student branches
     * throughout loading.
     */
    public boolean isStudentRole() {
        return model.isGroupOwner();
    }

    /**
     * Add chapter elements.
     *
     * @param chapter the chapter
     */
    public void addChapterElements(Chapter chapter) {
        // The loader adds the chapter and returns an updated element list, which is appended to
        // the view.
        elementManager.addChapter(chapter, new ValueCallback2<List<GroupElement>>() {
            @Override
            public void callback(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                view.appendElements(elements);
            }
        });
    }

    /**
     * Reload only new chapter's elements.
     *
     * @param chapter the chapter
     */
    public void reloadChapterElements(Chapter chapter) {
        // Only the given chapter is refreshed by the loader before its list is appended.
        elementManager.updateChapter(chapter, new ValueCallback2<List<GroupElement>>() {
            @Override
            public void callback(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                view.appendElements(elements);
            }
        });
    }

    /**
     * Reload all the elements.
     *
     * @param isHideTip  the is hide tip
     * @param isClean    the is clean
     * @param isFromShow the is from show
     */
    public void reloadAll(boolean isHideTip, boolean isClean, boolean isFromShow) {
        // Resets RefreshTracker before each full reload. Loading is shown only when isHideTip is
        // true. isClean becomes fetchSetup and isFromShow becomes useCache for the rest of the
        // chain.
        RefreshTracker.reset();
        if (isHideTip) {
            ApiCallbackHelper.showLoading(view);
        }
        updateSession(isClean, isFromShow);
    }

    /**
     * Sets group data.
     *
     * @param data the data
     */
    public void setGroupData(GroupData data) {
        // Null data is ignored, so groupData never returns to null once set. The view is used
        // without a null check, so an attached view is expected.
        if (data == null) {
            return;
        }
        groupData = data;
        view.showGroupData(groupData);
        elementManager.setGroupData(groupData);
    }

    /**
     * Sets the message switch.
     *
     * @param isClose the is close
     */
    public void setMessageMute(boolean isClose) {
        // The loading shown here is hidden in end().
        ApiCallbackHelper.showLoading(view);
        model.setNotifyEnabled(groupId, isClose, new DataCallback<Boolean>() {

            @Override
            public void success(Boolean aBoolean) {
                if (groupData != null && groupData.groupInfo != null) {
                    // Stores the status in the same "1"/"0" form that updateMessageSwitch reads,
                    // so a later showContent reapplies the new setting.
                    groupData.groupInfo.message_close_status = isClose ? "1" : "0";
                }
                if (null != view) {
                    view.setRefreshing(isClose);
                }
                // Other listeners learn of the change through a StringBoolHolder event carrying
                // the group id and the new value.
                EventBus.getDefault().post(new StringBoolHolder(groupId, isClose));
            }

            @Override
            public void failure(String code, String errMsg) {

            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }

    /**
     * Update message switch.
     */
    public void updateMessageSwitch() {
        if (groupData == null || groupData.groupInfo == null) {
            return;
        }
        // Shows muted only when the stored status is exactly "1"; null or any other value shows as
        // not muted.
        view.setRefreshing("1".equals(groupData.groupInfo.message_close_status));
    }

    /**
     * Sets session sort flag.
     *
     * @param sortFlag the sort flag
     */
    public void setSessionSortFlag(final int sortFlag) {
        // Sends sortFlag as a string through model.updateElementName. On success the local
        // session_sort_flag is updated before a clearing element reload, so openSessionList and
        // isSessionSortFlagTwo see the new order. Example: 2 is stored as "2", which
        // openSessionList treats as not sorted by time.
        ApiCallbackHelper.showLoading(view);
        model.updateElementName(groupId, String.valueOf(sortFlag), new DataCallback<String>() {
            @Override
            public void success(String data) {
                if (null == view) {
                    return;
                }
                view.showTotalCount(sortFlag);

                if (null != groupData && groupData.groupInfo != null) {
                    groupData.groupInfo.session_sort_flag = String.valueOf(sortFlag);
                }
                refreshElements(true, true, null);
            }

            @Override
            public void failure(String code, String errMsg) {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Returns without calling callback when the element or its session is missing. On success the
     * returned index is stored on element.session before the caller is told. A null index is
     * passed on but not stored.
     */
    public void loadElementIndex(GroupElement element, String elementId, DataCallback<Integer> callback) {
        if (element == null || element.session == null) {
            return;
        }
        model.updateMemberRole(element.session.elementId, elementId, new DataCallback<Integer>() {

            @Override
            public void success(Integer data) {
                if (data != null) {
                    element.session.index = data;
                }
                if (null != callback) {
                    callback.success(data);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                if (null != callback) {
                    callback.failure(code, errMsg);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Forwards the paging values unchanged to the loader's updateSessionPermission and appends the
     * result.
     */
    public void loadElementPage(String elementId, int start, int length, int count) {
        elementManager.updateSessionPermission(elementId, start, length, count, elements -> {
            if (null == view) {
                return;
            }
            view.appendElements(elements);
        });
    }

    /**
     * The chapter's isCollapsed field must already hold the new state: true adds its id to the
     * collapsed list, false removes it. ArrayList.add accepts an id already present, and remove
     * drops only its first occurrence. The loader then reloads with true as its first argument.
     */
    public void toggleChapter(Chapter chapter) {
        if (chapter.isCollapsed) {
            collapsedChapterIds.add(chapter.chapterId);
        } else {
            collapsedChapterIds.remove(chapter.chapterId);
        }
        elementManager.load(true, new ValueCallback2<List<GroupElement>>() {
            @Override
            public void callback(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                view.appendElements(elements);
            }
        });
    }

    /**
     * Remove chapter.
     *
     * @param chapter the chapter
     */
    public void removeChapter(Chapter chapter) {
        // Needs a chapter with a non-empty chapterId and groupId; otherwise nothing is sent and no
        // loading is shown.
        if (chapter == null) {
            return;
        }
        if (TextUtils.isEmpty(chapter.chapterId)) {
            return;
        }
        if (TextUtils.isEmpty(chapter.groupId)) {
            return;
        }
        ApiCallbackHelper.showLoading(view);
        // The request goes through model.updateGroupName using the chapter's own group id. Success
        // triggers a clearing element reload with loading, whose end hides the indicator.
        model.updateGroupName(chapter.groupId, chapter.chapterId, new DataCallback<Boolean>() {
            @Override
            public void success(Boolean result) {
                refreshElements(true, true, null);
            }

            @Override
            public void failure(String code, String errMsg) {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void end() {

            }
        });

    }

    public void saveChapter(Chapter chapter) {
        ApiCallbackHelper.showLoading(view);
        model.saveChapter(chapter, new DataCallback<ApiChapterSave>() {
            @Override
            public void success(ApiChapterSave data) {
                if (view == null || data == null) {
                    return;
                }
                // Posts IntChapterHolder with code 2 for the saved chapter before any dialog.
                EventBus.getDefault().post(new IntChapterHolder(2, chapter));
                // 弹窗提示，是否分配任务给员工
                if (data.is_assigned_task == 1 && "0".equals(chapter.status) && "1".equals(chapter.syncSessionStatus)) {
                    // Requires is_assigned_task to be 1, status "0" and syncSessionStatus "1" all
                    // at once.
                    showAssignedTaskDialog(chapter);
                }
            }

            @Override
            public void failure(String code, String errMsg) {
                // A failed save posts a StringHolder with this presenter's group id.
                EventBus.getDefault().post(new StringHolder(groupId));
            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }

    @Override
    public void onStart() {

    }

    /**
     * Uses view without a null check. It is reached only from saveChapter's success, which has
     * already checked the view. The listener passed last sends an ApiChapterSession request for
     * the chapter's group and chapter ids, and the response is not handled.
     */
    private void showAssignedTaskDialog(Chapter chapter) {
        String message = LanguageResources.getString(R.string.chapter_assigned_task_dialog_content);
        Activity activity = view.getActivity();
        DialogHelper.showSimpleDialog(activity, "", message,
                LanguageResources.getString(R.string.assigned_task_dialog_no),
                LanguageResources.getString(R.string.assigned_task_dialog_yes),
                null, (dialog, action) -> {
                    ApiChapterSession api = new ApiChapterSession();
                    api.group_id = chapter.groupId;
                    api.chapter_id = chapter.chapterId;
                    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {

                        }

                        @Override
                        public void failure(String code, String msg, String data) {

                        }

                        @Override
                        public void success(String msg, String code, ApiObj source) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                });
    }

    /**
     * Null elements are ignored. Otherwise the loader inserts the element under sessionId and the
     * updated list is appended.
     */
    public void addElement(String sessionId, GroupElement element) {
        if (element == null) {
            return;
        }
        elementManager.addSession(sessionId, element, new ValueCallback2<List<GroupElement>>() {
            @Override
            public void callback(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                view.appendElements(elements);
            }
        });
    }

    /**
     * update session info.
     */
    public void updateSession(SessionData data) {
        // Hands the session to the loader's removeSession and appends the returned list. It is
        // separate from the private updateSession(boolean, boolean) that starts a full reload.
        if (data == null) {
            return;
        }
        elementManager.removeSession(data, new ValueCallback2<List<GroupElement>>() {
            @Override
            public void callback(List<GroupElement> elements) {
                if (null == view) {
                    return;
                }
                view.appendElements(elements);
            }
        });
    }

    public void openSessionList() {
        if (groupData == null || groupData.groupInfo == null || groupData.groupInfo.setup == null) {
            return;
        }

        // Sorts by time when session_sort_flag is null or parses to 1; for example, "2" gives
        // false.
        boolean isSortByTime = groupData.groupInfo.session_sort_flag == null ||
                1 == NumberUtil.parseInt(groupData.groupInfo.session_sort_flag);

        // True only when the setup value is non-null and equals 1.
        boolean hideSessionNav = groupData.groupInfo.setup.hideSessionNav != null &&
                groupData.groupInfo.setup.hideSessionNav == 1;

        CourseNavigator.openElementSort(view.getActivity(), groupData.groupInfo.groupId, isSortByTime, groupData.isEmigrated(), hideSessionNav, collapsedChapterIds);
    }

    /**
     * Loads with no loading indicator, first-load true and in-advance true. A failure therefore
     * sets hasMore to false.
     */
    public void loadDefaultElements() {
        loadElements(false, true, true, null);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attachView(GroupDetailView iView) {
        // The loader is attached to the same view and detached along with the presenter in
        // detachView.
        super.attachView(iView);
        elementManager.attachView(iView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (elementManager != null) {
            elementManager.detachView();
        }
    }
}
