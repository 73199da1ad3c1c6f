/*
 * Declares one GET whose parsed AiReportResult arrives through an RxJava 3 Flowable, which needs
 * an RxJava call adapter on the Retrofit instance.
 */
package homework.aireport;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AiReportApi {

    @GET("v1/homework/ai-report")
    io.reactivex.rxjava3.core.Flowable<AiReportResult> fetchAiReport(@QueryMap Map<String, Object> paras);
}
