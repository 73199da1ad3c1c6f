/*
 * Carries umu_id and student_id for the query; either may be null.
 */
package profile

import com.google.gson.annotations.SerializedName

class ProfileUrlRequest(
    @SerializedName("umu_id")
    private val umuId: String?,
    @SerializedName("student_id")
    private val studentId: String?
)
