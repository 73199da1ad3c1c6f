/*
 * Gson-mapped entry for one translated subtitle: language, numeric type, file URL and status, all
 * printed by toString.
 */
package com.melsanor.bean.subtitle

import com.google.gson.annotations.SerializedName

class TransLangItem {

    @SerializedName("lang")
    var lang: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("file_url")
    var fileUrl: String? = null

    @SerializedName("status")
    var status: String? = null

    override fun toString(): String {
        return "ListBean(lang=$lang, type=$type, fileUrl=$fileUrl, status=$status)"
    }
}
