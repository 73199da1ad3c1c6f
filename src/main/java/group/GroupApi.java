package group;

import com.melsanor.dao.GroupCover;

import io.reactivex.rxjava3.core.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Course cover pictures offered when a course is created.
 */
public interface GroupApi {

    @GET("v1/group/cover-list")
    Flowable<GroupCover> listGroupCovers(@Query("page") String page, @Query("size") String size);
}
