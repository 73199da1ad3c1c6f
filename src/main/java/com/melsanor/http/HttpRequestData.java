/*
 * Static gateway from UI code to the app's HTTP endpoints. Most methods build a Retrofit service
 * through one of the RetrofitHelper factories, pack their arguments (form maps go through
 * removeNull first) and enqueue the call. The caller's callback either gets the reply directly, or
 * through an anonymous JsonResponseCallback or StringResponseCallback that parses or unwraps the
 * JSON and forwards onStart, onSuccess, onFailure and onFinish. Several calls have no caller at
 * all; they write shared app state: token and scene config, server time, enterprise group types,
 * and remote display and media configs. Session saving is the one multi-step flow: it picks one of
 * two save paths, may chain setup and keyword requests through ApiAgent, and signals the end only
 * after the last step.
 */
package com.melsanor.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.reflect.TypeToken;
import com.library.util.CollectionUtil;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.aes256.AESUtil;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.business.common.course.Roles;
import com.melsanor.constants.EnterpriseConfig;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.UserTextDbHelper;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiKeywordsSave;
import com.melsanor.http.api.body.exam.ApiExamSave;
import com.melsanor.http.api.body.user.ApiUserInWhiteList;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ContactUploadInfo;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.CooperateMemberSummary;
import com.melsanor.model.Enroll;
import com.melsanor.model.EnterpriseContentType;
import com.melsanor.model.ErrorBean;
import com.melsanor.model.ExamMark;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupStat;
import com.melsanor.model.GroupType;
import com.melsanor.model.ListenerInfo;
import com.melsanor.model.LiveResourceInfo;
import com.melsanor.model.MultiMedia;
import com.melsanor.model.PageData;
import com.melsanor.model.ParamsProtocalBean;
import com.melsanor.model.ParamsVersionBean;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.PhotoState;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInData;
import com.melsanor.model.SessionInInfo;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionMouldData;
import com.melsanor.model.TeacherBean;
import com.melsanor.model.TimeLineCommentInfo;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.model.TinyRecordActionWrap;
import com.melsanor.model.UserAnswer;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.NetworkHeaderUtil;
import com.melsanor.util.PptTemplateHelper;
import com.melsanor.util.ThemeUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import app.api2.AccessPermissionApi;
import app.api2.AccountApi;
import app.api2.AccountVerifyApi;
import app.api2.IxvaTecApi;
import app.api2.AudioWeikeApi;
import app.api2.AvatarUploadApi;
import app.api2.BindAccountApi;
import app.api2.CourseCategoryApi;
import app.api2.CourseTemplateApi;
import app.api2.ExamMarkApi;
import app.api2.ExamScoreApi;
import app.api2.GroupAccessApi;
import app.api2.GroupAuthApi;
import app.api2.GroupStudentApi;
import app.api2.HomeStyleApi;
import app.api2.HomeworkApi;
import app.api2.HomeworkCommentApi;
import app.api2.ImageTextApi;
import app.api2.MedalSharePicApi;
import app.api2.MeetingApi;
import app.api2.MessageApi;
import app.api2.PointsRankApi;
import app.api2.ProfileApi;
import app.api2.QuotaApi;
import app.api2.ResourceInfoApi;
import app.api2.ResourceLssApi;
import app.api2.RoleApi;
import app.api2.SessionCloneApi;
import app.api2.SessionSetupApi;
import app.api2.SessionSignApi;
import app.api2.SignUserApi;
import app.api2.SpeechTextApi;
import app.api2.StudentInfoApi;
import app.api2.UmuMainApi;
import app.api2.UnbindApi;
import app.api2.WeikeVideoApi;
import app.api2.WxInfoApi;

import app.net.BaseNetworkCallback;
import app.net.ConfigApi;
import app.net.JsonResponseCallback;
import app.net.NetworkBootstrap;
import app.net.NetworkCallback;
import app.net.ObjectResponseCallback;
import app.net.RetrofitHelper;
import app.net.StringResponseCallback;

import com.melsanor.support.networklib.NetworkClients;
import conversion.FlagConverter;
import app.media3.MediaConfig;
import json.JsonParser;
import preferences.ShowConfigStore;
import app.session.SessionManager;

/**
 * Declares no fields and every member is static, so the class keeps no state between calls;
 * anything that persists is written into the config, store and session classes called below.
 */
public class HttpRequestData {

  /**
   * The session id is passed through unchanged and no reply handling happens here; the caller's
   * callback receives whatever the sign service returns.
   */
  public static void fetchQrCode(String sessionId, JsonResponseCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiService(SessionSignApi.class);
    RetrofitHelper.enqueueWithCallback(service.fetchQrCode(sessionId), callback);
  }

  /**
   * The current time in milliseconds is the only argument, so no two calls send the same value;
   * the service comes from the versioned factory with 8000 as its second argument, unlike the
   * plain factory used by the other sign calls.
   */
  public static void getUserQrcSignStatus(JsonResponseCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiServiceWithVersion(SessionSignApi.class, 8000);
    RetrofitHelper.enqueueWithCallback(service.getUserQrcSignStatus(System.currentTimeMillis()),
        callback);
  }

  /**
   * Both ids are forwarded as given; no empty or null check is made before the request is built.
   */
  public static void assistUserSign(String groupId, String qrcSignId,
      JsonResponseCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiService(SessionSignApi.class);
    RetrofitHelper.enqueueWithCallback(service.assistUserSign(groupId, qrcSignId), callback);
  }

  /**
   * Built with createApiNewService rather than createApiService, so this export call and the
   * session-sign calls here do not share a factory.
   */
  public static void homeworkExportSession(String session, String group,
      BaseNetworkCallback callback) {
    SessionCloneApi service =
        RetrofitHelper.createApiNewService(SessionCloneApi.class);
    RetrofitHelper.enqueueWithCallback(service.homeworkExportSession(session, group), callback);
  }

  /**
   * The only method in this class that uses the createMService factory; the email goes out
   * unchanged.
   */
  public static void getEidByEmail(String email, JsonResponseCallback callback) {
    AccountApi service = RetrofitHelper.createMService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEidByEmail(email), callback);
  }

  /**
   * 一键转视频区分权限创建时候查询对应权限
   */
  public static void getVideoOrLivePermission(String type, JsonResponseCallback callback) {
    // The type string picks which permission is asked for; it is sent unchanged to the quota
    // service from the tapp factory.
    QuotaApi service = RetrofitHelper.createTappService(QuotaApi.class);
    RetrofitHelper.enqueueWithCallback(service.getVideoOrLivePermission(type), callback);
  }

  public static void addStudentRecord(String sessionId, JsonResponseCallback callback) {
    GroupAuthApi service = RetrofitHelper.createApiService(GroupAuthApi.class);
    RetrofitHelper.enqueueWithCallback(service.addStudentRecord(sessionId), callback);
  }

  public static void getIxvaTecResBatch(String resourceIds, JsonResponseCallback callback) {
    IxvaTecApi service = RetrofitHelper.createApiNewService(IxvaTecApi.class);
    RetrofitHelper.enqueueWithCallback(service.getIxvaTecResBatch(resourceIds), callback);
  }

  /**
   * Sends the literal "2" as its only argument; getUsingHomeStyle below sends the same literal, so
   * the list and the style in use are asked for with the same value.
   */
  public static void getHomeStyleList(BaseNetworkCallback callback) {
    HomeStyleApi service = RetrofitHelper.createApiService(HomeStyleApi.class);
    RetrofitHelper.enqueueWithCallback(service.getHomeStyleList("2"), callback);
  }

  public static void getUsingHomeStyle(BaseNetworkCallback callback) {
    HomeStyleApi service = RetrofitHelper.createApiService(HomeStyleApi.class);
    RetrofitHelper.enqueueWithCallback(service.getUsingHomeStyle("2"), callback);
  }

  public static void getGroupContentCategory(BaseNetworkCallback callback) {
    CourseCategoryApi service =
        RetrofitHelper.createApiService(CourseCategoryApi.class);
    RetrofitHelper.enqueueWithCallback(service.getGroupContentCategory(), callback);
  }

  public static void submitCourse(String sessionId,String categoryId, BaseNetworkCallback callback) {
    CourseCategoryApi service =
            RetrofitHelper.createApiService(CourseCategoryApi.class);
    RetrofitHelper.enqueueWithCallback(service.submitCourse(sessionId, categoryId), callback);
  }

  /**
   * Paging values are passed through as given; no default or lower bound is applied to pageNo or
   * pageSize here.
   */
  public static void getCourseAccessList(String sessionId, String userEid, int pageNo, int pageSize,
      BaseNetworkCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getCourseAccessList(sessionId, userEid, pageNo, pageSize), callback);
  }

  /**
   * Four-string overload on AccessPermissionApi; a three-string overload of the same name further
   * down goes to MeetingApi, so the number of arguments chooses the endpoint.
   */
  public static void updateAccessUser(String quesId, String userEid, String hasPermission,
      String sessionId, BaseNetworkCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.updateAccessUser(quesId, userEid, hasPermission, sessionId), callback);
  }

  public static void getAccessPermissionOption(String sessionId, String page,
      BaseNetworkCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(service.getAccessPermissionOption(sessionId, page), callback);
  }

  /**
   * permissionType is sent as a raw int; no mapping or range check happens here.
   */
  public static void setSessionPermission(String sessionId, int permissionType,
      BaseNetworkCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(service.setSessionPermission(sessionId, permissionType),
        callback);
  }

  public static void setGroupPermission(String sessionId, String quesId, String changeUser,
      BaseNetworkCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(service.setGroupPermission(sessionId, quesId, changeUser),
        callback);
  }

  /**
   * webName decides which slot classId fills: "class" sends null then classId, any other value
   * sends classId then null. The equals call is made on the literal, so a null webName counts as
   * "not class". The last two arguments are fixed to "0" and "access_permission".
   */
  public static void accessAccountMatch(String classId, String webName, String phones,
      JsonResponseCallback callback) {
    AccessPermissionApi service =
        RetrofitHelper.createApiService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.matchAccessAccounts("class".equals(webName) ? null : classId,
            "class".equals(webName) ? classId : null, phones, "0", "access_permission"),
        callback);
  }

  public static void helperCardList(BaseNetworkCallback callback) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.helperCardList(), callback);
  }

  public static void addCourseTemplate(String templateName, String templateType, String content,
      JsonResponseCallback callback) {
    CourseTemplateApi service = RetrofitHelper.createApiNewService(CourseTemplateApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.addCourseTemplate(templateName, templateType, content), callback);
  }

  /**
   * bodyParams is a raw HashMap handed over directly, without removeNull, so null entries reach
   * the service exactly as the caller built them.
   */
  public static void getTemplateList(String templateType, HashMap bodyParams,
      JsonResponseCallback callback) {
    CourseTemplateApi service = RetrofitHelper.createApiNewService(CourseTemplateApi.class);
    RetrofitHelper.enqueueWithCallback(service.getTemplateList(templateType, bodyParams), callback);
  }

  public static void getObjSKey(String objId, String objType, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.getObjSKey(objId, objType), callback);
  }

  public static void getMyPointsRank(@Res.CourseBoard int boardType, String sessionId,
      BaseNetworkCallback callback) {
    PointsRankApi service = RetrofitHelper.createApiService(PointsRankApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMyPointsRank(boardType, sessionId), callback);
  }

  /**
   * Uses skip and limit offset paging instead of page and size; sort is passed as a raw int.
   */
  public static void getStudentList(String sessionId, int skip, int limit, int sort,
      BaseNetworkCallback callback) {
    PointsRankApi service = RetrofitHelper.createApiService(PointsRankApi.class);
    RetrofitHelper.enqueueWithCallback(service.getStudentList(sessionId, skip, limit, sort),
        callback);
  }

  /**
   * readStatus is a string while type, page and size are ints; all five go through unchanged.
   */
  public static void getMessageList(int type, String appSign, int page, int size, String readStatus,
      BaseNetworkCallback callback) {
    MessageApi service = RetrofitHelper.createApiService(MessageApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getMessageList(type, appSign, page, size, readStatus), callback);
  }

  public static void updateSignInStudentInfo(String sessionId, String quesId, String studentId,
      String studentInfo, BaseNetworkCallback callback) {
    StudentInfoApi service = RetrofitHelper.createApiService(StudentInfoApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.updateSignInStudentInfo(sessionId, quesId, studentId, studentInfo), callback);
  }

  /**
   * The status argument is sent under the key "type", next to sessionId and ids; removeNull drops
   * any of the three that are null.
   */
  public static void signInPublish(Activity activity, String sessionId, String ids, String status,
      final NetworkCallback<String> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("ids", ids);
    map.put("type", status);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.publishSignIn(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Page size is fixed at 20; only the page number comes from the caller, so callers paging
   * through the list must count in steps of 20.
   */
  public static void getAttendanceList(Activity activity, String session_id, String check_status,
      int page, final NetworkCallback<SessionInData> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("session_id", session_id);
    map.put("check_status", check_status);
    map.put("page", page);
    map.put("size", 20);
    UmuMainApi service = RetrofitHelper.createApiService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getAttendanceList(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply passes through EmptyArray2Object with SessionInData.CORRECT_PARAMS before
            // Json2Object builds the SessionInData.
            SessionInData sessionInData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, SessionInData.CORRECT_PARAMS)
                    .transform(), SessionInData.class);
            // Each row is stamped with the check_status this request filtered on, so rows from
            // different filters keep the status they were fetched under.
            if (sessionInData != null) {
              List<SessionInInfo> list = sessionInData.list;
              if (list != null) {
                for (SessionInInfo sessionInInfo : list) {
                  sessionInInfo.status = check_status;
                }
              }
            }
            // onSuccess is given the literal true even when parsing produced null, so callers must
            // check the data itself rather than the flag.
            httpDataCallBack.onSuccess(true, sessionInData);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getAllOfMyPointsRank(String sessionId, BaseNetworkCallback callback) {
    PointsRankApi service = RetrofitHelper.createApiService(PointsRankApi.class);
    RetrofitHelper.enqueueWithCallback(service.getAllOfMyPointsRank(sessionId), callback);
  }

  /**
   * limit is sent under the key "size"; group id, page and size all pass through removeNull.
   */
  public static void getStarByGroupId(Context context, String group_id, int page, int limit,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("group_id", group_id);
    map.put("page", page);
    map.put("size", limit);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getStarByGroupId(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // Any exception thrown by the caller's onSuccess is caught and printed here, so a
            // failing handler does not escape into the network callback chain.
            try {
              httpDataCallBack.onSuccess(isSuc, json);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getImgtxtList(String keyword, int page, int size,
      JsonResponseCallback callback) {
    ImageTextApi service = RetrofitHelper.createTappService(ImageTextApi.class);
    RetrofitHelper.enqueueWithCallback(service.getImgtxtList(keyword, page, size), callback);
  }

  public static void getSessionSourceInfo(String quesId, BaseNetworkCallback callback) {
    StudentInfoApi service = RetrofitHelper.createApiService(StudentInfoApi.class);
    RetrofitHelper.enqueueWithCallback(service.getSessionSourceInfo(quesId), callback);
  }

  public static void getResouceInfo(String id, String resourceType, int page, int size,
      JsonResponseCallback callback) {
    ResourceInfoApi service = RetrofitHelper.createTappService(ResourceInfoApi.class);
    RetrofitHelper.enqueueWithCallback(service.getResourceInfo(id, resourceType, page, size),
        callback);
  }

  public static void closeMeeting(String meetingId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.closeMeeting(meetingId), callback);
  }

  public static void joinMeeting(String meetingId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.joinMeeting(meetingId), callback);
  }

  /**
   * The whole comment list is serialised into one JSON string by JsonUtil.object2Json and sent as
   * a single argument, not as separate fields.
   */
  public static void saveTimeLineComment(String quesId, List<TimeLineCommentInfo> dataList,
      BaseNetworkCallback callback) {
    StudentInfoApi service = RetrofitHelper.createApiService(StudentInfoApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.saveTimeLineComment(quesId, JsonUtil.object2Json(dataList)), callback);
  }

  public static void getTimeLineList(String quesId, int userId, String keyword, int page,
      BaseNetworkCallback callback) {
    HomeworkCommentApi service = RetrofitHelper.createApiService(HomeworkCommentApi.class);
    RetrofitHelper.enqueueWithCallback(service.getTimeLineList(quesId, userId, keyword, page),
        callback);
  }

  /**
   * The marks list is serialised into one JSON string in the same way; the ids go as separate
   * arguments before it.
   */
  public static void examMark(String sessionId, String groupId, String studentId,
      List<ExamMark> marks, BaseNetworkCallback callback) {
    ExamMarkApi service = RetrofitHelper.createTappService(ExamMarkApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.examMark(sessionId, groupId, studentId, JsonUtil.object2Json(marks)), callback);
  }

  public static void getExamUnMarkCount(String sessionId, BaseNetworkCallback callback) {
    ExamMarkApi service = RetrofitHelper.createApiService(ExamMarkApi.class);
    RetrofitHelper.enqueueWithCallback(service.getExamUnMarkCount(sessionId), callback);
  }

  /**
   * true is sent as 1 and false as 0.
   */
  public static void groupPin2Top(String groupId, boolean pin2Top, BaseNetworkCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiService(SessionSignApi.class);
    RetrofitHelper.enqueueWithCallback(service.groupPin2Top(groupId, pin2Top ? 1 : 0), callback);
  }

  /**
   * Page size is fixed at 20; only enrollId and page vary.
   */
  public static void getEnrollUnAttendanceList(String enrollId, int page,
      BaseNetworkCallback callback) {
    SignUserApi service = RetrofitHelper.createApiService(SignUserApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEnrollUnAttendanceList(enrollId, page, 20),
        callback);
  }

  public static void getEnrollUnAttendanceCount(String enrollId, BaseNetworkCallback callback) {
    SignUserApi service = RetrofitHelper.createApiService(SignUserApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEnrollUnAttendanceCount(enrollId), callback);
  }

  /**
   * Four ids identify one student's answer to one question; they are forwarded unchanged to the
   * exam mark service.
   */
  public static void getStudentResult(String groupId, String quesId, String questionId,
      String studentId, BaseNetworkCallback callback) {
    ExamMarkApi service = RetrofitHelper.createTappService(ExamMarkApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getStudentResult(groupId, quesId, questionId, studentId), callback);
  }

  public static void updateEnrollStudentInfo(String enrollId, String userId, String studentInfo,
      BaseNetworkCallback callback) {
    StudentInfoApi service = RetrofitHelper.createApiService(StudentInfoApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.updateEnrollStudentInfo(enrollId, userId, studentInfo), callback);
  }

  /**
   * Background config sync with no caller callback: failures, toasts, start and end are all
   * swallowed by empty overrides. The service is built with createService against
   * HostUtil.HOST_TAPP and false as the third argument, not through the usual tapp factory.
   */
  public static void getConfigGlobal(Activity activity) {
    UmuMainApi service = RetrofitHelper.createService(UmuMainApi.class, HostUtil.HOST_TAPP, false);
    RetrofitHelper.enqueueWithCallback(service.getConfigGlobal(System.currentTimeMillis()),
        new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        // An empty body ends the handler with nothing changed.
        if (TextUtils.isEmpty(json)) {
          return;
        }
        ParamsVersionBean enitity = JsonUtil.Json2Object(json, ParamsVersionBean.class);
        if (enitity != null) {
          // token_name is optional; when present, TeacherConfig rebuilds the token from its data
          // and salt and SessionManager stores it, and when absent the stored token is left as it
          // is.
          ParamsProtocalBean params = enitity.token_name;
          if (params != null) {
            String token = TeacherConfig.decodeTokenValue(params.data, params.salt);
            SessionManager.setToken(token);
          }
          int savedScene = TeacherConfig.getSavedInt("user_scene");
          // The scene config is refetched only when the server's scene number is higher than the
          // saved one. With saved 3 and server 5, 5 is stored and getConfigScene runs; with saved
          // 5 and server 5 nothing happens. The number is saved before the fetch starts, so a
          // later call with the same number does not fetch again whatever this fetch's outcome.
          if (savedScene < enitity.scene) {
            TeacherConfig.saveIntParameter("user_scene", enitity.scene);
            getConfigScene(activity);
          }
        }
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
      }

      // The empty override replaces the base onToast, so no toast is shown for this background
      // request.
      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  /**
   * Second step of the scene sync started by getConfigGlobal: the raw scene JSON is stored through
   * UserTextDbHelper.saveScene, and an empty body is ignored. Failures and toasts are swallowed.
   */
  public static void getConfigScene(Activity activity) {
    UmuMainApi servicevcc = RetrofitHelper.createTappService(UmuMainApi.class);
    long currentTimeMillis = System.currentTimeMillis();
    RetrofitHelper.enqueueWithCallback(servicevcc.getConfigScene(currentTimeMillis),
        new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        if (TextUtils.isEmpty(json)) {
          return;
        }

        UserTextDbHelper.saveScene(json);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  /**
   * Background request with no caller: the body is read as a plain number with
   * NumberUtil.parseLong and handed to TeacherConfig.setServerTime. An empty body changes nothing.
   */
  public static void getServerTime(Activity activity) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getServerTime(), new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        if (TextUtils.isEmpty(json)) {
          return;
        }
        long timeMillis = NumberUtil.parseLong(json);
        TeacherConfig.setServerTime(timeMillis);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  public static void getLssObject(Activity activity, String classIdStr,
      final NetworkCallback<LiveResourceInfo> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    // resource_id is added only for a non-null id; with null the request goes out with an empty
    // parameter map.
    if (classIdStr != null) {
      map.put("resource_id", classIdStr);
    }
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getLssObject(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String result) {

            LiveResourceInfo entity =
                JsonUtil.Json2Object(result, LiveResourceInfo.class);
            // Reports true regardless of isSuc, with whatever Json2Object produced, which may be
            // null.
            httpDataCallBack.onSuccess(true, entity);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * The ids use camelCase keys while the status uses the snake_case key weike_status; these keys
   * are sent exactly as written.
   */
  public static void getWeikeListenerInfo(Context context, String sessionId, String questionId,
      int weikeStatus, final NetworkCallback<ListenerInfo> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("questionId", questionId);
    map.put("weike_status", weikeStatus);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getWeikeListenerInfo(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply is run through EmptyArray2Object with ListenerInfo.CORRECT_PARAMS before
            // being parsed into ListenerInfo.
            ListenerInfo listenerInfo =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, ListenerInfo.CORRECT_PARAMS)
                    .transform(), ListenerInfo.class);
            httpDataCallBack.onSuccess(isSuc, listenerInfo);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getSessionShareUrl(Context context, String sessionId,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String,Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getSessionShareUrl(removeNull(map)),
        new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        httpDataCallBack.onSuccess(isSuc, json);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
        httpDataCallBack.onFailure(code, msg);
      }

      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      @Override
      public void onEnd() {
        httpDataCallBack.onFinish();
      }
    });
  }

  /**
   * The middle argument is fixed to "1"; only the id and the draft flag vary between calls.
   */
  public static void updateSpeechText(long id, String enabledDraft, JsonResponseCallback callback) {
    SpeechTextApi service = RetrofitHelper.createTappService(SpeechTextApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateSpeechText(id, "1", enabledDraft), callback);
  }

  public static void getSpeechTextInfo(String sessionId, JsonResponseCallback callback) {
    SpeechTextApi service = RetrofitHelper.createTappService(SpeechTextApi.class);
    // After the session id the call always sends "1", "2" and two nulls.
    RetrofitHelper.enqueueWithCallback(service.getSpeechTextInfo(sessionId, "1", "2", null, null),
        callback);
  }

  /**
   * Convenience overload: puts the id and the already-serialised setup string under "sessionId"
   * and "setupArr" and delegates to the map overload. That overload runs removeNull again, which
   * changes nothing because removeNull keeps exactly what it kept the first time.
   */
  public static void updateSessionSetup(String sessionId, String postData,
      JsonResponseCallback callback) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("setupArr", postData);
    updateSessionSetup(removeNull(map), callback);
  }

  /**
   * Takes a caller-built map; empty keys and null values are dropped before it is sent to the tapp
   * setup service.
   */
  public static void updateSessionSetup(Map<String, Object> map, JsonResponseCallback callback) {
    SessionSetupApi service = RetrofitHelper.createTappService(SessionSetupApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateSessionSetup(removeNull(map)), callback);
  }

  /**
   * Uses enqueueWithObjectCallback with an ObjectResponseCallback typed to Roles, not the
   * JSON-text callback used by roleData below.
   */
  public static void roleTree(ObjectResponseCallback<Roles> callback) {
    RoleApi service = RetrofitHelper.createPassportService(RoleApi.class);
    RetrofitHelper.enqueueWithObjectCallback(service.roleTree(), callback);
  }

  /**
   * classIds goes out as a list, not joined into one string; type is a raw int.
   */
  public static void roleData(String businessId, List<String> classIds, int type,
      BaseNetworkCallback callback) {
    RoleApi service = RetrofitHelper.createPassportService(RoleApi.class);
    RetrofitHelper.enqueueWithCallback(service.roleData(businessId, classIds, type), callback);
  }

  /**
   * Same wrapping as updateSessionSetup, but under "groupId", and sent to AccessPermissionApi from
   * the tapp factory.
   */
  public static void updateGroupSetup(String groupId, String postData,
      JsonResponseCallback callback) {
    Map<String, Object> map = new HashMap<>();
    map.put("groupId", groupId);
    map.put("setupArr", postData);
    updateGroupSetup(removeNull(map), callback);
  }

  public static void updateGroupSetup(Map<String, Object> map, JsonResponseCallback callback) {
    AccessPermissionApi service = RetrofitHelper.createTappService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateGroupSetup(removeNull(map)), callback);
  }

  public static void httpGetTemplateList(Context context,
      final NetworkCallback<List<SessionMouldData>> httpDataCallBack) {
    // The tapp service here is built with a version argument of 5 * 60 * 1000, which is 300000.
    UmuMainApi service = RetrofitHelper.createTappServiceWithVersion(UmuMainApi.class, 5 * 60 * 1000);
    RetrofitHelper.enqueueWithCallback(service.getTemplateList(),
        new JsonResponseCallback() {
          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply goes through EmptyArray2Object with SessionMouldData.CORRECT_PARAMS, then
            // a TypeToken parses it into a List<SessionMouldData>.
            List<SessionMouldData> mList =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, SessionMouldData.CORRECT_PARAMS)
                    .transform(), new TypeToken<List<SessionMouldData>>() {
                });
            httpDataCallBack.onSuccess(isSuc, mList);
          }
        });
  }

  /**
   * The token is sent under the key "code"; a null shareLink is dropped by removeNull, so the
   * request then carries the code alone.
   */
  public static void getAppLogin(Context context, String token,
      String shareLink,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("code", token);
    map.put("shareLink", shareLink);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getAppLogin(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * obj_type is always "group" here; getAllCooperation below chooses between "group" and "class".
   */
  public static void getCooperationRole(Activity activity, String sessionId,
      NetworkCallback<CooperateMemberSummary> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("obj_id", sessionId);
    map.put("obj_type", "group");
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.getCooperationRole(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The member summary sits under "info". If the body is not a JSON object or has no
            // such key, the exception is printed and the whole body is parsed instead.
            try {
              JSONObject jsonObject = new JSONObject(json);
              json = jsonObject.get("info").toString();
            } catch (Exception e1) {
              e1.printStackTrace();
            }

            final CooperateMemberSummary cooperateMemberSummary =
                JsonUtil.Json2Object(json, CooperateMemberSummary.class);
            // Reports success as true in every case, together with the parsed summary, which may
            // be null.
            httpDataCallBack.onSuccess(true, cooperateMemberSummary);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void revokeSessionAssignments(String classId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.revokeSessionAssignments(classId), callback);
  }

  public static void checkGroupAuth(String groupId, JsonResponseCallback callback) {
    GroupAuthApi service = RetrofitHelper.createApiService(GroupAuthApi.class);
    RetrofitHelper.enqueueWithCallback(service.checkGroupAuth(groupId), callback);
  }

  public static void updateUserSetup(String quesId, String postData, String sessionId,
      BaseNetworkCallback callback) {
    StudentInfoApi service = RetrofitHelper.createApiService(StudentInfoApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateUserSetup(quesId, postData, sessionId),
        callback);
  }

  /**
   * The session id is followed by the fixed values "0", "1" and "20".
   */
  public static void getRankGroup(String sessionId, JsonResponseCallback callback) {
    GroupStudentApi service =
        RetrofitHelper.createApiService(GroupStudentApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getRankGroup(sessionId, "0", "1", String.valueOf(20)), callback);
  }

  /**
   * Reads a bean property through its getter by naming convention: "name" becomes getName(),
   * invoked with no arguments. Any failure gives null: an empty field name (substring throws), a
   * null object, no such public method, or an exception thrown inside the getter.
   */
  private static Object getFieldValueByName(String fieldName, Object o) {
    try {
      String firstLetter = fieldName.substring(0, 1).toUpperCase();
      String getter = "get" + firstLetter + fieldName.substring(1);
      Method method = o.getClass().getMethod(getter, new Class[] {});
      return method.invoke(o, new Object[] {});
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The ids arrive already joined in one string under cooperation_info_ids; this call uses the api
   * factory, not the tapp one.
   */
  public static void cooperationDel(Activity activity, String idsStr,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("cooperation_info_ids", idsStr);
    UmuMainApi umuMainService = RetrofitHelper.createApiService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.cooperationDel(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * The bracketed key data[data_type] is sent with its brackets as written; removeNull drops any
   * null phone, area code or check code.
   */
  public static void checkPhone(String phone, String areaCode, String checkCode, int type,
      JsonResponseCallback callback) {
    AccountVerifyApi accountService = RetrofitHelper.createPassportService(AccountVerifyApi.class);
    HashMap<String, Object> params = new HashMap<>();
    params.put("phone", phone);
    params.put("area_code", areaCode);
    params.put("check_code", checkCode);
    params.put("data[data_type]", type);
    RetrofitHelper.enqueueWithCallback(accountService.checkPhone(removeNull(params)), callback);
  }

  /**
   * Binding goes through BindAccountApi and unbinding through UnbindApi; both services come from
   * the tapp factory.
   */
  public static void httpBindWx(String unionId, JsonResponseCallback callback) {
    BindAccountApi accountApi = RetrofitHelper.createTappService(BindAccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountApi.bindWx(unionId), callback);
  }

  public static void httpBindPhone(String token, JsonResponseCallback callback) {
    BindAccountApi accountApi = RetrofitHelper.createTappService(BindAccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountApi.bindPhone(token), callback);
  }

  public static void httpUnBindPhone(JsonResponseCallback callback) {
    UnbindApi accountApi = RetrofitHelper.createTappService(UnbindApi.class);
    RetrofitHelper.enqueueWithCallback(accountApi.unbindPhone(), callback);
  }

  public static void httpUnBindWx(JsonResponseCallback callback) {
    UnbindApi accountApi = RetrofitHelper.createTappService(UnbindApi.class);
    RetrofitHelper.enqueueWithCallback(accountApi.unbindWx(), callback);
  }

  public static void httpUnBindEmail(JsonResponseCallback callback) {
    UnbindApi accountApi = RetrofitHelper.createTappService(UnbindApi.class);
    RetrofitHelper.enqueueWithCallback(accountApi.unbindEmail(), callback);
  }

  public static void httpAddPhotoSession(Context context, String sessionId, String title,
      String photoUrl, int index,
      final NetworkCallback<PhotoResult> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("photoTitle", title);
    map.put("photoUrl", photoUrl);
    // The photo index is sent as an int; the other three fields are strings.
    map.put("photoIndex", index);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.addPhotoSession(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply is run through EmptyArray2Object with PhotoResult.CORRECT_PARAMS before
            // being parsed into one PhotoResult.
            PhotoResult result =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, PhotoResult.CORRECT_PARAMS)
                    .transform(), PhotoResult.class);
            httpDataCallBack.onSuccess(isSuc, result);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpPhotoList(Context context, String sessionId, String filter,
      final NetworkCallback<List<PhotoResult>> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("session_id", sessionId);
    // The filter argument is sent under the key "status".
    map.put("status", filter);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.getPhotoList(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSu, String code, String json) {
            TypeToken listType = new TypeToken<List<PhotoResult>>() {
            };
            // The photo array sits under "list", and getString returns it as JSON text. When the
            // key is absent or the body is not an object, the exception is printed and the whole
            // body is parsed as the list instead.
            try {
              JSONObject jsonObject = new JSONObject(json);
              json = jsonObject.getString("list");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // The raw TypeToken drives Json2ListObject, so the element type is not checked at
            // compile time.
            List list =
                JsonUtil.Json2ListObject(json, listType);
            httpDataCallBack.onSuccess(isSu, list);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpPhotoPublish(Context context, String sessionId, String ids,
      String type,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("ids", ids);
    // The type argument goes out under "status".
    map.put("status", type);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.publishPhotos(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSu, String code, String json) {
            httpDataCallBack.onSuccess(isSu, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpPhotoStat(Context context, String sessionId,
      final NetworkCallback<PhotoState> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.getPhotoStat(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSu, String code, String json) {
            // Parsed straight into PhotoState, without the EmptyArray2Object step the other photo
            // calls use.
            PhotoState result = JsonUtil.Json2Object(json, PhotoState.class);
            httpDataCallBack.onSuccess(isSu, result);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpUpdatePhotoIndex(Context context, String sessionId, String photoIds,
      final NetworkCallback<TeacherBean> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    // photoIds arrives as one pre-joined string; the reply is parsed into a TeacherBean after
    // EmptyArray2Object.
    map.put("photoIds", photoIds);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.updatePhotoIndex(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            TeacherBean mTeacher =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, TeacherBean.CORRECT_PARAMS)
                    .transform(), TeacherBean.class);
            httpDataCallBack.onSuccess(isSuc, mTeacher);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Raw ObjectResponseCallback: the reply is delivered through enqueueWithObjectCallback, and its
   * type is left to the callback the caller passes.
   */
  public static void httpGetWxInfo(ObjectResponseCallback callback) {
    WxInfoApi wxInfoApi = RetrofitHelper.createTappService(WxInfoApi.class);
    RetrofitHelper.enqueueWithObjectCallback(wxInfoApi.getWxInfo(), callback);
  }

  /**
   * Report with no caller: every callback method is empty, so the outcome is never seen and no
   * toast appears.
   */
  public static void liveFlowCallBack(String uuid) {
    ResourceLssApi lssApi = RetrofitHelper.createTappService(ResourceLssApi.class);
    RetrofitHelper.enqueueWithCallback(lssApi.liveFlowCallBack(uuid), new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSu, String code, String json) {

      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {

      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onEnd() {

      }
    });
  }

  public static void getMineHomeworkComments(String sessionId, BaseNetworkCallback callback) {
    HomeworkCommentApi service = RetrofitHelper.createApiService(HomeworkCommentApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMineHomeworkComments(sessionId), callback);
  }

  public static void getObjId(String id, BaseNetworkCallback callback) {
    HomeworkApi service = RetrofitHelper.createApiService(HomeworkApi.class);
    RetrofitHelper.enqueueWithCallback(service.getObjId(id), callback);
  }

  /**
   * The group id and title are forwarded as given; the result goes to the caller's callback.
   */
  public static void publishNotification(String publishGroupId, String title,
      BaseNetworkCallback callback) {
    WeikeVideoApi service = RetrofitHelper.createApiService(WeikeVideoApi.class);
    RetrofitHelper.enqueueWithCallback(service.publishNotification(publishGroupId, title), callback);
  }

  public static void getGroupNotificationCount(String groupId, BaseNetworkCallback callback) {
    WeikeVideoApi service = RetrofitHelper.createApiService(WeikeVideoApi.class);
    RetrofitHelper.enqueueWithCallback(service.getGroupNotificationCount(groupId), callback);
  }

  /**
   * 一键转视频
   */
  public static void weike2Video(String publishGroupId, BaseNetworkCallback callback) {
    // One call with the group id; the matching status check is weike2VideoStatus below, keyed by
    // session id instead.
    WeikeVideoApi service = RetrofitHelper.createApiService(WeikeVideoApi.class);
    RetrofitHelper.enqueueWithCallback(service.weike2Video(publishGroupId), callback);
  }

  public static void editSessionPhoto(String sessionId, String resourceTitle, String groupId,
      BaseNetworkCallback callback) {
    WeikeVideoApi service = RetrofitHelper.createApiService(WeikeVideoApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.editSessionPhoto(sessionId, resourceTitle, groupId), callback);
  }

  /**
   * 一键转视频状态
   */
  public static void weike2VideoStatus(String sessionId, BaseNetworkCallback callback) {
    WeikeVideoApi service = RetrofitHelper.createApiService(WeikeVideoApi.class);
    RetrofitHelper.enqueueWithCallback(service.weike2VideoStatus(sessionId), callback);
  }

  /**
   * Takes no arguments; the meeting service answers for the request as a whole.
   */
  public static void getMeetingKey(BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMeetingKey(), callback);
  }

  public static void getMedalSharePic(String studentName, String scoreName, String headImg,
      String signName,
      BaseNetworkCallback callback) {
    MedalSharePicApi medalService = RetrofitHelper.createApiService(MedalSharePicApi.class);
    RetrofitHelper.enqueueWithCallback(
        medalService.getMedalSharePic(studentName, scoreName, headImg, signName), callback);
  }

  public static void getAudioWeike(String sessionId, BaseNetworkCallback callback) {
    AudioWeikeApi audioWeikeService = RetrofitHelper.createApiService(AudioWeikeApi.class);
    RetrofitHelper.enqueueWithCallback(audioWeikeService.getAudioWeike(sessionId), callback);
  }

  /**
   * Builds a one-off Retrofit instance against HostUtil.HOST_PASSPORT with
   * NetworkClients.getClient(0) instead of using the RetrofitHelper factories used elsewhere. The
   * token goes in through NetworkBootstrap.buildParams under the name "umu-t".
   */
  public static void logoutToken(String token, BaseNetworkCallback callback) {
    AccountApi accountService = new Retrofit.Builder()
        .baseUrl(HostUtil.HOST_PASSPORT)
        .client(NetworkClients.getClient(0))
        .build()
        .create(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.logoutToken(
        NetworkBootstrap.buildParams("umu-t", token)), callback);
  }

  public static void getMultimediaFullTextInfo(Activity activity, String sectionid,
      final NetworkCallback<MultiMedia> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    // The section id is sent under top_section_id.
    map.put("top_section_id", sectionid);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMultimediaFullTextInfo(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // Parsed with a TypeToken for MultiMedia; a null result is still passed to onSuccess.
            MultiMedia mList = JsonUtil.Json2Object(json, new TypeToken<MultiMedia>() {
            });
            httpDataCallBack.onSuccess(isSuc, mList);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getMeeting(String meetingId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMeeting(meetingId), callback);
  }

  /**
   * page and size are forwarded unchanged; no default page size applies here.
   */
  public static void meetingMember(String meetingId, int page, int size, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.meetingMember(meetingId, page, size), callback);
  }

  public static void revokeGroupAssignments(String classId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.revokeGroupAssignments(classId), callback);
  }

  public static void openMeetingSuccess(String meetingId, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.openMeetingSuccess(meetingId), callback);
  }

  /**
   * Three-string overload on MeetingApi; the four-string updateAccessUser above uses
   * AccessPermissionApi.
   */
  public static void updateAccessUser(String resId, String resType, String userName,
      BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateAccessUser(resId, resType, userName), callback);
  }

  public static void meetingInfo(String meetingCode, BaseNetworkCallback callback) {
    MeetingApi service = RetrofitHelper.createApiService(MeetingApi.class);
    RetrofitHelper.enqueueWithCallback(service.meetingInfo(meetingCode), callback);
  }

  /**
   * Both switches send 1 for true and 0 for false, but they use different services: PointsRankApi
   * here and AccessPermissionApi for the shield switch.
   */
  public static void switchHomeworkExcellent(String srcId, boolean isExcellent,
      BaseNetworkCallback callback) {
    PointsRankApi service = RetrofitHelper.createApiNewService(PointsRankApi.class);
    RetrofitHelper.enqueueWithCallback(service.switchHomeworkExcellent(srcId, isExcellent ? 1 : 0),
        callback);
  }

  public static void switchHomeworkShield(String srcId, boolean isShield,
      BaseNetworkCallback callback) {
    AccessPermissionApi service = RetrofitHelper.createApiNewService(AccessPermissionApi.class);
    RetrofitHelper.enqueueWithCallback(service.switchHomeworkShield(srcId, isShield ? 1 : 0),
        callback);
  }

  /**
   * isTop is already an int and is sent unchanged.
   */
  public static void setSessionTop(String srcId, int isTop,
      BaseNetworkCallback callback) {
    PointsRankApi service = RetrofitHelper.createApiService(PointsRankApi.class);
    RetrofitHelper.enqueueWithCallback(service.setSessionTop(srcId, isTop), callback);
  }

  /**
   * Both flags are inverted into strings: true sends "0" and false sends "1", for hasShield and
   * hasExcellent alike.
   */
  public static void getHomeworkList(String sessionId, boolean hasShield, boolean hasExcellent,
      int pageNo,
      int pageSize, BaseNetworkCallback callback) {
    HomeworkApi service = RetrofitHelper.createApiService(HomeworkApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getHomeworkList(sessionId, hasShield ? "0" : "1", hasExcellent ? "0" : "1", pageNo,
            pageSize), callback);
  }

  /**
   * 点评
   */
  public static void getHomeworkComments(String sessionId, int pageNo, String studentId,
      BaseNetworkCallback callback) {
    HomeworkCommentApi service = RetrofitHelper.createApiService(HomeworkCommentApi.class);
    // Only sessionId, pageNo and studentId vary; the other three slots are always null.
    RetrofitHelper.enqueueWithCallback(
        service.getHomeworkComments(sessionId, pageNo, null, studentId, null, null), callback);
  }

  /**
   * 获取学生列表
   */
  public static void getHomeworkCommentStudentList(String sessionId, int pageNo, int pageSize,
      int otherId, BaseNetworkCallback callback) {
    HomeworkCommentApi service = RetrofitHelper.createApiService(HomeworkCommentApi.class);
    // otherId is an int, unlike most ids in this class.
    RetrofitHelper.enqueueWithCallback(
        service.getHomeworkCommentStudentList(sessionId, pageNo, pageSize, otherId), callback);
  }

  /**
   * 删除作业
   */
  public static void deleteHomework(String classId, BaseNetworkCallback callback) {
    HomeworkApi service = RetrofitHelper.createApiService(HomeworkApi.class);
    RetrofitHelper.enqueueWithCallback(service.deleteHomework(classId), callback);
  }

  /**
   * Built from the tapp factory, while checkGroupAuth above uses the api factory.
   */
  public static void checkAccessPermissionGroup(String groupId, BaseNetworkCallback callback) {
    GroupAccessApi service = RetrofitHelper.createTappService(GroupAccessApi.class);
    RetrofitHelper.enqueueWithCallback(service.checkAccessPermissionGroup(groupId), callback);
  }

  /**
   * The current time is sent as a string, so each profile request carries a distinct value.
   */
  public static void getProfile(BaseNetworkCallback callback) {
    ProfileApi service = RetrofitHelper.createApiService(ProfileApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.getProfile(String.valueOf(System.currentTimeMillis())), callback);
  }

  public static void deleteQuestion(Context context, String quesId, String sessionId,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("enrollId", quesId);
    map.put("questionId", sessionId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.deleteQuestion(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getExamResultList(String baseUrl, String groupId, int page, int pageSize,
      JsonResponseCallback callback) {
    ExamScoreApi examScoreApi = RetrofitHelper.createTappService(ExamScoreApi.class);
    RetrofitHelper.enqueueWithCallback(
        examScoreApi.getExamResultList(baseUrl, groupId, page, pageSize), callback);
  }

  /**
   * Wraps a key in the setupArr form-field syntax: "color" gives "setupArr[color]". A null
   * argument gives "setupArr[null]" through string concatenation.
   */
  public static String transition(String solr) {
    return "setupArr[" + solr + "]";
  }

  /**
   * Uses the new-api factory, while downloadHomeworkList just below uses the plain api factory.
   */
  public static void downloadStudentHomework(String sessionId, JsonResponseCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiNewService(SessionSignApi.class);
    RetrofitHelper.enqueueWithCallback(service.downloadStudentHomework(sessionId), callback);
  }

  public static void downloadHomeworkList(String sessionId, JsonResponseCallback callback) {
    SessionSignApi service = RetrofitHelper.createApiService(SessionSignApi.class);
    RetrofitHelper.enqueueWithCallback(service.downloadHomeworkList(sessionId), callback);
  }

  public static void setChannelRead(String sesionId, BaseNetworkCallback callback) {
    HomeStyleApi service = RetrofitHelper.createApiNewService(HomeStyleApi.class);
    RetrofitHelper.enqueueWithCallback(service.setChannelRead(sesionId), callback);
  }

  /**
   * The callback is optional here: every forward checks it for null, and toasts are suppressed
   * whether or not it is given.
   */
  public static void studentWeikeReply(String groupId, String studentId, String status,
      String replyFile, String type, final NetworkCallback<String> httpDataCallBack) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);

    RetrofitHelper.enqueueWithCallback(
        service.studentWeikeReply(groupId, studentId, status, replyFile, type),
        new JsonResponseCallback() {
                   @Override
                   protected void onToast(int wrong, String json) {

                   }

                   @Override
                   public void onEnd() {
                     if (null != httpDataCallBack) {
                       httpDataCallBack.onFinish();
                     }
                   }

                   @Override
                   public void onStart() {
                     if (null != httpDataCallBack) {
                       httpDataCallBack.onStart();
                     }
                   }

                   @Override
                   public void sendSuccess(boolean isSuc, String code, String json) {
                     if (null != httpDataCallBack) {
                       httpDataCallBack.onSuccess(isSuc, json);
                     }
                   }

                   @Override
                   public void sendFailure(boolean isNetErr, String code, String msg,
                       String sessionId) {
                     if (null != httpDataCallBack) {
                       httpDataCallBack.onFailure(code, msg);
                     }
                   }
                 }
        );
  }

  /**
   * Uses StringResponseCallback, whose response(url, json) carries the request url first; that url
   * is reused as the failure code.
   */
  public static void webConfig(Context context, final NetworkCallback<String> httpDataCallBack) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getWebConfig(),
        new StringResponseCallback() {
          @Override
          public void response(String url, String json) {
            // An empty body counts as a failure, with the url in the code slot and the empty body
            // as the message.
            if (TextUtils.isEmpty(json)) {
              httpDataCallBack.onFailure(url, json);
              return;
            }
            try {
              JSONObject jsonObject = new JSONObject(json);
              // Only richTextVersion is handed on. optString yields an empty string when the key
              // is missing, and that still counts as success.
              httpDataCallBack.onSuccess(true, jsonObject.optString("richTextVersion"));
            } catch (JSONException e) {
              e.printStackTrace();
              // A body that is not a JSON object fails with an empty message.
              httpDataCallBack.onFailure(url, "");
            }
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * A null or empty id returns before any request. Otherwise the result, failures and toasts are
   * all ignored.
   */
  public static void setMessageRead(String id) {
    if (TextUtils.isEmpty(id)) {
      return;
    }
    MessageApi service = RetrofitHelper.createApiService(MessageApi.class);
    RetrofitHelper.enqueueWithCallback(service.setMessageRead(id), new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSu, String code, String json) {
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  public static void updateSetup(String enrollId, String title, String desc,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("enrollId", enrollId);
    // The title and description go out under the bracketed keys share[wxShareTitle] and
    // share[wxShareDesc], written literally.
    map.put("share[wxShareTitle]", title);
    map.put("share[wxShareDesc]", desc);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateSetup(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getEnrollList(Context context, String enrollId, String type, int page,
      final NetworkCallback<PageData> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("enrollId", enrollId);
    map.put("type", type);
    map.put("page", page);
    // The page size is fixed at 10 here, unlike the 20 used by the attendance lists.
    map.put("limit", 10);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEnrollList(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {

            // The page is parsed straight into PageData without the EmptyArray2Object step.
            PageData page = JsonUtil.Json2Object(json, PageData.class);
            httpDataCallBack.onSuccess(isSuc, page);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void cleanData(Context context, String enrollId,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("enrollId", enrollId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.cleanData(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void updateEnrollStatus(Context context, String enrollId, String status,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("enrollId", enrollId);
    map.put("status", status);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.updateEnrollStatus(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getMakeShareLink(Context context, String groupId,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String,Object> map = new HashMap<>();
    map.put("groupId", groupId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getMakeShareLink(removeNull(map)),
        new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        httpDataCallBack.onSuccess(isSuc, json);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
        httpDataCallBack.onFailure(code, msg);
      }

      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      @Override
      public void onEnd() {
        httpDataCallBack.onFinish();
      }
    });
  }

  /**
   * clazz true sends obj_type "group" and false sends "class". The page is always "1" and limit
   * becomes the size, so only the first page is fetched.
   */
  public static void getAllCooperation(boolean clazz, String objId, String limit, boolean showToast,
      NetworkCallback<CooperateMemberSummary> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("obj_id", objId);
    map.put("obj_type", clazz ? "group" : "class");
    map.put("page", "1");
    map.put("size", limit);
    UmuMainApi umuMainService = RetrofitHelper.createApiService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.getAllCooperation(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            final CooperateMemberSummary cooperateMemberSummary =
                JsonUtil.Json2Object(json, CooperateMemberSummary.class);
            // Reports success as true in every case, even when the server's flag said otherwise.
            httpDataCallBack.onSuccess(true, cooperateMemberSummary);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          // Toasts appear only when the caller asked for them; the onFailure forward is not
          // affected by this flag.
          @Override
          protected void onToast(int errorCode, String msg) {
            if (showToast) {
              super.onToast(errorCode, msg);
            }
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getEnrollContactInfo(Context context,
      final NetworkCallback<Enroll> httpDataCallBack) {

    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEnrollContactInfo(),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // Parsed into Enroll directly; the request itself takes no parameters.
            Enroll enroll = JsonUtil.Json2Object(json, Enroll.class);
            httpDataCallBack.onSuccess(isSuc, enroll);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void auditEnroll(Context context, String learnId, String status,
      List<Integer> classlist,
      final NetworkCallback<String> httpDataCallBack) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    // classlist goes out as a List<Integer> with the learner id and status.
    RetrofitHelper.enqueueWithCallback(service.auditEnroll(learnId, status, classlist),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getSessionData(String sessionId, final NetworkCallback<SessionData> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("session_id", sessionId);
    SessionSetupApi service = RetrofitHelper.createTappService(SessionSetupApi.class);
    RetrofitHelper.enqueueWithCallback(service.getSessionData(removeNull(map)),
        new JsonResponseCallback() {
      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        // After EmptyArray2Object, the session is read from the "info" object. A missing or
        // non-object "info" throws JSONException, which is printed, and the method falls through
        // to onSuccess with null; a null transform result also ends with null.
        String data = new EmptyArray2Object.Builder(json, SessionData.CORRECT_PARAMS).transform();
        if (data != null) {
          try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject info = jsonObject.getJSONObject("info");
            if (info != null) {
              SessionData sessionData = JsonUtil.Json2Object(info.toString(), SessionData.class);
              httpDataCallBack.onSuccess(isSuc, sessionData);
              return;
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        httpDataCallBack.onSuccess(isSuc, null);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
        httpDataCallBack.onFailure(code, msg);
      }

      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      @Override
      public void onEnd() {
        httpDataCallBack.onFinish();
      }
    });
  }

  public static void getLastContact(Activity activity, int sendType,
      final NetworkCallback<ContactUploadInfo> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    // send_type keeps its int type in the map.
    map.put("send_type", sendType);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getLastContact(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {

            // The contact record sits under "info"; if the key is absent, the exception is printed
            // and the whole body is parsed instead.
            try {
              JSONObject jsonObject = new JSONObject(json);
              json = jsonObject.get("info").toString();
            } catch (JSONException e) {
              e.printStackTrace();
            }
            final ContactUploadInfo contactUploadInfo =
                JsonUtil.Json2Object(json, ContactUploadInfo.class);
            httpDataCallBack.onSuccess(true, contactUploadInfo);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void upgradeContact(Activity activity, ContactUploadInfo info,
      final NetworkCallback<String> httpDataCallBack) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    // A null info returns before the request is enqueued, and the callback receives no call at
    // all, not even onStart or onFinish.
    if (info == null) {
      return;
    }
    // Thirteen fields of the info object map to positional arguments in this exact order, which
    // must match the service method's parameter order.
    RetrofitHelper.enqueueWithCallback(service.upgradeContact(info.send_type, info.real_name,
        info.company_name, info.position, info.mobile, info.email, info.scene, info.scene_other,
        info.people_count, info.show_count, info.desc, info.where_know, info.where_know_other),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpGetActiveSession(Context context,
      final NetworkCallback<SessionData> httpDataCallBack) {
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.getActiveSession(),
        new JsonResponseCallback() {
          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          // Toasts are suppressed, but failures still reach the caller through onFailure.
          @Override
          protected void onToast(int errorCode, String msg) {
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply goes through EmptyArray2Object with SessionData.CORRECT_PARAMS before
            // parsing.
            SessionData sessionData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, SessionData.CORRECT_PARAMS)
                    .transform(), SessionData.class);
            httpDataCallBack.onSuccess(isSuc, sessionData);
          }
        });
  }

  public static void httpGetEndException(Context context, ErrorBean bean) {
    // Sent only when both the bean and its params are present. The error JSON and its t value go
    // out, and every callback method is empty.
    if (bean != null && bean.params != null) {
      Map<String, Object> map = new HashMap<>();
      map.put("bl_param", bean.getErrorJson());
      map.put("t", bean.getT());
      UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
      RetrofitHelper.enqueueWithCallback(service.reportEndException(removeNull(map)),
          new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean isSuc, String code, String json) {
            }

            @Override
            public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            }

            @Override
            protected void onToast(int errorCode, String msg) {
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

  public static void httpGetGroupState(Activity activity, String groupId,
      final NetworkCallback<GroupData> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("group_id", groupId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getGroupState(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // Parsed as GroupStat and converted with toGroup; a null parse gives null data.
            GroupStat groupStat = JsonUtil.Json2Object(json, new TypeToken<GroupStat>() {
            });
            httpDataCallBack.onSuccess(isSuc, groupStat == null ? null : groupStat.toGroup());
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpCloneGroup(Context context, String lessonId,
      final NetworkCallback<GroupData> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    // lessonId is sent under the key "groupId".
    map.put("groupId", lessonId);

    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);

    RetrofitHelper.enqueueWithCallback(umuMainService.cloneGroup(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // An empty body returns without calling onSuccess or onFailure.
            if (TextUtils.isEmpty(json)) {
              return;
            }
            GroupData groupData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, GroupData.CORRECT_PARAMS)
                    .transform(), GroupData.class);
            // Reports true whatever isSuc says, with the parsed GroupData.
            httpDataCallBack.onSuccess(true, groupData);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpCleanSessionData(Context context, String sessionId,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);

    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);

    RetrofitHelper.enqueueWithCallback(umuMainService.cleanSessionData(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {

            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Builds a new HashMap holding only entries with a non-empty key and a non-null value; the input
   * is not modified and a null input gives an empty map. Example: {"a":1, "":2, "b":null, "c":""}
   * gives {"a":1, "c":""}. Empty-string values are kept, because only keys are tested with
   * isEmpty.
   */
  public static HashMap<String, Object> removeNull(Map<String, Object> map) {
    HashMap<String, Object> resultMap = new HashMap<>();
    if (map != null) {
      Iterator<String> iterator = map.keySet().iterator();
      while (iterator.hasNext()) {
        String key = iterator.next();
        if (!TextUtils.isEmpty(key)) {
          Object value = map.get(key);
          if (value != null) {
            resultMap.put(key, value);
          }
        }
      }
    }
    return resultMap;
  }

  /**
   * Serialises a GroupData with Gson while leaving out any field named videoResourceInfoE or
   * lecturerNum, in whatever class it appears, and any field whose type is Enroll.
   */
  public static String getExclusionStrategyGroup(final GroupData groupData) {
    return JsonUtil.object2JsonAnnotation(groupData, new ExclusionStrategy() {
      @Override
      public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        String fieldName = fieldAttributes.getName();
        return fieldName.equals("videoResourceInfoE")
            || fieldName.equals("lecturerNum");
      }

      @Override
      public boolean shouldSkipClass(Class<?> aClass) {
        return Enroll.class == aClass;
      }
    });
  }

  /**
   * An empty body is a failure carrying the url. Any non-empty body is passed on as success,
   * unparsed.
   */
  public static void richTextStyle(Context context,
      final NetworkCallback<String> httpDataCallBack) {

    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getRichTextStyle(), new StringResponseCallback() {
      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      @Override
      public void onEnd() {
        httpDataCallBack.onFinish();
      }

      @Override
      public void response(String url, String json) {
        if (TextUtils.isEmpty(json)) {
          httpDataCallBack.onFailure(url, json);
          return;
        }
        httpDataCallBack.onSuccess(true, json);
      }
    });
  }

  public static void httpDeleteQuestion(String sessionId, String quesId, boolean forceEdit,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    map.put("questionId", quesId);
    // forceEdit is turned into an int by FlagConverter.toInt before sending.
    map.put("force_edit", FlagConverter.toInt(forceEdit));
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.deleteSessionQuestion(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpOpenSession(Context context, String sessionId, String isOpen,
      final NetworkCallback<String> httpDataCallBack) {

    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    // isOpen is a string sent as sessionStat without conversion.
    map.put("sessionStat", isOpen);

    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.openSession(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Clears local-only data from the group with ClearLocalCache, serialises it through
   * getExclusionStrategyGroup into the single "data" field, and rebuilds the saved group from the
   * reply.
   */
  public static void httpSaveGroup(GroupData groupData, final NetworkCallback<GroupData> httpDataCallBack,
      boolean... hasExpertInfo) {
    ClearLocalCache.clear(groupData);
    Map<String, Object> map = new HashMap<>();
    map.put("data", getExclusionStrategyGroup(groupData));
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.saveGroup(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            String info = json;
            List<CooperateMember> cooperatorList = null;
            // hasExpertInfo is a varargs array. Java passes an empty array when no flags are
            // given, so it is null only when a caller passes null explicitly.
            if (hasExpertInfo != null) {
              try {
                // The reply may hold groupInfo and cooperator_list side by side. If groupInfo is
                // missing, optJSONObject returns null and toString throws before info changes, so
                // the whole body is parsed as the group. If only cooperator_list is missing, info
                // is the group object and the list stays null.
                JSONObject jsonObject = new JSONObject(json);
                JSONObject groupInfo = jsonObject.optJSONObject("groupInfo");
                info = groupInfo.toString();
                final String cooperretor = jsonObject.optJSONArray("cooperator_list").toString();
                cooperatorList =
                    JsonUtil.Json2ListObject(cooperretor, new TypeToken<List<CooperateMember>>() {
                    });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            GroupData sessionListData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(info, GroupData.CORRECT_PARAMS)
                    .transform(), GroupData.class);
            // The separately parsed cooperator list is used only when the group JSON did not carry
            // its own.
            if (sessionListData != null && sessionListData.cooperator_list == null
                && cooperatorList != null) {
              sessionListData.cooperator_list = cooperatorList;
            }
            httpDataCallBack.onSuccess(isSuc, sessionListData);
          }

          @Override
          protected void onToast(int errorCode, String msg) {
            // The caller's interceptToast is asked first; when it returns true the default toast
            // is skipped.
            if(httpDataCallBack.interceptToast(errorCode, msg)) {
              return;
            }
            super.onToast(errorCode, msg);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void httpSaveGroupInfo(GroupInfo groupInfo,
      final NetworkCallback<GroupData> httpDataCallBack) {
    // Wraps the info in an otherwise empty GroupData, so the same cleaning and exclusion
    // serialiser as httpSaveGroup applies.
    GroupData groupData = new GroupData();
    groupData.groupInfo = groupInfo;
    ClearLocalCache.clear(groupData);
    Map<String, Object> map = new HashMap<>();
    map.put("data", getExclusionStrategyGroup(groupData));
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.saveGroupInfo(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            int allowChatCode = 0;
            try {
              JSONObject jsonObject = new JSONObject(json);
              JSONObject groupInfoObject = jsonObject.optJSONObject("groupInfo");
              // allow_chat_code is read from the top level. optInt gives 0 when it is missing, and
              // 0 leaves the parsed value untouched.
              allowChatCode = jsonObject.optInt("allow_chat_code");
              // Without a groupInfo object the whole body is parsed as the group.
              if (groupInfoObject != null) {
                json = groupInfoObject.toString();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            GroupData resultData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, GroupData.CORRECT_PARAMS)
                    .transform(), GroupData.class);
            if (allowChatCode != 0 && resultData != null) {
              resultData.allow_chat_code = allowChatCode;
            }
            httpDataCallBack.onSuccess(isSuc, resultData);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void updateProfile(Map<String, Object> map, List<String> displayElement,
      final NetworkCallback<String> httpDataCallBack) {
    ProfileApi service = RetrofitHelper.createApiService(ProfileApi.class);
    // A non-null displayElement, even an empty list, selects updateProfileElements; only null
    // selects updateProfile.
    RetrofitHelper.enqueueWithCallback(
        displayElement != null ? service.updateProfileElements(removeNull(map), displayElement)
            : service.updateProfile(removeNull(map)), new JsonResponseCallback() {
      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      @Override
      public void onEnd() {
        httpDataCallBack.onFinish();
      }

      @Override
      public void sendSuccess(boolean isSu, String code, String json) {
        httpDataCallBack.onSuccess(isSu, json);
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
        httpDataCallBack.onFailure(code, msg);
      }
    });
  }

  public static void scenarioAdd(Context context, String questionId,
      List<TinyRecordAction> actions, final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    // The question id and the action list are wrapped in one TinyRecordActionWrap and serialised
    // into the single "actions" field.
    map.put("actions", JsonUtil.object2Json(new TinyRecordActionWrap(questionId, actions)));
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.addScenario(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          // Toasts are suppressed; failures still reach the caller.
          @Override
          protected void onToast(int errorCode, String msg) {
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void scenarioList(Context context, String questionId,
      final NetworkCallback<TinyRecordActionWrap> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("question_id", questionId);
    // Requests page 1 with size Integer.MAX_VALUE, 2147483647, so every matching scenario comes
    // back in one page; status is fixed to 1.
    map.put("status", 1);
    map.put("page", 1);
    map.put("size", Integer.MAX_VALUE);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getScenarioList(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            TinyRecordActionWrap tinyRecordActionWrap =
                JsonUtil.Json2Object(json, TinyRecordActionWrap.class);
            httpDataCallBack.onSuccess(isSuc, tinyRecordActionWrap);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void getStarBySessionId(Context context, String signid, int count, int pageNo,
      int weikeStatus,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("session_id", signid);
    map.put("page", count);
    map.put("size", pageNo);
    map.put("weike_status", weikeStatus);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getStarBySessionId(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  public static void saveEnroll(Enroll enroll, BaseNetworkCallback callback) {
    MessageApi service = RetrofitHelper.createApiService(MessageApi.class);
    // The enroll object is serialised whole into one JSON string before it is sent.
    RetrofitHelper.enqueueWithCallback(service.saveEnroll(JsonUtil.object2Json(enroll)), callback);
  }

  public static void setUserPhoto(File file, BaseNetworkCallback callback) {
    AvatarUploadApi service = RetrofitHelper.createTappService(AvatarUploadApi.class);
    // The file is sent as application/octet-stream in a multipart part named "__avatar1", keeping
    // the file's own name.
    RequestBody userInfoBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
    RetrofitHelper.enqueueWithCallback(service.uploadAvatar(MultipartBody.Part
        .createFormData("__avatar1", file.getName(), userInfoBody)), callback);
  }

  /**
   * Shortcut that saves with forceEdit set to false.
   */
  public static void saveSession(GroupData groupData, String sessionId, SessionData sessionData,
      JsonResponseCallback callback) {
    saveSession(groupData, sessionId, sessionData, false, callback);
  }

  /**
   * Posts the session through the private saveSession request. Then, if the server returns a
   * session id and the setup has content, saves the setup and its keyword tags in one ApiAgent
   * batch. The caller's onEnd is fired once, after whichever step finishes the flow.
   */
  private static void saveSessionOldApi(String groupId, String sessionId, SessionData sessionData,
      boolean forceEdit, JsonResponseCallback httpDataCallBack) {
    // The setup is split off into an ElementDataBean and set to null on the session before it is
    // serialised, so it does not travel with the session body. It is sent separately below and put
    // back on success.
    final ElementDataBean elementDataBean = sessionData.sessionInfo.toElementDataBean();
    sessionData.sessionInfo.setup = null;
    saveSession(groupId, sessionId, sessionData, null, null, forceEdit, new JsonResponseCallback() {
      @Override
      public void onStart() {
        httpDataCallBack.onStart();
      }

      // Left empty so the first request's end does not end the caller's flow; each branch below
      // calls onEnd once its last step has finished.
      @Override
      public void onEnd() {
      }

      @Override
      public void sendSuccess(boolean isSuc, String code, String json) {
        String newSessionId = null;
        try {
          JSONObject jsonObject = new JSONObject(json);
          // session_id is read with opt, so a missing key leaves the id null; a numeric id becomes
          // text through toString.
          Object value = jsonObject.opt("session_id");
          if (value != null) {
            newSessionId = value.toString();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Without a new session id there is nothing to attach the setup to, so the save reports
        // success and ends here.
        if (TextUtils.isEmpty(newSessionId)) {
          httpDataCallBack.sendSuccess(isSuc, code, json);
          httpDataCallBack.onEnd();
          return;
        }
        // When the setup has no content, there is no follow-up request either.
        if (!JsonParser.hasContent(elementDataBean.setup.resultJson())) {
          httpDataCallBack.sendSuccess(isSuc, code, json);
          httpDataCallBack.onEnd();
          return;
        }
        ElementBean element = new ElementBean();
        element.elementId = newSessionId;
        element.elementData = elementDataBean;
        List<ApiObj> apiObjs = new ArrayList<>();
        ApiElementSetupSave saveSetup = new ApiElementSetupSave();
        // Both follow-up requests use parent type "4" and the new session id.
        saveSetup.parent_type = "4";
        saveSetup.setElement(element);
        saveSetup.elementSetup = elementDataBean.setup;
        apiObjs.add(saveSetup.buildApiObj());

        // Like and shield tags are merged into one list; the keyword request is added only when
        // that list holds at least one tag.
        List<KeywordTag> keywords = new ArrayList<>();
        if (elementDataBean.setup.likeTags != null) {
          for (KeywordTag like : elementDataBean.setup.likeTags) {
            keywords.add(like);
          }
        }
        if (elementDataBean.setup.shieldTags != null) {
          for (KeywordTag shield : elementDataBean.setup.shieldTags) {
            keywords.add(shield);
          }
        }
        if(!keywords.isEmpty()){
          ApiKeywordsSave keywordsSave = new ApiKeywordsSave();
          keywordsSave.parentId = newSessionId;
          keywordsSave.parentType = "4";
          keywordsSave.keywordTagList = keywords;
          apiObjs.add(keywordsSave.buildApiObj());
        }
        // The batch's success and failure report to the caller, and its end() closes the caller's
        // flow.
        ApiAgent.requestList(apiObjs, new ApiCallback() {
          @Override
          protected void start() {
          }

          @Override
          public void end() {
            httpDataCallBack.onEnd();
          }

          @Override
          public void success(String sub, String msg, ApiObj obj) {
            // On success the setup, rebuilt through toSession, is put back on the caller's session
            // object, which had it removed before the post.
            sessionData.sessionInfo.setup = elementDataBean.toSession().sessionInfo.setup;
            httpDataCallBack.sendSuccess(isSuc, code, json);
          }

          @Override
          public void failure(String stop, String error, String msg) {
            // A batch failure is reported as not a network error, with the stop value in the code
            // slot and an empty session id.
            httpDataCallBack.sendFailure(false, stop, msg, "");
          }
        });
      }

      @Override
      public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
        // Failure of the first post ends the flow at once; no follow-up is attempted.
        httpDataCallBack.sendFailure(isNetErr, code, msg, "");
        httpDataCallBack.onEnd();
      }
    });
  }

  /**
   * Exam save through ApiExamSave and ApiAgent. It clears local cache before splitting off the
   * setup, carries forceEdit on the request object, and its follow-up saves only the setup, not
   * keyword tags.
   */
  private static void saveSessionNewApi(String groupId, String sessionId, SessionData sessionData,
      boolean forceEdit, final JsonResponseCallback httpDataCallBack) {
    ClearLocalCache.clear(sessionData);
    final ElementDataBean elementDataBean = sessionData.sessionInfo.toElementDataBean();
    sessionData.sessionInfo.setup = null;
    final ApiExamSave apiSave = new ApiExamSave();
    apiSave.groupId = groupId;
    apiSave.sessionId = sessionId;
    apiSave.sessionData = sessionData;
    apiSave.force = forceEdit;
    ApiAgent.request(apiSave.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {
        httpDataCallBack.onStart();
      }

      // Empty for the same reason as in the old path: onEnd is fired by whichever step completes
      // the flow.
      @Override
      public void end() {
      }

      @Override
      public void success(String sub, String msg, ApiObj obj) {
        // The reply text is read from apiSave.result after success, not from the callback
        // arguments.
        final String result = apiSave.result;
        String newSessionId = null;
        try {
          JSONObject jsonObject = new JSONObject(result);
          Object value = jsonObject.opt("session_id");
          if (value != null) {
            newSessionId = value.toString();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Every success path here reports true, with the sub value as the code.
        if (TextUtils.isEmpty(newSessionId)) {
          httpDataCallBack.sendSuccess(true, sub, result);
          httpDataCallBack.onEnd();
          return;
        }
        if (!JsonParser.hasContent(elementDataBean.setup.resultJson())) {
          httpDataCallBack.sendSuccess(true, sub, result);
          httpDataCallBack.onEnd();
          return;
        }

        ElementBean element = new ElementBean();
        element.elementId = newSessionId;
        element.elementData = elementDataBean;
        ApiElementSetupSave setupApi = new ApiElementSetupSave();
        setupApi.parent_type = "4";
        setupApi.setElement(element);
        setupApi.elementSetup = elementDataBean.setup;
        ApiAgent.request(setupApi.buildApiObj(), new ApiCallback() {
          @Override
          protected void start() {

          }

          @Override
          public void end() {
            httpDataCallBack.onEnd();
          }

          @Override
          public void success(String sub, String msg, ApiObj obj) {
            // The rebuilt setup goes back onto the caller's session before success is reported.
            sessionData.sessionInfo.setup = elementDataBean.toSession().sessionInfo.setup;
            httpDataCallBack.sendSuccess(true, sub, result);
          }

          @Override
          public void failure(String stop, String error, String msg) {
            httpDataCallBack.sendFailure(false, stop, msg, "");
          }
        });
      }

      @Override
      public void failure(String stop, String error, String msg) {
        // A failure of the main save reports the error and ends the flow at once.
        httpDataCallBack.sendFailure(false, stop, msg, "");
        httpDataCallBack.onEnd();
      }
    });
  }

  /**
   * Routes a session save. A null callback makes the call a no-op. Exams with an existing session
   * id pick the new or old path from questionMode; new exams (empty id) first ask the whitelist
   * API and pick from its status; every other session type uses the old path.
   */
  public static void saveSession(GroupData groupData, String sessionId, SessionData sessionData,
      boolean forceEdit, final JsonResponseCallback httpDataCallBack) {
    if (httpDataCallBack == null) {
      return;
    }
    String groupId = null;
    if (groupData != null && groupData.groupInfo != null) {
      groupId = groupData.groupInfo.groupId;
    }
    // Group defaults are filled into the session before routing, so both save paths send the
    // filled session.
    GroupSessionUtil.fillSessionDefaults(groupData, sessionData);

    if (sessionData != null && sessionData.sessionInfo != null) {
      if (sessionData.sessionInfo.sessionType == SessionType.EXAM.value) {
        if (!TextUtils.isEmpty(sessionId)) {
          // When TeacherConfig.isNullOrThreeOrFour accepts questionMode, the new exam API is used;
          // any other mode takes the old path.
          if (TeacherConfig.isNullOrThreeOrFour(sessionData.sessionInfo.questionMode)) {
            saveSessionNewApi(groupId, sessionId, sessionData, forceEdit, httpDataCallBack);
          } else {
            saveSessionOldApi(groupId, sessionId, sessionData, forceEdit, httpDataCallBack);
          }
          return;
        } else {
          // Whitelist query of type "1". The save starts from end(), after the answer, and status
          // decides: true selects the new path, false the old one. success and failure are left
          // empty.
          ApiUserInWhiteList userInWhiteListApi = new ApiUserInWhiteList();
          userInWhiteListApi.type = "1";
          // Copied into a final local because groupId is reassigned above, and the anonymous
          // callback can only capture an effectively final value.
          final String finalGroupId = groupId;
          ApiAgent.request(userInWhiteListApi.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
              if (userInWhiteListApi.status) {
                saveSessionNewApi(finalGroupId, sessionId, sessionData, forceEdit,
                    httpDataCallBack);
              } else {
                saveSessionOldApi(finalGroupId, sessionId, sessionData, forceEdit,
                    httpDataCallBack);
              }
            }

            @Override
            public void success(String code, String message, ApiObj obj) {
            }

            @Override
            public void failure(String code, String message, String result) {
            }
          });
          return;
        }
      }
    }
    saveSessionOldApi(groupId, sessionId, sessionData, forceEdit, httpDataCallBack);
  }

  /**
   * Serialises the session and posts it as form fields, each added only when its value is
   * non-empty.
   */
  private static void saveSession(String groupId, String sessionId, SessionData sessionData,
      String parentQuesId,
      String userAnswer, boolean forceEdit, JsonResponseCallback callback) {
    //1.复制sectionArr
    if (sessionData != null && !CollectionUtil.isEmpty(sessionData.questionArr)
        && CollectionUtil.isEmpty(sessionData.sectionArr)) {
      sessionData.sectionArr = sessionData.questionArr;
    }
    int sessionType = -1;
    if (sessionData != null && sessionData.sessionInfo != null) {
      sessionType = sessionData.sessionInfo.sessionType;
    }
    // For exams, sectionArr is replaced by questionArr even when sections already existed.
    if (sessionData != null && sessionType == SessionType.EXAM.value) {
      sessionData.sectionArr = sessionData.questionArr;
    }
    // Clearing runs before serialisation, so whatever it clears never reaches session_data.
    ClearLocalCache.clear(sessionData);
    // Questionnaires carry forceEdit as 1 for true and 2 for false.
    if (sessionType == SessionType.QUESTIONNAIRE.value) {
      sessionData.forceEdit = forceEdit ? 1 : 2;
    }
    String sessionDataJson = JsonUtil.object2Json(sessionData);
    HashMap<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(groupId)) {
      map.put("group_id", groupId);
    }
    if (!TextUtils.isEmpty(sessionId)) {
      map.put("session_id", sessionId);
    }
    if (!TextUtils.isEmpty(sessionDataJson)) {
      map.put("session_data", sessionDataJson);
    }
    if (!TextUtils.isEmpty(parentQuesId)) {
      map.put("parent_question_id", parentQuesId);
    }
    // userAnswer goes out under the key submit_status.
    if (!TextUtils.isEmpty(userAnswer)) {
      map.put("submit_status", userAnswer);
    }
    SessionSetupApi service = RetrofitHelper.createApiService(SessionSetupApi.class);
    RetrofitHelper.enqueueWithCallback(service.saveSession(removeNull(map)), callback);
  }

  public static void imgtxtSave(String resourceId, String title, String content,
      String coverUrl, String coverSize, JsonResponseCallback callback) {
    // An empty resource id or title is replaced by "0"; content and cover values are sent as
    // given.
    String resId = TextUtils.isEmpty(resourceId) ? "0" : resourceId;
    String pptId = TextUtils.isEmpty(title) ? "0" : title;
    ImageTextApi service = RetrofitHelper.createTappService(ImageTextApi.class);
    RetrofitHelper.enqueueWithCallback(
        service.imgtxtSave(resId, pptId, content, coverUrl, coverSize), callback);
  }

  /**
   * Dispatches on type: 6 goes to updateSignInStudentInfo and 9 to updateEnrollStudentInfo. Any
   * other type returns false without a request, so callers can tell whether anything was sent.
   */
  public static boolean updateStudentInfo(int type, String userInfo, String lessonId,
      String enrollId, String sessionId, BaseNetworkCallback callback) {
    switch (type) {
      case 6:
        updateSignInStudentInfo(userInfo, lessonId, enrollId, sessionId, callback);
        return true;
      case 9:
        updateEnrollStudentInfo(userInfo, lessonId, enrollId, callback);
        return true;
      default:
        return false;
    }
  }

  public static void httpGetVideoResourceInfo(Activity activity, boolean showToast,
      String resourceId, final NetworkCallback<ResourceVideoBean> httpDataCallBack) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("id", resourceId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getVideoResourceInfo(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // A missing or non-object "info" yields a placeholder bean marked with
            // forgeVideoDelete for the requested id, so a parsed reply always gives a bean. A body
            // that is not JSON goes to onFailure, with the body as the message.
            String info;
            try {
              JSONObject jsonObject = new JSONObject(json);
              final JSONObject error_codeJo = jsonObject.optJSONObject("info");
              if (error_codeJo != null) {
                info = error_codeJo.toString();
              } else {
                info = null;
              }
            } catch (JSONException e1) {
              httpDataCallBack.onFailure(code, json);
              return;
            }
            ResourceVideoBean result;
            if (TextUtils.isEmpty(info)) {
              result = new ResourceVideoBean();
              result.forgeVideoDelete(resourceId);
            } else {
              result =
                  JsonUtil.Json2Object(info, ResourceVideoBean.class);
            }
            // Reports success as true together with the bean, whether parsed or placeholder.
            httpDataCallBack.onSuccess(true, result);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          // Toasts appear only when showToast is set; the onFailure forward runs either way.
          @Override
          protected void onToast(int errorCode, String msg) {
            if (showToast) {
              super.onToast(errorCode, msg);
            }
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Background sync of enterprise lesson types with no caller. The lesson_type array is parsed
   * into EnterpriseContentType items, each is converted with GroupType.valueOf, and the list is
   * stored with EnterpriseConfig.setGroupTypes. A missing array throws inside the try and nothing
   * is stored.
   */
  public static void httpEnterpriseContentType() {
    MessageApi service = RetrofitHelper.createApiService(MessageApi.class);
    RetrofitHelper.enqueueWithCallback(service.getEnterpriseContentType(),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            try {
              List<EnterpriseContentType> contentTypes = JsonUtil.Json2Object(
                  new JSONObject(json).optJSONArray("lesson_type").toString(),
                  new TypeToken<List<EnterpriseContentType>>() {
                  });
              if (contentTypes != null) {
                ArrayList<GroupType> groupTypes = new ArrayList<>();
                for (EnterpriseContentType contentType : contentTypes) {
                  groupTypes.add(GroupType.valueOf(contentType));
                }
                EnterpriseConfig.setGroupTypes(groupTypes);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
          }

          @Override
          protected void onToast(int errorCode, String msg) {
          }

          @Override
          public void onStart() {
          }

          @Override
          public void onEnd() {
          }
        });
  }

  /**
   * Defaults noResult to false, so no_result is not sent.
   */
  public static void httpSessionResult(boolean showToast, String sessionId,
      NetworkCallback<SessionData> httpDataCallBack) {
    httpSessionResult(showToast, false, sessionId, httpDataCallBack);
  }

  public static void httpSessionResult(boolean showToast, boolean noResult, String sessionId,
      final NetworkCallback<SessionData> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("sessionId", sessionId);
    // no_result is added only on request; the t timestamp gives each request a distinct value.
    if (noResult) {
      map.put("no_result", "1");
    }
    map.put("t", System.currentTimeMillis());
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.getSessionResult(removeNull(map)),
        new JsonResponseCallback() {
          // Builds user answer items from the first answer's name/text pairs
          private void fillInQuestionnaireAnswer(QuestionData questionData) {
            // Fills the list only when there is one and it is empty, and only from a first answer
            // when there is one. The names and texts are paired by index up to the shorter list:
            // 3 names and 2 texts give 2 items.
            if (questionData.userAnswerArrList != null && CollectionUtil.isEmpty(questionData.userAnswerArrList.list)
                && !CollectionUtil.isEmpty(questionData.answerArr)) {
              List<AnswerInfo> answerArr = questionData.answerArr;
              AnswerInfo answerInfo = answerArr.get(0);
              if (answerInfo.text != null && answerInfo.name != null) {
                questionData.userAnswerArrList.list = new ArrayList<>();
                List<UserAnswerItem> items = questionData.userAnswerArrList.list;
                int count = Math.min(answerInfo.text.size(), answerInfo.name.size());
                for (int i = 0; i < count; i++) {
                  UserAnswerItem item = new UserAnswerItem();
                  item.name = answerInfo.name.get(i);
                  item.answerContent = answerInfo.text.get(i);
                  items.add(item);
                }
              }
            }
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          protected void onToast(int errorCode, String msg) {
            if (showToast) {
              super.onToast(errorCode, msg);
            }
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            // The reply goes through EmptyArray2Object with SessionData.CORRECT_PARAMS; a null
            // result skips all post-processing and is passed on as null.
            SessionData sessionData =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, SessionData.CORRECT_PARAMS)
                    .transform(), SessionData.class);
            if (sessionData != null) {
              SessionInfo sessionInfo = sessionData.sessionInfo;
              List<QuestionData> sectionArr = sessionData.sectionArr;
              if (sessionInfo != null) {
                int sessionType = sessionInfo.sessionType;
                // For session types 1, 6, 10, 12, 13, 14, 15 and 16, questionArr is set to the
                // same list object as sectionArr, so changes made through one show in the other.
                switch (sessionType) {
                  case 1:
                  case 6:
                  case 10:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                    sessionData.questionArr = sectionArr;
                    break;
                  default:
                    break;
                }
                // For questionnaires, each textarea question gets its user answers rebuilt from
                // the first answer's name and text pairs.
                if (sessionType == SessionType.QUESTIONNAIRE.value && sectionArr != null) {
                  for (QuestionData questionData : sectionArr) {
                    if (questionData.questionInfo.domType.equals("textarea")) {
                      fillInQuestionnaireAnswer(questionData);
                    }
                  }
                } else if (sessionType == SessionType.EXAM.value && sectionArr != null) {
                  for (QuestionData questionData : sectionArr) {
                    UserAnswer userAnswerArrList = questionData.userAnswerArrList;
                    if (userAnswerArrList != null) {
                      List<UserAnswerItem> list = userAnswerArrList.list;
                      if (list != null && !list.isEmpty()) {
                        List<AnswerInfo> answerArr = questionData.answerArr;
                        if (answerArr != null && !answerArr.isEmpty()) {
                          // Option labels come from each answer's position: the first answer id
                          // maps to getOptionLabel(0), the second to getOptionLabel(1), and so on.
                          // With answers a, b and c and a stored content "a,c", mapCommaSeparated
                          // rewrites that content using the labels for a and c.
                          Map<String, String> answerLabels = new HashMap<>();
                          int index = 0;
                          for (AnswerInfo answerInfo : questionData.answerArr) {
                            answerLabels.put(answerInfo.answerId, ThemeUtil.getOptionLabel(index));
                            index++;
                          }
                          for (UserAnswerItem item : questionData.userAnswerArrList.list) {
                            item.answerContent =
                                TeacherConfig.mapCommaSeparated(answerLabels, item.answerContent);
                          }
                        }
                      }
                    }
                  }
                  // Each exam question's info is then written to the error log under the tag
                  // CatQuestionInfo.
                  for (QuestionData questionData : sectionArr) {
                    QuestionInfo questionInfo = questionData.questionInfo;
                    if (questionInfo != null) {
                      UMULog.e("CatQuestionInfo", questionInfo.toString());
                    }
                  }
                }
              }
            }
            // Passes isSuc through with the processed session, which may be null.
            httpDataCallBack.onSuccess(isSuc, sessionData);
          }
        });
  }

  /**
   * codeType goes out as "type", while type goes out as the bracketed data[data_type]; the t
   * timestamp makes each request distinct.
   */
  public static void sendSMS(String phone, String areaCode, int codeType, int type,
      String sessionCode,
      JsonResponseCallback callback) {
    final AccountVerifyApi verificationService =
        RetrofitHelper.createPassportService(AccountVerifyApi.class);
    HashMap<String, Object> params = new HashMap<>();
    params.put("phone", phone);
    params.put("area_code", areaCode);
    params.put("type", codeType);
    params.put("session_code", sessionCode);
    params.put("data[data_type]", type);
    params.put("t", System.currentTimeMillis());
    RetrofitHelper.enqueueWithCallback(verificationService.sendSms(removeNull(params)), callback);
  }

  /**
   * The password is passed through AESUtil.encrypSafe before it is sent; the account and code go
   * as given, after the common headers from NetworkHeaderUtil.
   */
  public static void login(String account, String password, String code,
      JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.loginWithUsername(NetworkHeaderUtil.getCommonHeaders(),
        account, AESUtil.encrypSafe(password), code), callback);
  }

  public static void loginWx(String unionId, JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.loginWx(unionId), callback);
  }

  public static void logout(JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.logout(), callback);
  }

  public static void passwordForgetEmail(String email, JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(
        accountService.passwordForgetEmail(email, System.currentTimeMillis()), callback);
  }

  /**
   * Same password handling as login; the current time is the last argument.
   */
  public static void registerEmail(String email, String password, JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.registerEmail(email,
        AESUtil.encrypSafe(password), System.currentTimeMillis()), callback);
  }

  /**
   * Password handling as in login; phone, area code and verify code go as given, followed by the
   * current time.
   */
  public static void registerPhone(String phone, String password, String areaCode,
      String verifyCode, JsonResponseCallback callback) {
    final AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.registerPhone(phone,
        AESUtil.encrypSafe(password), areaCode, verifyCode, System.currentTimeMillis()), callback);
  }

  /**
   * Caller-built profile fields go through removeNull before being posted to the passport service.
   */
  public static void perfect(HashMap<String, Object> map, final JsonResponseCallback callback) {
    AccountApi accountService = RetrofitHelper.createPassportService(AccountApi.class);
    RetrofitHelper.enqueueWithCallback(accountService.perfect(removeNull(map)), callback);
  }

  public static void httpAddFeedback(Context context, String phone, String recobject,
      boolean type, final NetworkCallback<TeacherBean> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    map.put("contact", phone);
    map.put("feedback", recobject);
    // The boolean type is stored in the map as a Boolean under phone_status; the reply is parsed
    // into a TeacherBean after EmptyArray2Object.
    map.put("phone_status", type);
    UmuMainApi umuMainService = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(umuMainService.addFeedback(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            TeacherBean mTeacher =
                JsonUtil.Json2Object(new EmptyArray2Object
                    .Builder(json, TeacherBean.CORRECT_PARAMS)
                    .transform(), TeacherBean.class);
            httpDataCallBack.onSuccess(isSuc, mTeacher);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }

  /**
   * Fetches a fixed remote JSON config with a t timestamp appended through
   * TeacherConfig.appendUrlParam, and saves the body unchanged in ShowConfigStore. No caller is
   * told, and toasts are suppressed.
   */
  public static void httpEmailParam(Activity activity) {
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    final String url =
           "https://config.example/ViewShowConfig.json";
    final String newUrl =
        TeacherConfig.appendUrlParam(url, "t", String.valueOf(System.currentTimeMillis()));
    RetrofitHelper.enqueueWithCallback(service.getEmailParam(newUrl), new StringResponseCallback() {

      @Override
      public void response(String tag, String json) {
        // No emptiness check is made here; the body is handed to saveJson as received.
        ShowConfigStore.getInstance().saveJson(json);
      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  /**
   * Same pattern for the media config: the timestamped address is fetched and the body stored with
   * MediaConfig.create().storeJson. PptTemplateHelper.checkAndDownloadUpdate runs only after that
   * store.
   */
  public static void httpMediaParam(Activity activity) {
    ConfigApi configService = RetrofitHelper.createTappService(ConfigApi.class);
    final String mediaConfigUrl =
           "https://config.example/v_1/MediaConfig.json";
    final String newUrl =
        TeacherConfig.appendUrlParam(mediaConfigUrl, "t", String.valueOf(System.currentTimeMillis()));
    RetrofitHelper.enqueueWithCallback(configService.getMediaConfig(newUrl),
        new StringResponseCallback() {

      @Override
      public void response(String tag, String json) {
        MediaConfig.create().storeJson(json);
        //更新PPT模板
        PptTemplateHelper.checkAndDownloadUpdate();
      }

      @Override
      protected void onToast(int errorCode, String msg) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onEnd() {
      }
    });
  }

  public static void helperSync(Activity activity, String helperId,
      final NetworkCallback<String> httpDataCallBack) {
    Map<String, Object> map = new HashMap<>();
    // helperId is sent under the key card_id.
    map.put("card_id", helperId);
    UmuMainApi service = RetrofitHelper.createTappService(UmuMainApi.class);
    RetrofitHelper.enqueueWithCallback(service.helperSync(removeNull(map)),
        new JsonResponseCallback() {
          @Override
          public void sendSuccess(boolean isSuc, String code, String json) {
            httpDataCallBack.onSuccess(isSuc, json);
          }

          @Override
          public void sendFailure(boolean isNetErr, String code, String msg, String sessionId) {
            httpDataCallBack.onFailure(code, msg);
          }

          @Override
          public void onStart() {
            httpDataCallBack.onStart();
          }

          @Override
          public void onEnd() {
            httpDataCallBack.onFinish();
          }
        });
  }
}
