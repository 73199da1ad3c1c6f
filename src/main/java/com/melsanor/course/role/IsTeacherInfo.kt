/*
 * A Gson model for whether the current user is a teacher, along with their role type.
 */
package com.melsanor.course.role

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter
import java.io.Serializable

/**
 * @description 当前用户是否是讲师
 */
class IsTeacherInfo : Serializable {
    /**
     * Bin2BooleanAdapter turns the JSON value into a Boolean. If the key is missing, the field
     * stays false.
     */
    @SerializedName("is_teacher")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var isTeacher: Boolean = false // 是否是教师

    @SerializedName("role_type")
    var roleType: String? = null

    override fun toString(): String {
        return "IsTeacherInfo(isTeacher=$isTeacher, roleType=$roleType)"
    }
}
