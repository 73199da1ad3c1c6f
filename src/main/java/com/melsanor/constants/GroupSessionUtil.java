/*
 * Wraps group and session network calls and local data handling in static helpers, each of which
 * starts one request and turns its JSON callbacks into listener calls, dialogs, navigation or
 * EventBus posts. State is shared through outside stores rather than fields: the stored category
 * JSON, the current Teacher record and each GroupData's session list. uploadSessionImages uploads
 * a session's local images and media, writes each returned resource path back into the session
 * models, and only then calls saveSession. saveSession deep-copies the session, puts the copy into
 * the group's session list, sends it, and merges server-assigned ids and URLs into that copy.
 * confirmCloseWithTasks reads task flags, shows a confirm dialog and hands off to the package's
 * revoke or access-update callbacks.
 */
package com.melsanor.constants;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.dao.CategoryDbHelper;
import com.melsanor.dao.Teacher;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.ResourceInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SplashInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.image3.ImageRequestBuilder;

import app.holder.SessionRefreshEvent;
import app.holder.StringPairHolder;

import app.net.JsonResponseCallback;
import app.net.NetworkCallback;

import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;

import app.callbacks.ResultCallback;
import app.callbacks.TypedCallback;
import app.callbacks.ValueCallback2;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.upload.callback.ProgressUploadListener;

import app.resource.LanguageResources;

import app.source.auth.SourceServiceFactory;

import json.JsonParser;

/**
 * Helpers for group and session requests and data handling.
 */
public class GroupSessionUtil {

    /**
     * Fills only missing values and never overwrites set ones; a null session or sessionInfo is
     * left untouched.
     */
    public static void fillSessionDefaults(GroupData groupData, SessionData session) {
        if (session != null && session.sessionInfo != null) {
            // is_require counts as missing when it is null or empty, and then becomes "1".
            if (TextUtils.isEmpty(session.sessionInfo.is_require)) {
                session.sessionInfo.is_require = "1";
            }
            if (session.sessionInfo.setup == null) {
                session.sessionInfo.setup = new SessionSetupBean();
            }
            // The share status is taken from the group's access_permission when one is present,
            // for example "2" gives setShareStat(2) through NumberUtil.parseInt. With no group,
            // groupInfo or permission it falls back to 1.
            if (session.sessionInfo.setup.shareStatus == null) {
                if (groupData != null && groupData.groupInfo != null && !TextUtils.isEmpty(groupData.groupInfo.access_permission)) {
                    session.sessionInfo.setup.setShareStat(NumberUtil.parseInt(groupData.groupInfo.access_permission));
                } else {
                    session.sessionInfo.setup.setShareStat(1);
                }
            }
        }
    }


    /**
     * Always overwrites sessionIndex with the value from defaultSessionIndex; it returns early on
     * a null session or sessionInfo.
     */
    public static void assignSessionIndex(GroupData groupData, SessionData session) {
        if (session == null || session.sessionInfo == null) {
            return;
        }
        session.sessionInfo.sessionIndex = defaultSessionIndex(groupData);
    }

    /**
     * Ignores groupData and returns -1 for every input.
     */
    public static int defaultSessionIndex(GroupData groupData) {
        return -1;
    }

    /**
     * The listener receives the parsed group on success or null on failure, so it must treat null
     * as a failed load; start and finish events are not forwarded.
     */
    public static void fetchGroup(String groupId, final GroupDataListener listener) {
        ApiGroupGetWrap.getGroup(groupId, false, false, true, new NetworkCallback<GroupData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean isCache, GroupData bean) {
                if (listener != null) {
                    listener.onGroupData(bean);
                }
            }

            // A null listener is tolerated on both paths, so the request may run with no one to
            // notify.
            @Override
            public void onFailure(String errCode, String errMsg) {
                if (listener != null) {
                    listener.onGroupData(null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fire-and-forget request: errors, toasts, start and end are all ignored.
     */
    public static void addStudentRecord(String groupId) {
        HttpRequestData.addStudentRecord(groupId, new JsonResponseCallback(){

            @Override
            protected void onToast(int code, String error) {

            }

            @Override
            public void sendSuccess( boolean isCache, String errorCode, String json) {
                // On success, every EventBus subscriber for SessionRefreshEvent is told to reload
                // its session data.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SessionRefreshEvent());
            }

            @Override
            public void sendFailure( boolean isCache, String errCode, String errMsg, String msg) {

            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The splash fetch runs on the io scheduler and is observed on the scheduler returned by
     * io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread(). Errors are intercepted and swallowed, so a failed fetch leaves the stored splash
     * unchanged.
     */
    public static void loadSplashInfo() {
        SplashInfo.getSplashInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<SplashInfo>() {
                    @Override
                    public void accept(SplashInfo splashInfo) throws Exception {
                        // Keeps the base consumer's own handling before the splash is stored.
                        super.accept(splashInfo);

                        if (splashInfo == null) {
                            return;
                        }

                        // Persists the new splash on the current Teacher through updateSelf; when
                        // newInstance returns null the splash is not stored, but its image is
                        // still requested below.
                        Teacher teacher = Teacher.newInstance();
                        if (teacher != null) {
                            teacher.splashInfo = splashInfo;
                            Teacher.updateSelf();
                        }

                        // Requests the splash image from the current application context, passing
                        // null as the second argument to loadImage, so nothing here receives the
                        // loaded image.
                        ImageRequestBuilder builder = new ImageRequestBuilder()
                                .context(XApplication.currentContext())
                                .url(splashInfo.splashImg);
                        SourceServiceFactory.create().loadImage(builder, null);
                    }
                }, new FailureConsumer() {
                    // Returning true marks every error as handled, which is what keeps a failed
                    // fetch silent.
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        return true;
                    }
                });
    }

    /**
     * Local first: with a callback and stored JSON that parses to a list, that list is returned
     * with isCache true and no request is sent. Otherwise the categories are fetched from the
     * network.
     */
    public static void loadCourseCategories(NetworkCallback<List<CourseCategory>> callback) {
        if (callback != null) {
            // Skipped when callback is null, so a call without a callback always goes to the
            // network and only refreshes the stored JSON.
            String localJson = CategoryDbHelper.getCategoryJson();
            if (!TextUtils.isEmpty(localJson)) {
                List<CourseCategory> local = com.library.util.JsonUtil.Json2ListObject(localJson, new TypeToken<List<CourseCategory>>() {
                });
                // A stored string that fails to parse yields null and falls through to the network
                // request instead of reporting an error.
                if (local != null) {
                    callback.onSuccess(true, local);
                    return;
                }
            }
        }
        // On the local path neither onStart nor onFinish is called, so callers must not rely on
        // that pair to end a loading state started elsewhere.
        HttpRequestData.getGroupContentCategory(new JsonResponseCallback() {
            @Override
            protected void onToast(int code, String msg) {
            }

            @Override
            public void sendSuccess(boolean isCache, String errorCode, String json) {
                // Stores the raw JSON before parsing it, so the next call can be served from it.
                CategoryDbHelper.setCategoryJson(json);
                if (callback != null) {
                    callback.onSuccess(isCache, com.library.util.JsonUtil.Json2ListObject(json, new TypeToken<List<CourseCategory>>() {}));
                }
            }

            @Override
            public void sendFailure(boolean isCache, String errCode, String errMsg, String msg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }

            // Start and end of the request are forwarded to the caller as onStart and onFinish.
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Only templates 15, 11, 14 and 13 trigger a request; a null extend, any other templateId or
     * an empty id returns without calling the callback.
     */
    public static void loadCoverImage(final Activity ctx, final int templateId, ExtendBean extend, final ValueCallback2<ResourceInfo> callback) {
        if (extend == null) {
            return;
        }
        String resourceType = null;
        String resourceId = null;
        // Picks the resource type and the extend field holding its id per template. For example
        // templateId 14 with resource_id "r1" requests ("docweike", "r1", 0, 0), while 15 reads
        // cover_img_id and 11 reads custom_cover_resource_id.
        switch (templateId) {
            case 15:
                resourceType = "picweike";
                resourceId = extend.cover_img_id;
                break;
            case 11:
                resourceType = "picweike";
                resourceId = extend.custom_cover_resource_id;
                break;
            case 14:
                resourceType = "docweike";
                resourceId = extend.resource_id;
                break;
            case 13:
                resourceType = "picweike";
                resourceId = extend.resource_id;
                break;
            default:
                break;
        }
        // Both values must be non-empty; a template that matched but whose id field is empty sends
        // no request.
        if (!TextUtils.isEmpty(resourceType) && !TextUtils.isEmpty(resourceId)) {
            final ExtendBean extend2 = extend;
            HttpRequestData.getResouceInfo(resourceType, resourceId, 0, 0, new JsonResponseCallback() {
                @Override
                protected void onToast(int code, String msg) {

                }

                @Override
                public void sendSuccess( boolean isCache, String errorCode, String json) {
                    // A finishing activity or a null body drops the result, so neither the
                    // callback nor cover_img_url is touched.
                    if (!ctx.isFinishing() && json != null) {
                        try {
                            // The resource sits under the response's "info" object; a missing
                            // object gives null and ends the handling quietly.
                            JSONObject jobj = new JSONObject(json).optJSONObject("info");
                            if (jobj != null) {
                                ResourceInfo info = JsonUtil.Json2Object(jobj.toString(), ResourceInfo.class);
                                if (info != null) {
                                    // The callback runs before cover_img_url is written, so at
                                    // that point it still sees the old extend value.
                                    if (callback != null) {
                                        callback.callback(info);
                                    }
                                    // Only templates 15, 11, 14 and 13 get here, so the branches
                                    // mean: 14 takes info.getThumb(ctx), 15 and 11 take info.url,
                                    // and 13 takes the first thumb_info entry, keeping the old URL
                                    // when thumb_info is null or empty.
                                    if(templateId == 14){
                                        extend2.cover_img_url = info.getThumb(ctx);
                                    } else if(templateId != 13) {
                                        extend2.cover_img_url = info.url;
                                    } else if (info.thumb_info != null && !info.thumb_info.isEmpty()) {
                                        extend2.cover_img_url = info.thumb_info.get(0);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; the caller gets no failure signal,
                            // since sendFailure is empty too.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void sendFailure( boolean isCache, String errCode, String errMsg, String msg) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onEnd() {
                }
            });
        }
    }

    /**
     * Shows a progress bar while the auth check runs when ctx is a BaseActivity. The returned
     * auth_code picks between the group preview, the web page and doing nothing; a failed request
     * opens the web page with the raw territoryUrl.
     */
    public static void checkGroupAuthAndOpen(Activity ctx, String groupId, String territoryUrl) {
        HttpRequestData.checkGroupAuth(groupId, new JsonResponseCallback() {

            @Override
            protected void onToast(int code, String msg) {

            }

            // Returns 0 for an empty body, a parse error or a missing "auth_code" key, since
            // optInt defaults to 0.
            int handleAuthCode(String json) {
                int authCode = 0;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        authCode = new JSONObject(json).optInt("auth_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return authCode;
            }

            // Hides the progress bar itself before leaving for the web page, in addition to the
            // hide done in onEnd.
            @Override
            public void sendFailure(boolean isCache, String errCode, String errMsg,  String msg) {
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).hideProgressBar();
                }
                new UmuWebActivity.Builder(ctx, territoryUrl).start();
            }

            @Override
            public void sendSuccess( boolean isCache, String errorCode, String json) {
                // Codes other than 1, 2 and 3, including the 0 fallback, leave the screen as it is
                // with no feedback.
                int authCode = handleAuthCode(json);
                if (authCode == 1) {
                    addStudentRecord(groupId);
                    ActivityNavigator.startGroupPreview(ctx, groupId);
                } else if (authCode == 2 || authCode == 3) {
                    // The URL passes through TeacherConfig.identityString only when
                    // TeacherConfig.isUmuCdnUrl accepts it; otherwise territoryUrl is used as
                    // given.
                    new UmuWebActivity.Builder(ctx, TeacherConfig.isUmuCdnUrl(territoryUrl) ? TeacherConfig.identityString(territoryUrl) : territoryUrl).start();
                }
            }

            @Override
            public void onStart() {
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).showProgressBar();
                }
            }

            @Override
            public void onEnd() {
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).hideProgressBar();
                }
            }
        });
    }

    /**
     * actionType 0 prompts only when is_assigned_task is "1". actionType 3 additionally requires
     * all_task_user_can_access to be "0". Every other case reports onFailure. A null callback or
     * ctx does nothing, and a JSON error reports onFailure.
     */
    public static void confirmCloseWithTasks(BaseActivity ctx, int actionType, String type, String idArr, String json, ResultCallback callback) {
        // With both present, every path below ends in exactly one immediate onFailure or in a
        // dialog whose buttons report the result.
        if (callback != null && ctx != null) {
            if (json == null) {
                callback.onFailure();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for missing keys, so absent flags never equal "1" or "0"
                // and lead to onFailure. For example actionType 3 with is_assigned_task "1" and
                // all_task_user_can_access "1" reports onFailure without a dialog.
                String isAssignedTask = jsonObject.optString("is_assigned_task");
                String allTaskUserCanAccess = jsonObject.optString("all_task_user_can_access");
                String title;
                String msg;
                String cancel;
                String confirm;
                if (actionType == 0) {
                    if (!"1".equals(isAssignedTask)) {
                        callback.onFailure();
                        return;
                    }
                    if ("group".equals(type)) {
                        title = LanguageResources.getString(R.string.group_close_dialog_title);
                        msg = LanguageResources.getString(R.string.group_assigned_task_dialog_content);
                    } else if ("session".equals(type)) {
                        title = LanguageResources.getString(R.string.session_close_dialog_title);
                        msg = LanguageResources.getString(R.string.session_assigned_task_dialog_content);
                    } else {
                        // For a type other than "group" or "session" the dialog is still shown,
                        // but with an empty title and message.
                        title = "";
                        msg = "";
                    }
                    cancel = LanguageResources.getString(R.string.assigned_task_dialog_no);
                    confirm = LanguageResources.getString(R.string.assigned_task_dialog_yes);
                    // Cancel reports onFailure. Confirm reports onSuccess at once and then sends
                    // the revoke request; the revoke callbacks call onSuccess again from onEnd
                    // when sendFailure was not received. For another type, confirm reports
                    // onSuccess and sends nothing.
                    DialogHelper.showSimpleDialog(ctx, title, msg, cancel, confirm, (dialog, which) -> callback.onFailure(), (dialog, which) -> {
                        callback.onSuccess();
                        if ("group".equals(type)) {
                            HttpRequestData.revokeGroupAssignments(idArr, new AssignmentRevokeCallback(ctx, callback));
                        } else if ("session".equals(type)) {
                            HttpRequestData.revokeSessionAssignments(idArr, new SessionRevokeCallback(ctx, callback));
                        }
                    });
                    return;
                }
                if (actionType == 3) {
                    if (!"1".equals(isAssignedTask) || !"0".equals(allTaskUserCanAccess)) {
                        callback.onFailure();
                        return;
                    }
                    if ("group".equals(type)) {
                        title = LanguageResources.getString(R.string.group_close_dialog_title);
                        msg = LanguageResources.getString(R.string.group_user_can_access_dialog_content);
                    } else if ("session".equals(type)) {
                        title = LanguageResources.getString(R.string.session_close_dialog_title);
                        msg = LanguageResources.getString(R.string.session_user_can_access_dialog_content);
                    } else {
                        title = "";
                        msg = "";
                    }
                    cancel = LanguageResources.getString(R.string.user_can_access_dialog_no);
                    confirm = LanguageResources.getString(R.string.user_can_access_dialog_yes);
                    // Here confirm only sends the access update with value "1"; the result reaches
                    // the caller once, from AccessUpdateCallback.onEnd, as onSuccess or onFailure.
                    DialogHelper.showSimpleDialog(ctx, title, msg, cancel, confirm, (dialog, which) -> callback.onFailure(),
                            (dialog, which) -> HttpRequestData.updateAccessUser(idArr, type, "1", new AccessUpdateCallback(ctx, callback)));
                    return;
                }
                // Reached for any actionType other than 0 and 3.
                callback.onFailure();
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure();
            }
        }
    }

    /**
     * Runs the Runnable only after a successful save; a failed save is ignored, and callback must
     * not be null when the save succeeds.
     */
    public static void saveSessionThen(Activity ctx, final GroupData group, final SessionData session, final Runnable callback) {
        saveSession(ctx, group, session, false, new TypedCallback<SessionData>() {

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(SessionData data) {
                callback.run();
            }
        });
    }

    /**
     * Saves a deep copy rather than origin itself, so results from the server land on the copy
     * given to callback.onSuccess and stored in group.sessionArr, while origin keeps its old ids.
     * A group without groupInfo sends nothing and never calls the callback.
     */
    public static void saveSession(final Activity ctx, final GroupData group, final SessionData origin, final boolean dataCheck, final TypedCallback<SessionData> callback) {
        // When ClickThrottle.allowOnceWithin rejects a repeat call within 1000 ms, nothing is
        // saved and the callback is never called.
        if (ClickThrottle.allowOnceWithin(ctx, 1000)) {
            // The copy is what goes into the group list and is sent, so later edits to origin do
            // not affect the request in flight.
            final SessionData session = TeacherConfig.deepCopy(origin);
            if (group != null && group.groupInfo != null) {
                if (group.sessionArr == null) {
                    group.sessionArr = new ArrayList<>();
                }
                // An unknown session is appended, with sessionIndex first set by
                // assignSessionIndex when below 1; a known one is replaced in place at the index
                // found by indexOf.
                if (session != null && session.sessionInfo != null) {
                    if (!group.sessionArr.contains(session)) {
                        // Only indexes below 1 are replaced; assignSessionIndex sets -1, so a
                        // later save sees it below 1 again.
                        if (session.sessionInfo.sessionIndex < 1) {
                            assignSessionIndex(group, session);
                        }
                        group.sessionArr.add(session);
                    } else {
                        List<SessionData> sessionArr = group.sessionArr;
                        int sessionIndex = sessionArr.indexOf(session);
                        sessionArr.set(sessionIndex, session);
                    }
                }
                // The id and type are read from origin before the request; an empty id marks a new
                // session, which later decides whether the sign-in event is posted.
                final String sessionIdBeforeSave = origin.sessionInfo.sessionId;
                final int sessionType = origin.sessionInfo.sessionType;
                final boolean existSessionId = !TextUtils.isEmpty(sessionIdBeforeSave);
                // sessionIdBeforeSave is sent along with the copy, which the request reads
                // together with the group.
                HttpRequestData.saveSession(group,  sessionIdBeforeSave, session, dataCheck, new JsonResponseCallback() {

                    @Override
                    public void sendSuccess( boolean isCache, String errorCode, String json) {
                        SessionData responseSession;
                        try {
                            // Exam responses parse "session_info" as a JSON object with
                            // JsonParser, and other types pass the string through
                            // EmptyArray2Object with SessionData.CORRECT_PARAMS before Gson
                            // parsing. A JSON error gives a null responseSession.
                            JSONObject rootObj = new JSONObject(json);
                            if (sessionType == SessionType.EXAM.value) {
                                responseSession = JsonParser.parse(rootObj.optJSONObject("session_info"), SessionData.class);
                            } else {
                                String sessionInfoStr = rootObj.optString("session_info");
                                responseSession = JsonUtil.Json2Object(new EmptyArray2Object.Builder(sessionInfoStr, SessionData.CORRECT_PARAMS).transform(), SessionData.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            responseSession = null;
                        }
                        // With no parsed response the copy keeps its sent values and success is
                        // still reported below.
                        if (responseSession != null) {
                            if (responseSession.sessionInfo != null && session != null && session.sessionInfo != null) {
                                session.sessionInfo.groupId = responseSession.sessionInfo.groupId;
                                session.sessionInfo.teacherId = responseSession.sessionInfo.teacherId;
                                session.sessionInfo.resultQrc = responseSession.sessionInfo.resultQrc;
                                session.sessionInfo.resultUrl = responseSession.sessionInfo.resultUrl;
                                session.sessionInfo.sessionId = responseSession.sessionInfo.sessionId;
                                session.sessionInfo.shareQrc = responseSession.sessionInfo.shareQrc;
                                session.sessionInfo.shareUrl = responseSession.sessionInfo.shareUrl;
                                session.sessionInfo.access_permission = responseSession.sessionInfo.access_permission;
                            }
                            if (session != null) {
                                session.questionArr = responseSession.sectionArr;
                                session.sectionArr = responseSession.sectionArr;
                            }
                        }
                        final String targetId = group.groupInfo.groupId;
                        if (session != null && session.sessionInfo != null) {
                            // Requested with the id from the merged response, or the old id when
                            // the response could not be parsed.
                            TeacherConfig.requestElement(session.sessionInfo.sessionId);
                        }
                        // Success is reported before the delayed event below is scheduled,
                        // regardless of whether the response parsed.
                        callback.onSuccess(session);
                        // Only a newly created sign-in session with mini_program_switch "1" gets
                        // the event, carrying the group id and the new session id.
                        if (!existSessionId && session != null && session.sessionInfo != null && session.sessionInfo.sessionType == SessionType.SIGN_IN.value) {
                            if("1".equals(session.sessionInfo.setup.mini_program_switch)){
                                final SessionInfo finalSessionInfo = session.sessionInfo;
                                // The no-argument Handler binds to the calling thread's Looper, so
                                // this needs a thread with a Looper and posts after 200 ms.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        //通知小程序课程ID
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new StringPairHolder(targetId, finalSessionInfo.sessionId));
                                    }
                                }, 200);
                            }
                        }
                    }

                    @Override
                    public void sendFailure( boolean isCache, String errCode, String errMsg, String msg) {
                        // Failures reach the caller without the error code or message.
                        callback.onFailure();
                    }

                    @Override
                    public void onStart() {
                        SessionDisplayHelper.showLoading(ctx);
                    }

                    @Override
                    public void onEnd() {
                        SessionDisplayHelper.hideLoading(ctx);
                    }
                });
            }
        }
    }

    /**
     * 上传课程中的本地图片和媒体，全部完成后保存课程
     */
    public static void uploadSessionImages(final BaseActivity activity, final GroupData group, final SessionData sessionData, final boolean checkArgument, final TypedCallback<SessionData> callback){
        // Uploads go in list order, and the three maps record which model object each upload must
        // update once its resource path comes back.
        ArrayList<UploadObj> list = new ArrayList<>();
        // An upload is put in exactly one map, which onSuccess uses to route the result; entries
        // are removed as results arrive.
        final Map<UploadObj, SessionInfo> sessionInfoMap = new HashMap<>();
        final Map<UploadObj, QuestionInfo> questionInfoMap = new HashMap<>();
        final Map<UploadObj, AnswerInfo> answerInfoMap = new HashMap<>();
        UMULog.d("Servers", "uploadQuestionImg");

        //sessionExtend
        if (sessionData.sessionInfo.extend != null) {
            UMULog.d("Servers", "add sessionExtend");
            List<String> pics = sessionData.sessionInfo.extend.pic_url;
            if (pics != null && !pics.isEmpty()) {
                String url = pics.get(0);
                // Only the first entry of each list is checked, and any non-empty value not
                // starting with "http" counts as a local file to upload.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    UploadObj uploadObj = new FileTypeUploadObj(1, url, TeacherConfig.getTeacherId());
                    list.add(uploadObj);
                    sessionInfoMap.put(uploadObj, sessionData.sessionInfo);
                }
            }
        }

        //questionArr
        if (sessionData.questionArr != null) {
            UMULog.d("Servers", "sessionData.questionArr");

            for (QuestionData questionData : sessionData.questionArr) {
                QuestionInfo questionInfo = questionData.questionInfo;
                if (questionInfo != null) {
                    //questionExtend
                    if (questionInfo.extend != null) {

                        //媒体
                        ExtendBean questionExtend = questionInfo.extend;
                        List<String> medias = questionExtend.media_url;
                        if (medias != null && !medias.isEmpty()) {
                            String url = medias.get(0);
                            UMULog.d("Servers", "sessionData.mediaTitleUrl");
                            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                // Sign codes 1, 2 and 3 mark media, stem image and explanation
                                // uploads, since all three share questionInfoMap and onSuccess
                                // must know which field to replace.
                                UploadObj uploadObj = new FileTypeUploadObj(NumberUtil.parseInt(questionExtend.media_type), url, TeacherConfig.getTeacherId()).callbackSignCode(1);
                                list.add(uploadObj);
                                questionInfoMap.put(uploadObj, questionInfo);
                            }
                        }

                        //题干图片
                        List<String> questionUrls = questionExtend.pic_url;
                        if (questionUrls != null && !questionUrls.isEmpty()) {
                            String url = questionUrls.get(0);
                            UMULog.d("Servers", "sessionData.titleUrl");
                            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                // Image uploads use file type 1, while the media upload above uses
                                // the parsed media_type.
                                UploadObj uploadObj = new FileTypeUploadObj(1, url, TeacherConfig.getTeacherId()).callbackSignCode(2);
                                list.add(uploadObj);
                                questionInfoMap.put(uploadObj, questionInfo);
                            }
                        }
                    }


                    //解析图片
                    AnswerExtendObj questionExplain = questionInfo.questionExplain;
                    if (questionExplain != null) {
                        List<String> explainUrls = questionExplain.pic_url;
                        UMULog.d("Servers", "sessionData.pic_url");
                        if (explainUrls != null && !explainUrls.isEmpty()) {
                            String imgUrl = explainUrls.get(0);
                            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
                                // Explanation images are stored on the question, not the answer,
                                // and use sign code 3.
                                UploadObj objImg = new FileTypeUploadObj(1, imgUrl, TeacherConfig.getTeacherId()).callbackSignCode(3);
                                list.add(objImg);
                                questionInfoMap.put(objImg, questionInfo);
                            }
                        }
                    }
                }

                //answerArr
                List<AnswerInfo> answerArr = questionData.answerArr;
                if (answerArr != null) {
                    for (AnswerInfo answerInfo : answerArr) {
                        // isHavePhoto is the gate before extend.picUrl.get(0) is read; answer
                        // uploads carry no sign code since each maps to a single field.
                        if (answerInfo.isHavePhoto()) {
                            String url = answerInfo.extend.picUrl.get(0);
                            UMULog.d("Servers", "sessionData.answerUrl");
                            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                                UploadObj uploadObj = new FileTypeUploadObj(1, url, TeacherConfig.getTeacherId());
                                list.add(uploadObj);
                                answerInfoMap.put(uploadObj, answerInfo);
                            }
                        }
                    }
                }
            }
        }

        // Results arrive per upload through onSuccess, then once through onUploadComplete, or
        // through showErrorToast on failure.
        ProgressUploadListener listener = new ProgressUploadListener(activity) {
            @Override
            public void showErrorToast(String msg) {
                UMULog.d("Servers", "sessionData.failure");
                // Failure is reported and the toast shown on the UI thread; the session is not
                // saved in this case.
                OS.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                    }
                });
            }

            // This listener saves the session from onUploadComplete, so the save happens on this
            // callback path and its results are posted to the UI thread.
            @Override
            public void onUploadComplete(String resourceId) {
                // sessionData has already been updated with the uploaded paths by onSuccess, so
                // the deep copy made by saveSession sends server paths instead of local files.
                saveSession(activity, group, sessionData, checkArgument, new TypedCallback<SessionData>() {
                    @Override
                    public void onSuccess(final SessionData data) {
                        UMULog.d("Servers", "sessionData.success");
                        final TypedCallback<SessionData> typedCallback = callback;
                        OS.runOnUiThread(() -> {
                            if (typedCallback != null) {
                                typedCallback.onSuccess(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        final TypedCallback<SessionData> typedCallback = callback;
                        OS.runOnUiThread(() -> {
                            if (typedCallback != null) {
                                typedCallback.onFailure();
                            }
                        });
                    }
                });
            }

            // Routes each finished upload by the map that holds it, replacing the local path list
            // with a single-entry list of resourcePath.
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resource) {
                UMULog.d("Servers", "sessionData.onSingleSuccess");
                // The map checks run in session, question, answer order; an upload found in none
                // of them changes nothing.
                if (sessionInfoMap.containsKey(uploadObj)) {
                    UMULog.d("Servers", "sessionInfoMap.containsKey(uploadObj)");
                    SessionInfo sessionInfo = sessionInfoMap.get(uploadObj);
                    if (sessionInfo != null) {
                        if (sessionInfo.extend == null) {
                            sessionInfo.extend = new ExtendBean();
                        }
                        // Replaces the whole list, so only the uploaded path remains even if
                        // pic_url held more entries.
                        sessionInfo.extend.pic_url = new ArrayList<>();
                        sessionInfo.extend.pic_url.add(resourcePath);
                    }
                    sessionInfoMap.remove(uploadObj);
                } else if (questionInfoMap.containsKey(uploadObj)) {
                    UMULog.d("Servers", "questionInfoMap.containsKey(uploadObj)");
                    QuestionInfo questionInfo = questionInfoMap.get(uploadObj);
                    if (questionInfo != null) {
                        if (questionInfo.extend == null) {
                            questionInfo.extend = new ExtendBean();
                        }
                        // Both extend and questionExplain are created when missing, so any sign
                        // code can write its field without null checks.
                        if (questionInfo.questionExplain == null) {
                            questionInfo.questionExplain = new AnswerExtendObj();
                        }
                        // Any sign code other than 1, 2 or 3 changes no field but still removes
                        // the entry.
                        switch (uploadObj.getSignCode()) {
                            case 1:
                                //媒体
                                questionInfo.extend.media_url = new ArrayList<>();
                                questionInfo.extend.media_url.add(resourcePath);

                                String mediaType = questionInfo.extend.media_type;
                                // media_type "1" also copies the path into pic_url, so that upload
                                // sets both media_url and pic_url.
                                if("1".equals(mediaType)){
                                    questionInfo.extend.pic_url = new ArrayList<>();
                                    questionInfo.extend.pic_url.add(resourcePath);
                                }

                                //打点：调研/考试 视频
                                if("3".equals(mediaType)){
                                    // A media_type "3" upload is logged only for questionnaire and
                                    // exam sessions, with the resource id returned by the upload.
                                    int sessionType = sessionData.sessionInfo.sessionType;
                                    if(sessionType == SessionType.QUESTIONNAIRE.value){
                                        ResourceLog.logAction1(ResourceLog.ResourceLogType.SurveyQuestionVideoUpload, 1, resource.resourceId, resourcePath);
                                    }else if(sessionType == SessionType.EXAM.value){
                                        ResourceLog.logAction1(ResourceLog.ResourceLogType.ExamQuestionVideoUpload, 1, resource.resourceId, resourcePath);
                                    }
                                }
                                break;
                            case 2:
                                //题干
                                questionInfo.extend.pic_url = new ArrayList<>();
                                questionInfo.extend.pic_url.add(resourcePath);
                                break;
                            case 3:
                                //解析
                                questionInfo.questionExplain.pic_url = new ArrayList<>();
                                questionInfo.questionExplain.pic_url.add(resourcePath);
                                break;
                        }
                    }
                    // Removed after handling, so a repeated result for the same upload is ignored.
                    questionInfoMap.remove(uploadObj);
                } else if (answerInfoMap.containsKey(uploadObj)) {
                    UMULog.d("Servers", "answerInfoMap.containsKey(uploadObj)");
                    AnswerInfo answerInfo = answerInfoMap.get(uploadObj);
                    if (answerInfo != null) {
                        if (answerInfo.extend == null) {
                            answerInfo.extend = new AnswerExtend();
                        }
                        answerInfo.extend.picUrl = new ArrayList<>();
                        answerInfo.extend.picUrl.add(resourcePath);
                    }
                    answerInfoMap.remove(uploadObj);
                }
            }
        };

        // Starts all uploads with this listener; the save happens only from onUploadComplete.
        SourceServiceFactory.create().upload(list, listener);
    }

}
