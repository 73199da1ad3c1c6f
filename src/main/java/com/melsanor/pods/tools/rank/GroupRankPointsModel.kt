/*
 * Builds a points add-or-minus request for one student in one group and hands it to ApiAgent, with
 * caller-supplied lambdas bound to the request lifecycle. The nested callback writes the server's
 * new totals into the shared StudentIntegral before it calls onPointsChanged, so anything that
 * reads data inside that callback sees updated values. onStart and onEnd are forwarded from
 * ApiCallback's start and end, and onFailed is reached for just two error codes.
 */
package com.melsanor.pods.tools.rank

import com.melsanor.http.api.body.ApiGroupRankPointsAdd
import com.melsanor.http.api.body.ApiGroupRankPointsAdd.Operation
import com.melsanor.model.StudentIntegral
import com.melsanor.support.networklib.api.ApiAgent
import com.melsanor.support.networklib.api.ApiCallback
import com.melsanor.support.networklib.api.ApiObj

/**
 *
 * 加减分数据
 */

internal class GroupRankPointsModel(
    val data: StudentIntegral,
    private val groupId: String,
) {
    /**
     * 发起请求
     *
     * @param op add or minus
     * @param onEnd callback regardless of success or not
     * @param onPointsChanged callback if success
     */
    fun requestAddPoints(
        points: String,
        op: Operation,
        onStart: () -> Unit,
        onEnd: () -> Unit,
        onPointsChanged: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // groupId and the student's student_id pick the target; points goes out as the given
        // string and op selects add or minus.
        val apiObj = ApiGroupRankPointsAdd(
            this.groupId,
            data.student_id,
            points,
            op
        ).buildApiObj()

        ApiAgent.request(apiObj, PointsRequestCallback(
            onStart, onFailed, this, onPointsChanged, onEnd
        ))
    }

    private class PointsRequestCallback(
        private val onStart: () -> Unit,
        private val onFailed: () -> Unit,
        private val model: GroupRankPointsModel,
        private val onPointsChanged: () -> Unit,
        private val onEnd: () -> Unit
    ): ApiCallback() {

        override fun success(errorCode: String, errorMessage: String, apiObj: ApiObj<*>) {
            // A body of any other type ends the callback here, with no fields updated and
            // onPointsChanged not called.
            val body = apiObj.apiBody as? ApiGroupRankPointsAdd ?: return

            val response = body.response!!

            // Server totals replace the local values, so the dialog's view model, reading this
            // same object, shows the result.
            model.data.total_points = response.totalPoints
            model.data.specialApprovePoints = response.specialApprovePoints

            onPointsChanged.invoke()
        }

        override fun failure(errorCode: String, errorMessage: String, data: String) {

            // Only 60010 and 60011 reach onFailed; every other failure code produces no caller
            // callback.
            when(errorCode) {
                "60010", "60011" -> onFailed.invoke()
            }
        }

        override fun onToast(code: Int, message: String?) {}
        override fun start() {
            onStart.invoke()
        }
        override fun end() {
            onEnd.invoke()
        }
    }
}
