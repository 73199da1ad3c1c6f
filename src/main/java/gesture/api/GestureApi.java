package gesture.api;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

/**
 * API service for fetching gesture detail data from backend.
 * Requests element-detail endpoint with element ID to retrieve gesture information.
 */
public interface GestureApi {
    /**
     * Fetch gesture element detail data from v1/gesture-practice/element-detail endpoint.
     * @param elementId gesture element identifier to retrieve
     * @return list of gesture data
     */
    @GET("v1/gesture-practice/element-detail")
    Flowable<List<GestureData>> fetchElementDetail(@Query("element_id") String elementId);
}
