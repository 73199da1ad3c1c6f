/*
 * Retrofit service declaring the GET request for the exercise config, with a timestamp sent as
 * query parameter t.
 */
package app.exercise

import app.network2.ResponseBodyWrapper
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ExerciseConfigService {

    @GET("napi/exercise/config")
    fun fetchExerciseConfig(@Query("t") time: Long): Observable<ResponseBodyWrapper>?

}
