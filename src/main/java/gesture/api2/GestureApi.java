/*
 * Retrofit service interface whose one GET call emits the default gesture practice list as a
 * Flowable.
 */
package gesture.api2;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import retrofit2.http.GET;

import io.reactivex.rxjava3.core.Flowable;

public interface GestureApi {

    // 默认推荐类型
    @GET("v1/gesture-practice/default-list")
    Flowable<List<GestureData>> fetchDefaultList();
}
