/*
 * Gson model of a course score; both fields stay 0 when absent.
 */
package biz.evnotec

import com.google.gson.annotations.SerializedName

class CourseScore {
    @SerializedName("course_id")
    private val groupId = 0

    @SerializedName("score")
    val score = 0
}
