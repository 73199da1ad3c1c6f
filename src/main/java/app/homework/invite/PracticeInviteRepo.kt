/*
 * Builds query maps for the practice invite endpoints on HOST_API_NEW and returns the Observable
 * from NetworkRxHelper.request. fetchInviteUsers asks for the first page of five invite users for
 * an element and practice. updateInviteStatus sends an invite status for umuId and returns the
 * score result.
 */
package app.homework.invite

import app.net.ApiClient
import app.net.NetworkRxHelper
import com.library.util.HostUtil
import com.melsanor.activity.session.normal.show.homework.practice.invite.InviteUser
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.core.Observable

fun fetchInviteUsers(elementId: String, homeworkId: String): Observable<PageResult<InviteUser?>?> {
    val map = mapOf(
        "obj_id" to elementId,
        "obj_type" to "1",
        "page" to "1",
        "size" to "5",
        "practice_id" to homeworkId
    )
    return NetworkRxHelper.request(ApiClient.getInstance(HostUtil.HOST_API_NEW)
        .buildService(
            PracticeInviteService::class.java
        ).fetchInviteUsers(map))
}

fun updateInviteStatus(
    elementId: String,
    inviteStatus: Boolean,
    umuId: String,
    practiceId: String
): Observable<PracticeScoreResult?> {
    val map = mapOf(
        "obj_id" to elementId,
        "obj_type" to "1",
        "umu_ids" to umuId,
        "invite_status" to if (inviteStatus) "1" else "2",
        "practice_id" to practiceId
    )
    return NetworkRxHelper.request(ApiClient.getInstance(HostUtil.HOST_API_NEW)
        .buildService(
            PracticeInviteService::class.java
        ).fetchInviteScore(map))
}
