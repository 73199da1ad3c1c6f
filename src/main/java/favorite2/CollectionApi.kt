package favorite2

import app.network2.ResponseBodyWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

/**
 * The two isCollected calls differ only in objType and the joined id list; the response body is
 * read as a map keyed by id.
 */
interface CollectionApi {

    /**
     * 批量查询是否收藏
     *
     * @param objIds, 课程多个id用英文逗号分隔, id_1,id_2,......
     * @param objType 对象类型 1-系列课 2-课程
     */
    @GET("uapi/v1/collections/is-collected-multi")
    fun isCollected(@Query("obj_ids") objIds: String, @Query("obj_type") objType: String): Flowable<ResponseBodyWrapper>
}
