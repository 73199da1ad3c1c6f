/*
 * Holds the dialog's state and input rules on top of GroupRankPointsModel, reading student fields
 * live from the model's shared StudentIntegral so they reflect totals written by a successful
 * request. The current operation selects one of two filters by its ordinal: a length and format
 * filter for add and, for minus, the same filter plus a cap at the student's special points.
 * requestUpdate parses the input and sends it with the operation; on success it reports the
 * student and operation to the owner, refreshes the view, then resets the operation to add.
 */
package com.melsanor.pods.tools.rank

import com.library.util.NumberUtil
import com.melsanor.http.api.body.ApiGroupRankPointsAdd.Operation
import com.melsanor.model.StudentIntegral
import com.melsanor.util.NumberTextUtil

/**
 *
 * 加减分弹窗 数据逻辑
 */
internal class SpecialApprovePointsDialogViewModel internal constructor(
    private val model: GroupRankPointsModel,
    /**
     * 加减分后回调
     */
    private val onPointsChanged: (StudentIntegral, Operation) -> Unit
) {
    /**
     * A getter rather than a stored copy, so every derived property sees values the model
     * overwrites on success.
     */
    private val studentIntegral: StudentIntegral
        get() = model.data

    val avatarUrl: String
        get() = studentIntegral.getAvatar(null)

    val specialApprovePointsText: String
        get() = NumberTextUtil.floatToString(studentIntegral.specialApprovePoints)

    val level: Int
        get() = studentIntegral.level

    val medalRId: Int
        get() = studentIntegral.medalRId

    fun getName(): String {
        return studentIntegral.getName(null)
    }

    val isAchievementShown: Boolean
        get() = studentIntegral.isShowAchievement

    /**
     * Set by the radio buttons; its ordinal also indexes filters.
     */
    var operation = Operation.ADD

    val isMinus: Boolean
        get() = operation == Operation.MINUS

    val studentIdValue: Int
        get() = NumberUtil.parseInt(studentIntegral.studentId)

    fun isPositive(points: String): Boolean {
        return NumberUtil.parseFloat(points) > 0
    }

    fun requestUpdate(
        input: String,
        showProgress: () -> Unit,
        hideProgress: () -> Unit,
        onUpdated: () -> Unit,
        showError: () -> Unit
    ) {
        // Input is re-parsed to a Float and sent as its toString, so typing 5 sends "5.0".
        val points = NumberUtil.parseFloat(input)
        model.requestAddPoints(points.toString(), operation,
            showProgress,
            hideProgress, {
                // The owner receives the operation at completion time; it is reset to ADD only
                // after both callbacks run.
                onPointsChanged.invoke(studentIntegral, operation)
                onUpdated.invoke()
                operation = Operation.ADD
            },
            showError
        )
    }

    /**
     * applyFilter indexes this list by operation.ordinal, so its order must follow the declaration
     * order of Operation.
     */
    private val filters = listOf(
        DefaultInputFilter(),
        SpecialPointsInputFilter {studentIntegral}
    )

    /**
     * filter the numbers
     *
     * @throws InputOverLimitException
     */
    @Throws(InputOverLimitException::class)
    fun applyFilter(text: String): String {
        return filters[operation.ordinal].filter(text)
    }

    class InputOverLimitException: Exception()

    private open class InputFilter2 {

        /**
         * @throws InputOverLimitException
         */
        @Throws(InputOverLimitException::class)
        open fun filter(before: String): String {
            // Length is checked on the raw text before normalizing, so nine characters are
            // rejected even if formatting would shorten them.
            if(before.length > 8) {
                // too long
                throw InputOverLimitException()
            }

            val after: String = NumberTextUtil.cutToTwoDigitsAfterDots(
                NumberTextUtil.formatNumberInput(NumberTextUtil.normalizeNumberInput(before))
            )

            return after
        }
    }

    private class DefaultInputFilter: InputFilter2()

    private class SpecialPointsInputFilter(
        private val studentProvider: () -> StudentIntegral
    ): InputFilter2() {
        @Throws(InputOverLimitException::class)
        override fun filter(before: String): String {

            // The cap applies after the base checks, so an over-long input still throws instead of
            // being clamped.
            val after = super.filter(before)

            val student = studentProvider.invoke()

            val inputValue = NumberUtil.parseFloat(after)
            val maxValue = student.specialApprovePoints

            // Example: with specialApprovePoints 30, an input of 45 becomes the formatted 30,
            // while 30 itself is kept as typed.
            if(inputValue <= maxValue) {
                return after
            }

            // 如果大于最大分数，则返回最大分数
            return NumberTextUtil.floatToString(maxValue)!!
        }
    }
}
