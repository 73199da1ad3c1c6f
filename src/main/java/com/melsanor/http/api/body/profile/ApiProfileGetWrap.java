/*
 * Loads the signed-in teacher's profile, then, for enterprise accounts, fetches the theme and two
 * learning-circle permissions before treating the load as finished. getProfile parses the profile
 * response and starts the follow-up work. Each follow-up reports to StateWrap, which calls back
 * into callback(Boolean) once all three flags are set. That method saves the teacher, posts events
 * and notifies the caller. The singleton registers for ColdStartEvent so it can start the first
 * load, and it retries failed loads until one load has completed.
 */
package com.melsanor.http.api.body.profile;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.NetworkUtil;
import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.business.StatusCheck;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.TeacherBean;
import com.melsanor.model.TeacherData;
import com.melsanor.model.UserMedal;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.DelayedBatcher;

import app.callbacks.ValueCallback2;
import app.enterprise.api.EnterpriseInfoRepository;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.holder.BoolHolder;
import app.holder.TeacherInfoEvent;
import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.AppLifecycleManager;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.UserAgent;
import app.session.SessionManager;

import locator.ServiceLocator;

import cleanup.AccountCleaner;
import cleanup.LearningCircleManager;

import flutter.bridge.CalraTro;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Action;

import app.theme.EnterpriseInfo;
import theme.ThemeColors;

import startup.ColdStartEvent;

import java.util.List;

public class ApiProfileGetWrap implements ValueCallback2<Boolean> {
    /**
     * Created with this singleton as its target, so finishing all three steps of a round lands in
     * callback(Boolean) below.
     */
    final StateWrap stateWrap = new StateWrap(this);
    /**
     * Holds the most recently parsed profile; the permission callbacks write into it and
     * callback(Boolean) saves it.
     */
    TeacherBean teacherInfo;
    /**
     * Set by every getProfile call, so only the latest caller's callback receives onFailure and
     * onSuccess.
     */
    private NetworkCallback<TeacherBean> callback;
    /**
     * Becomes true in callback(Boolean) and is never reset here; once true, failures stop
     * scheduling retries and cold-start events are ignored.
     */
    private boolean coldStartInitSuccess = false;
    private DelayedBatcher<Object> debouncer;

    public static ApiProfileGetWrap getInstance() {
        return ApiProfileGetWrapHolder.apiProfileGetWrap;
    }

    /**
     * Reports a failed or unparseable profile load to the current callback, then schedules a retry
     * if no load has completed yet.
     */
    final void onFailure(String code, String msg, boolean isShowToast) {
        if (callback != null) {
            callback.onFailure(code, msg);
            callback.onFinish();
        }
        // 冷启动未成功且有网络时，延迟重试
        if (!coldStartInitSuccess && NetworkUtil.isNetworkConnected(XApplication.getInstance())) {
            if (debouncer == null) {
                // Built once, with 10_000L and the isShowToast of the first failure that reaches
                // here. The retry reads the callback field when it runs, so it reports to
                // whichever callback is current at that moment.
                debouncer = new DelayedBatcher<>(10_000L, it -> getProfile(isShowToast, true, callback));
            }
            // Each failure adds to the same batcher, so repeated failures feed one shared retry
            // path rather than separate ones.
            debouncer.add("");
        }
    }

    /** Refreshes the profile when the app returns to the foreground. */
    public static void startBackgroundFetch() {
        AppLifecycleManager.instance.addLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onApplicationForeground(@NonNull Application application) {
                // The profile is reloaded only when this check passes, the top activity is a
                // BaseActivity that allows its normal foreground routine, and either the user is
                // an enterprise user or the app was in the background longer than 5 * 60 * 1000L =
                // 300000.
                StatusCheck statusCheck = ServiceLocator.get(StatusCheck.class);
                if (statusCheck.check()) {
                    Activity topActivity = XApplication.getInstance().getTopActivity();
                    if (topActivity instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) topActivity;
                        if (activity.shouldRunNormalForegroundRoutine() &&
                                (TeacherConfig.isEnterpriseUser() || activity.backgroundTimeLongerThan(5 * 60 * 1000L))) {
                            // No callback is passed, so a refresh started here only updates stored
                            // state and posts the events in callback(Boolean).
                            ApiProfileGetWrap.getInstance().getProfile(false, true, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches enterprise info and applies its theme config. The given action runs through
     * doFinally, after either success or error, so the theme step of StateWrap is marked even when
     * the fetch fails.
     */
    final void updateThemeColor(Action action) {
        EnterpriseInfoRepository.fetchEnterpriseInfo()
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(action)
                .subscribe(new NoOpConsumer<EnterpriseInfo>() {
                    @Override
                    public void accept(EnterpriseInfo o) throws Exception {
                        super.accept(o);
                        UMULog.d("updateThemeColor", "SuccessConsumer:" + o);
                        ThemeColors.instance.apply(o.getThemeConfig());
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        // Logs the error, then leaves the decision on whether it counts as handled
                        // to the base consumer.
                        UMULog.e("updateThemeColor", "FailureConsumer:" + errorInfo);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    /**
     * Delivered because the constructor registers this object with EventBus. It starts the first
     * profile load only when the event says the app is ready and no load has completed yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void coldStartInitCheck(ColdStartEvent event) {
        if (!event.ready) return;
        ApiProfileGetWrap instance = getInstance();
        if (instance.coldStartInitSuccess) return;
        instance.getProfile(false, true, null);
    }

    /**
     * Starts one load round. The response is normalised before parsing, and a missing teacher is
     * routed to sendFailure. For enterprise users, three further requests run in parallel.
     * Non-enterprise users get their three StateWrap flags set at once.
     */
    public void getProfile(final boolean isShowToast, final boolean isSettingChange, final NetworkCallback<TeacherBean> callback) {
        this.callback = callback;

        HttpRequestData.getProfile(new JsonResponseCallback() {

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected void onToast(int errCode, String errString) {
                if (isShowToast) {
                    super.onToast(errCode, errString);
                }
            }

            @Override
            public void onEnd() {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void sendSuccess(boolean rtnCache, String code, String response) {
                // Rewrites the raw JSON with TeacherData.CORRECT_PARAMS before it is parsed into
                // TeacherData.
                response = new EmptyArray2Object.Builder(response, TeacherData.CORRECT_PARAMS).transform();
                // A profile sent as boolean false is turned into an empty object so the parse does
                // not fail, e.g. {"profile":false} becomes {"profile":{}}. Only the first exact
                // match is changed.
                response = response.replaceFirst("\"profile\":false", "\"profile\":{}");
                TeacherData teacherData = JsonUtil.Json2Object(response, TeacherData.class);
                if (teacherData != null && teacherData.teacherInfo != null) {
                    teacherInfo = teacherData.teacherInfo;
                    SessionManager.sessionValue = teacherInfo.eid;

                    // Medals are read again from the top level of the raw response. A parse error
                    // here is only printed, and the rest of the load still goes ahead.
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.optJSONArray("medal_gained_list");
                        if (array != null) {
                            teacherInfo.medal_gained_list = JsonUtil.Json2ListObject(array.toString(), new TypeToken<List<UserMedal>>() {
                            });
                        }
                        teacherInfo.medal_gained_count = json.optString("medal_gained_count");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clears the three flags of any earlier round before this round's requests
                    // begin marking them.
                    stateWrap.clean();

                    // Uses enterpriseId, or enterprise_id when that is empty. For example, "" and
                    // "42" give 42, which takes the enterprise branch; a result of 0 or less takes
                    // the else branch.
                    int enterpriseId = NumberUtil.parseInt(TextUtils.isEmpty(teacherInfo.enterpriseId) ? teacherInfo.enterprise_id : teacherInfo.enterpriseId);

                    if (enterpriseId > 0) {

                        updateThemeColor(() -> {
                            Log.d("updateThemeColor", "onFinally");
                            stateWrap.markThemeColorGet(isSettingChange);
                        });

                        // The request object is kept in a local variable because success reads
                        // allowEntry back from that same instance.
                        ApiEnterpriseLearningCircleEntryAccess apiEnterpriseLearningCircleEntryAccess = new ApiEnterpriseLearningCircleEntryAccess();

                        ApiAgent.request(apiEnterpriseLearningCircleEntryAccess.buildApiObj(), new ApiCallback() {
                            @Override
                            protected void onToast(int err_code, String err_msg) {
                                // do nothing
                            }

                            @Override
                            protected void start() {

                            }

                            @Override
                            public void end() {

                            }

                            @Override
                            public void success(String err_code, String err_msg, ApiObj apiObj) {
                                teacherInfo.allowDisplayCircle4Enterprise = apiEnterpriseLearningCircleEntryAccess.allowEntry;
                                stateWrap.entryAccessInfoGet(isSettingChange);
                            }

                            @Override
                            public void failure(String err_code, String err_msg, String extra) {
                                // A failure still marks the step as done, so a failed permission
                                // check never blocks the round from finishing. The stored flag
                                // then keeps whatever value the parsed profile had.
                                stateWrap.entryAccessInfoGet(isSettingChange);
                            }
                        });

                        ApiEnterpriseLearningCircleCreateAccess apiEnterpriseLearningCircleCreateAccess = new ApiEnterpriseLearningCircleCreateAccess();
                        ApiAgent.request(apiEnterpriseLearningCircleCreateAccess.buildApiObj(), new ApiCallback() {
                            @Override
                            protected void onToast(int err_code, String err_msg) {
                                // do nothing
                            }

                            @Override
                            protected void start() {

                            }

                            @Override
                            public void end() {

                            }

                            @Override
                            public void success(String err_code, String err_msg, ApiObj apiObj) {
                                teacherInfo.allowCreateCircle4Enterprise = apiEnterpriseLearningCircleCreateAccess.allowCreate;

                                stateWrap.createAccessInfoGet(isSettingChange);
                            }

                            @Override
                            public void failure(String err_code, String err_msg, String extra) {
                                stateWrap.createAccessInfoGet(isSettingChange);
                            }
                        });
                    } else {
                        stateWrap.createAccessInfoGet(isSettingChange);
                        stateWrap.entryAccessInfoGet(isSettingChange);
                        // Non-enterprise users get the theme applied with null. All three flags
                        // are marked at once, and the third mark fires callback(Boolean)
                        // immediately, in this same call.
                        ThemeColors.instance.apply(null);
                        stateWrap.markThemeColorGet(isSettingChange);
                    }
                    return;
                }

                // A response with no teacher is treated as a failure, with the response body
                // passed as the message.
                this.sendFailure(true, "", response, "");
            }

            @Override
            public void sendFailure(boolean rtnCache, String code, String msg, String result) {
                ApiProfileGetWrap.this.onFailure(code, msg, isShowToast);
            }

        });
    }

    /**
     * Private because the instance comes from ApiProfileGetWrapHolder. Registration here is what
     * lets coldStartInitCheck receive events.
     */
    private ApiProfileGetWrap() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs when a round's three steps have all finished. It marks cold start done and stops
     * further cold-start events and retries. Then it saves the teacher, resets the user agent, and
     * posts the profile and private-message events. When val is true, it also clears account and
     * learning-circle state.
     */
    @Override
    public void callback(Boolean val) {
        coldStartInitSuccess = true;
        // 解除注册
        EventBus.getDefault().unregister(this);
        if (debouncer != null) {
            debouncer.cancel();
            debouncer = null;
        }
        // Saves the profile from this round, which by now also carries the permission flags set by
        // the enterprise requests.
        Teacher.save(teacherInfo, SessionManager.getCachedCookieName(), VersionTypeHelper.getVersionType());
        UserAgent.resetUserAgent();
        EventBus.getDefault().post(new TeacherInfoEvent());

        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            boolean isAllowPrivateMessage = teacher.isAllowPrivateMessage();
            EventBus.getDefault().post(new BoolHolder(isAllowPrivateMessage));
        }

        boolean isSettingChange = val;
        if (isSettingChange) {
            AccountCleaner.clear();
            LearningCircleManager.reset();
        }

        if (callback != null) {
            callback.onSuccess(true, teacherInfo);
            callback.onFinish();
            // The user-change notification is sent only when a caller supplied a callback, not for
            // background or cold-start loads.
            CalraTro.notifyUserChange();
        }

        final MainUnreadService service = ServiceLocator.get(MainUnreadService.class);
        service.clearUnread();
    }

    /**
     * The holder class creates the singleton when getInstance first reads it, and the JVM's class
     * initialisation does this only once.
     */
    private static final class ApiProfileGetWrapHolder {
        static final ApiProfileGetWrap apiProfileGetWrap = new ApiProfileGetWrap();
    }

    /**
     * 企业版需要等待 LearningCircleCreateAccess、LearningCircleEntryAccess 和主题色三个请求都结束（无论成功或失败）后再回调
     */
    static class StateWrap {
        private final ValueCallback2<Boolean> callback;
        private boolean entryAccessInfoGet;
        private boolean createAccessInfoGet;
        private boolean themeColorGet;

        public StateWrap(ValueCallback2<Boolean> callback) {
            this.callback = callback;
            clean();
        }

        final void clean() {
            entryAccessInfoGet = false;
            createAccessInfoGet = false;
            themeColorGet = false;
        }

        final void createAccessInfoGet(boolean isSettingChange) {
            createAccessInfoGet = true;
            tryEnd(isSettingChange);
        }

        final void entryAccessInfoGet(boolean isSettingChange) {
            entryAccessInfoGet = true;
            tryEnd(isSettingChange);
        }

        final void markThemeColorGet(boolean isSettingChange) {
            themeColorGet = true;
            tryEnd(isSettingChange);
        }

        /**
         * Fires only when the third of the three flags is set, whatever order the steps finish in.
         * Marking a flag again after that fires the callback again.
         */
        private void tryEnd(boolean isSettingChange) {
            if (entryAccessInfoGet && createAccessInfoGet && themeColorGet) {
                if (callback != null) {
                    callback.callback(isSettingChange);
                }
            }
        }
    }
}
