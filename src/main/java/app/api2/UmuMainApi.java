/*
 * Declares the main API's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, and each method returns an unexecuted Call whose raw ResponseBody the caller
 * reads and parses. Relative paths resolve against the base URL of the Retrofit instance that
 * creates the service. The two absolute GETs and the @Url method take their host from their own
 * URL instead. GET methods send their arguments as query parameters, and methods marked
 * @FormUrlEncoded send them as form fields in the POST body.
 */
package app.api2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The main API as HttpRequestData calls it: MainApi's endpoints under the method names used there.
 */
public interface UmuMainApi {

    @GET("helper/cardlist")
    Call<ResponseBody> helperCardList();

    @FormUrlEncoded
    @POST("signinPublish")
    Call<ResponseBody> publishSignIn(@FieldMap HashMap<String, Object> paras);

    /**
     * The parameter is typed HashMap, not Map, so callers must pass a HashMap. Each entry becomes
     * one query parameter, and a null value fails the request build.
     */
    @GET("session/getusersigninfo")
    Call<ResponseBody> getAttendanceList(@QueryMap HashMap<String, Object> paras);

    @GET("star/getstarbygroupid")
    Call<ResponseBody> getStarByGroupId(@QueryMap Map<String, Object> paras);

    /**
     * t goes out as the query parameter t, so t = 12345 requests globalConfig?t=12345.
     */
    @GET("globalConfig")
    Call<ResponseBody> getConfigGlobal(@Query("t") long t);

    @GET("getServerTime")
    Call<ResponseBody> getServerTime();

    @GET("resource/getlssobject")
    Call<ResponseBody> getLssObject(@QueryMap HashMap<String, Object> paras);

    @GET("getWeikeListenerInfo")
    Call<ResponseBody> getWeikeListenerInfo(@QueryMap Map<String, Object> paras);

    @GET("getSessionShareUrl")
    Call<ResponseBody> getSessionShareUrl(@QueryMap Map<String, Object> paras);

    @GET("e_getTemplateList")
    Call<ResponseBody> getTemplateList();

    @GET("appLogin")
    Call<ResponseBody> getAppLogin(@QueryMap Map<String, Object> paras);

    @GET("multimedia/fulltextinfo")
    Call<ResponseBody> getMultimediaFullTextInfo(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("enroll/deletequestion")
    Call<ResponseBody> deleteQuestion(@FieldMap Map<String, Object> params);

    /**
     * Each argument is one form field. A null argument is left out of the body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("student/weikereply")
    Call<ResponseBody> studentWeikeReply(@Field("session_id") String sessionId,
                                  @Field("student_ids") String studentIds,
                                  @Field("comment_ids") String commentIds,
                                  @Field("photo_ids") String photoIds,
                                  @Field("from_session_id") String fromSessionId);

    @GET("https://statics.cdn.example/web_options/web_config.json")
    Call<ResponseBody> getWebConfig();

    @FormUrlEncoded
    @POST("enroll/updatesetup")
    Call<ResponseBody> updateSetup(@FieldMap Map<String, Object> params);

    @GET("enroll/getenrolllist")
    Call<ResponseBody> getEnrollList(@QueryMap Map<String, Object> hashMap);

    @FormUrlEncoded
    @POST("enroll/cleandata")
    Call<ResponseBody> cleanData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("enroll/updateenrollstatus")
    Call<ResponseBody> updateEnrollStatus(@FieldMap Map<String, Object> params);

    @GET("makeShareLink")
    Call<ResponseBody> getMakeShareLink(@QueryMap Map<String, Object> paras);

    @GET("enroll/getenrollcontactinfo")
    Call<ResponseBody> getEnrollContactInfo();

    @FormUrlEncoded
    @POST("enroll/auditenroll")
    Call<ResponseBody> auditEnroll(@Field("enrollId") String enrollId,
                                   @Field("action") String action,
                                   @Field("studentIds[]") List<Integer> studentIds);

    @GET("account/getlastcontact")
    Call<ResponseBody> getLastContact(@QueryMap HashMap<String, Object> paras);

    /**
     * send_type is a primitive int, so it is always sent. scene[] and where_know[] repeat once per
     * element as in auditEnroll, and null strings are omitted.
     */
    @FormUrlEncoded
    @POST("account/upgradecontact")
    Call<ResponseBody> upgradeContact(@Field("send_type") int send_type,
                                      @Field("real_name") String real_name,
                                      @Field("company_name") String company_name,
                                      @Field("position") String position,
                                      @Field("mobile") String mobile,
                                      @Field("email") String email,
                                      @Field("scene[]") List<String> scene,
                                      @Field("scene_other") String scene_other,
                                      @Field("people_count") String people_count,
                                      @Field("show_count") String show_count,
                                      @Field("desc") String desc,
                                      @Field("where_know[]") List<String> where_know,
                                      @Field("where_know_other") String where_know_other);

    @FormUrlEncoded
    @POST("getEndException")
    Call<ResponseBody> reportEndException(@FieldMap Map<String, Object> paras);

    @GET("stat/group")
    Call<ResponseBody> getGroupState(@QueryMap Map<String, Object> paras);

    /**
     * Absolute like getWebConfig; the caller gets the page's raw body and reads it itself.
     */
    @GET("https://statics.cdn.example/web_static/richTextStyle.html")
    Call<ResponseBody> getRichTextStyle();

    @FormUrlEncoded
    @POST("e_deleteQuestion")
    Call<ResponseBody> deleteSessionQuestion(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("scenario/add")
    Call<ResponseBody> addScenario(@FieldMap Map<String, Object> paras);

    @GET("scenario/list")
    Call<ResponseBody> getScenarioList(@QueryMap Map<String, Object> paras);

    @GET("star/getstarbysessionid")
    Call<ResponseBody> getStarBySessionId(@QueryMap Map<String, Object> paras);

    @GET("resourcevideo/getresourcevideoinfo")
    Call<ResponseBody> getVideoResourceInfo(@QueryMap HashMap<String, Object> params);

    @GET("sessionResult")
    Call<ResponseBody> getSessionResult(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("helper/sync")
    Call<ResponseBody> helperSync(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("e_addPhotoSession")
    Call<ResponseBody> addPhotoSession(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("cleanSessionData")
    Call<ResponseBody> cleanSessionData(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("cloneGroup")
    Call<ResponseBody> cloneGroup(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("cooperation/del")
    Call<ResponseBody> cooperationDel(@FieldMap HashMap<String, Object> paras);

    @GET("getActiveSession")
    Call<ResponseBody> getActiveSession();

    @GET("cooperation/getall")
    Call<ResponseBody> getAllCooperation(@QueryMap HashMap<String, Object> paras);

    /**
     * Same t query parameter as getConfigGlobal.
     */
    @GET("sceneConfig")
    Call<ResponseBody> getConfigScene(@Query("t") long t);

    @GET("cooperation/getrole")
    Call<ResponseBody> getCooperationRole(@QueryMap HashMap<String, Object> paras);

    @GET("result/photo")
    Call<ResponseBody> getPhotoList(@QueryMap Map<String, Object> paras);

    @GET("photoStat")
    Call<ResponseBody> getPhotoStat(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("openSession")
    Call<ResponseBody> openSession(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("photoPublish")
    Call<ResponseBody> publishPhotos(@FieldMap Map<String, Object> paras);

    /**
     * Posts to the same path as saveGroupInfo below; the two methods differ only in name.
     */
    @FormUrlEncoded
    @POST("e_saveGroup")
    Call<ResponseBody> saveGroup(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("e_saveGroup")
    Call<ResponseBody> saveGroupInfo(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("updatePhotoIndex")
    Call<ResponseBody> updatePhotoIndex(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("addFeedback")
    Call<ResponseBody> addFeedback(@FieldMap Map<String, Object> paras);

    @GET
    Call<ResponseBody> getEmailParam(@Url String url);
}
