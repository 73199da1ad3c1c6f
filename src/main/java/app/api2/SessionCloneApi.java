/*
 * Declares a form POST to clone-homework with a homework id and a group id, and
 * homeworkExportSession forwards both in the same order, so both names issue one request.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SessionCloneApi {



    @FormUrlEncoded
    @POST("v1/session/clone-homework")
    Call<ResponseBody> cloneHomework(@Field("homework_id") String homeworkId, @Field("group_id") String groupId);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> homeworkExportSession(String homeworkId, String groupId) {
        return cloneHomework(homeworkId, groupId);
    }
}
