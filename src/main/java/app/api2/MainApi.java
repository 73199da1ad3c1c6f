/*
 * Declares the app's general Retrofit requests, each returning the raw ResponseBody, for
 * enrollment, sessions, groups, photos, cooperation, scenarios, feedback and configuration. Three
 * methods take their target path at call time through @Url, two fetch fixed absolute URLs outside
 * the base URL, and the rest use paths resolved relative to the base URL. Form POSTs send @Field
 * or @FieldMap values form-encoded, while GETs send @Query or @QueryMap values in the query
 * string.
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

public interface MainApi {

    /**
     * The path may be absolute or relative to the base URL; every map entry becomes a form field,
     * and Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postWithPath(@Url String path, @FieldMap HashMap<String, Object> paras);

    /**
     * Works like postWithPath, but the map entries go into the query string.
     */
    @GET
    Call<ResponseBody> getWithPath(@Url String path, @QueryMap HashMap<String, Object> paras);

    /**
     * Takes only a path or URL and adds no parameters.
     */
    @GET
    Call<ResponseBody> getByPath(@Url String path);

    /**
     * Accepts any Map rather than only a HashMap, and its entries become form fields.
     */
    @FormUrlEncoded
    @POST("helper/sync")
    Call<ResponseBody> syncHelper(@FieldMap Map<String, Object> paras);


    @GET("account/getlastcontact")
    Call<ResponseBody> getLastContact(@QueryMap HashMap<String, Object> paras);

    /**
     * The enrollment requests below mix styles: this list fetch puts the map in the query string,
     * while the updates send theirs as form fields.
     */
    @GET("enroll/getenrolllist")
    Call<ResponseBody> getEnrollList(@QueryMap Map<String, Object> hashMap);

    @FormUrlEncoded
    @POST("enroll/updatesetup")
    Call<ResponseBody> updateEnrollSetup(@FieldMap Map<String, Object> params);

    /**
     * Retrofit sends one studentIds[] field for each element of the list, in list order, so an
     * empty list adds none.
     */
    @FormUrlEncoded
    @POST("enroll/auditenroll")
    Call<ResponseBody> auditEnroll(@Field("enrollId") String enrollId,
                                   @Field("action") String action,
                                   @Field("studentIds[]") List<Integer> studentIds);
    @FormUrlEncoded
    @POST("enroll/updateenrollstatus")
    Call<ResponseBody> updateEnrollStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("enroll/deletequestion")
    Call<ResponseBody> deleteEnrollQuestion(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("enroll/cleandata")
    Call<ResponseBody> cleanEnrollData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("enroll/checkenrollfee")
    Call<ResponseBody> checkEnrollFee(@FieldMap HashMap<String, Object> params);

    @GET("resource/getlssobject")
    Call<ResponseBody> getLssObject(@QueryMap HashMap<String, Object> paras);


    @GET("multimedia/fulltextinfo")
    Call<ResponseBody> getFullTextInfo(@QueryMap Map<String, Object> paras);

    /**
     * An absolute URL, so this request ignores the base URL entirely.
     */
    @GET("https://statics.cdn.example/web_static/richTextStyle.html")
    Call<ResponseBody> getRichTextStyle();

    /**
     * Uses the same path and parameter type as saveGroupCopy, so the two build the same request
     * from the same map.
     */
    @FormUrlEncoded
    @POST("e_saveGroup")
    Call<ResponseBody> saveGroup(@FieldMap Map<String, Object> paras);

    @GET("getWeikeListenerInfo")
    Call<ResponseBody> getWeikeListenerInfo(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("signinPublish")
    Call<ResponseBody> publishSignin(@FieldMap HashMap<String, Object> paras);

    @FormUrlEncoded
    @POST("e_addPhotoSession")
    Call<ResponseBody> addPhotoSession(@FieldMap Map<String, Object> paras);

    @GET("appLogin")
    Call<ResponseBody> appLogin(@QueryMap Map<String, Object> paras);

    @GET("helper/cardlist")
    Call<ResponseBody> getCardList();

    @FormUrlEncoded
    @POST("updatePhotoIndex")
    Call<ResponseBody> updatePhotoIndex(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("photoPublish")
    Call<ResponseBody> publishPhoto(@FieldMap Map<String, Object> paras);

    @GET("stat/group")
    Call<ResponseBody> getGroupStat(@QueryMap Map<String, Object> paras);

    @GET("photoStat")
    Call<ResponseBody> getPhotoStat(@QueryMap Map<String, Object> paras);

    @GET("result/photo")
    Call<ResponseBody> getPhotoResult(@QueryMap Map<String, Object> paras);

    @GET("star/getstarbysessionid")
    Call<ResponseBody> getStarBySessionId(@QueryMap Map<String, Object> paras);

    /**
     * All five values go as separate form fields, and Retrofit omits any of them that is null.
     */
    @FormUrlEncoded
    @POST("student/weikereply")
    Call<ResponseBody> weikeReply(@Field("session_id") String sessionId,
                                  @Field("student_ids") String studentIds,
                                  @Field("comment_ids") String commentIds,
                                  @Field("photo_ids") String photoIds,
                                  @Field("from_session_id") String fromSessionId);

    @FormUrlEncoded
    @POST("cleanSessionData")
    Call<ResponseBody> cleanSessionData(@FieldMap Map<String, Object> paras);

    @GET("session/getusersigninfo")
    Call<ResponseBody> getUserSignInfo(@QueryMap HashMap<String, Object> paras);
    /**
     * Absolute like getRichTextStyle, and fetched without any parameters.
     */
    @GET("https://statics.cdn.example/web_options/web_config.json")
    Call<ResponseBody> getWebConfig();

    @FormUrlEncoded
    @POST("scenario/add")
    Call<ResponseBody> addScenario(@FieldMap Map<String, Object> paras);

    @GET("scenario/list")
    Call<ResponseBody> getScenarioList(@QueryMap Map<String, Object> paras);


    @GET("star/getstarbygroupid")
    Call<ResponseBody> getStarByGroupId(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("openSession")
    Call<ResponseBody> openSession(@FieldMap Map<String, Object> paras);


    @FormUrlEncoded
    @POST("addFeedback")
    Call<ResponseBody> addFeedback(@FieldMap Map<String, Object> paras);


    @GET("cooperation/getall")
    Call<ResponseBody> getCooperationAll(@QueryMap HashMap<String, Object> paras);

    @FormUrlEncoded
    @POST("cooperation/del")
    Call<ResponseBody> deleteCooperation(@FieldMap HashMap<String, Object> paras);

    @GET("cooperation/getrole")
    Call<ResponseBody> getCooperationRole(@QueryMap HashMap<String, Object> paras);

    @GET("getActiveSession")
    Call<ResponseBody> getActiveSession();

    @GET("getSessionShareUrl")
    Call<ResponseBody> getSessionShareUrl(@QueryMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("e_deleteQuestion")
    Call<ResponseBody> deleteQuestion(@FieldMap Map<String, Object> paras);

    @GET("sessionResult")
    Call<ResponseBody> getSessionResult(@QueryMap Map<String, Object> paras);

    @GET("getServerTime")
    Call<ResponseBody> getServerTime();


    /**
     * Despite its get prefix, this is a form POST that carries the map as fields.
     */
    @FormUrlEncoded
    @POST("getEndException")
    Call<ResponseBody> getEndException(@FieldMap Map<String, Object> paras);


    @GET("makeShareLink")
    Call<ResponseBody> makeShareLink(@QueryMap Map<String, Object> paras);

    @GET("resourcevideo/getresourcevideoinfo")
    Call<ResponseBody> getResourceVideoInfo(@QueryMap HashMap<String, Object> params);

    @GET("enroll/getenrollcontactinfo")
    Call<ResponseBody> getEnrollContactInfo();


    /**
     * The t value is sent as a query parameter named t, and getGlobalConfig takes the same kind of
     * value.
     */
    @GET("sceneConfig")
    Call<ResponseBody> getSceneConfig(@Query("t") long t);

    @FormUrlEncoded
    @POST("cloneGroup")
    Call<ResponseBody> cloneGroup(@FieldMap Map<String, Object> paras);

    @FormUrlEncoded
    @POST("e_saveGroup")
    Call<ResponseBody> saveGroupCopy(@FieldMap Map<String, Object> paras);

    /**
     * Has no parameters, unlike CourseTemplateApi's getTemplateList, which takes a URL and a query
     * map.
     */
    @GET("e_getTemplateList")
    Call<ResponseBody> getTemplateList();

    @GET("globalConfig")
    Call<ResponseBody> getGlobalConfig(@Query("t") long t);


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

}
