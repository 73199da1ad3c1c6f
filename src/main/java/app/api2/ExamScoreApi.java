/*
 * Declares one paged GET for the exam scores of a session, plus a default alias that forwards its
 * arguments in the same order.
 */
package app.api2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获取考试成绩列表
 */
public interface ExamScoreApi {

    /**
     * The source argument is sent under the query name type.
     */
    @GET("exam/scorelist")
    Call<ResponseBody> getExamScoreList(@Query("session_id") String session_id,
                                        @Query("type") String source,
                                        @Query("page") int page,
                                        @Query("limit") int limit);

    // Names HttpRequestData calls these requests by.
    default Call<ResponseBody> getExamResultList(String sessionId, String source, int page, int limit) {
        return getExamScoreList(sessionId, source, page, limit);
    }
}
