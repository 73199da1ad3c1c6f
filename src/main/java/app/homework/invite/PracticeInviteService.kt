/*
 * Retrofit service for the practice invite endpoints. Both GET requests take their entire query
 * from a string map, so parameter names and values are set by the callers in PracticeInviteRepo.
 */
package app.homework.invite

import com.melsanor.activity.session.normal.show.homework.practice.invite.InviteUser
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface PracticeInviteService {
    @GET("v1/channel/practice-invite-user")
    fun fetchInviteUsers(@QueryMap map: Map<String, String>): Observable<PageResult<InviteUser?>?>?

    @GET("v1/channel/practice-invite-score")
    fun fetchInviteScore(@QueryMap map: Map<String, String>): Observable<PracticeScoreResult?>?
}
