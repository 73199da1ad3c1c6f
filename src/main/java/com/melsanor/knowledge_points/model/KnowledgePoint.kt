/*
 * Serializable knowledge-point bean with a name, an id and a visibility flag, mapped either
 * through Gson annotations or by hand with org.json.
 */
package com.melsanor.knowledge_points.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import json.JsonBean
import org.json.JSONException
import org.json.JSONObject

class KnowledgePoint : JsonBean, Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("is_visible")
    var isVisible: Boolean = true

    /**
     * Missing keys yield 0, an empty name and false visibility, not the field defaults of -1 and
     * true. A parse error is printed and leaves the fields unchanged.
     */
    override fun responseJson(jsonStr: String?) {
        try {
            val dataJson = JSONObject(jsonStr)
            id = dataJson.optLong("id")
            name = dataJson.optString("name")
            isVisible = dataJson.optBoolean("is_visible")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resultJSONObj(): JSONObject {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("id", id)
            jsonObj.put("is_visible", isVisible)
            jsonObj.put("name", name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj
    }
}
