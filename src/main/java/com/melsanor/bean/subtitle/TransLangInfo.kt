/*
 * Gson-mapped translation block of a subtitle response: status, update timestamp and per-language
 * items, all printed by toString.
 */
package com.melsanor.bean.subtitle

import com.google.gson.annotations.SerializedName

class TransLangInfo {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("update_ts")
    var updateTs: String? = null

    @SerializedName("list")
    var list: List<TransLangItem>? = null

    override fun toString(): String {
        return "TransLangBean(status=$status, updateTs=$updateTs, list=$list)"
    }
}
