package scoresubmit;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScoreSubmitApi {

    /**
     * Submits the averaged AI score of one homework; the answer carries its percentile.
     */
    @FormUrlEncoded
    @POST("v1/homework/score-percent")
    Flowable<ScoreSubmitResult> submitScore(@Field("parent_id") String parentId, @Field("score") String score);
}
