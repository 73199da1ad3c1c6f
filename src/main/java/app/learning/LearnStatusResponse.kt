/*
 * Gson model for the learning status response, mapping learning_status to a read-only getter.
 */
package app.learning

import com.google.gson.annotations.SerializedName

/**
 * 学习状态接口返回的字段
 */
data class LearnStatusResponse(
    @SerializedName("learning_status")
    private var learningStatus: String
) {
    fun getLearningStatus(): String = learningStatus
}
