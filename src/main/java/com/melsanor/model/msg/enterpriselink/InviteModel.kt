/*
 * Sends an enterprise invitation withdrawal for the given id through WithdrawService on the HOST_M
 * client, wrapped by NetworkRxHelper.request.
 */
package com.melsanor.model.msg.enterpriselink

import com.library.util.HostUtil
import app.net.ApiClient
import app.net.NetworkRxHelper
import io.reactivex.rxjava3.core.Flowable
import app.network2.ResponseBodyWrapper

fun withdrawInvitation(enterpriseId: String): Flowable<ResponseBodyWrapper> {
    return NetworkRxHelper.request(
        ApiClient.getInstance(HostUtil.HOST_M).createService(WithdrawService::class.java).invitationWithdraw(enterpriseId)
    )
}
