/*
 * Declares the Retrofit call that posts the score fields as a URL-encoded form and emits the
 * parsed response as an RxJava Flowable.
 */
package homework.score;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeworkAiScoreApi {

    @FormUrlEncoded
    @POST("v1/homework/ai-score")
    io.reactivex.rxjava3.core.Flowable<ScorePercentResult> postAiScore(@FieldMap Map<String, Object> params);
}
