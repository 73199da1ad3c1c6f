/*
 * Describes a user's co-creator role as read by Gson, with the two flags converted through
 * Bin2BooleanAdapter and the role strings left nullable. Because every property has a default, a
 * missing key keeps that default: cooperator true, manager false. Serializable lets instances be
 * stored in Intents and Bundles.
 */
package com.melsanor.course.common.cooperate.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

import java.io.Serializable

class CooperationInfo : Serializable {
    /**共创者*/
    @SerializedName("is_cooperator")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var isCooperator = true

    /**共创者权限*/
    @SerializedName("role_type")
    var roleType: String? = null

    /**共创者拥有管理者权限*/
    @SerializedName("is_manager")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var isManager: Boolean = false

    /**共创者直接继承管理者权限，空时表示不是管理者，有值表示是课程者*/
    @SerializedName("manager_role_type")
    var managerRoleType : String? = null

    override fun toString(): String {
        return "CooperationInfo(isCooperator=$isCooperator, roleType=$roleType, isManager=$isManager, managerRoleType=$managerRoleType)"
    }
}
