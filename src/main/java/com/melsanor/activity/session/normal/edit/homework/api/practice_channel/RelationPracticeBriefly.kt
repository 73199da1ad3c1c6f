/*
 * Holds a short reference to a practice (id, name, url). It carries this between components as a
 * Parcelable, and to and from JSON under the practice_obj_id, name and url keys, the same names
 * the Gson annotations use.
 */
package com.melsanor.activity.session.normal.edit.homework.api.practice_channel

import android.os.Parcel
import android.os.Parcelable
import json.JsonBean
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

class RelationPracticeBriefly() : Parcelable, JsonBean {

    @SerializedName("practice_obj_id")
    var practiceObjId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    /**
     * Fields are read in the same order writeToParcel writes them. Changing one order without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this() {
        practiceObjId = parcel.readString()
        name = parcel.readString()
        url = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun responseJson(json: String?) {
        // A parse failure is caught and printed, and the fields keep the values they had before.
        try {
            val jsonObj = JSONObject(json)
            practiceObjId = jsonObj.optString("practice_obj_id")
            name = jsonObj.optString("name")
            url = jsonObj.optString("url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resultJSONObj(): JSONObject {
        val jsonObj = JSONObject()
        try{
            // org.json drops a key whose value is null, so unset fields are left out of the
            // output.
            jsonObj.put("practice_obj_id", practiceObjId)
            jsonObj.put("name", name)
            jsonObj.put("url", url)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObj
    }

    fun resultJson(): String {
        return this.resultJSONObj().toString()
    }

    override fun toString(): String {
        return "RelationPracticeBriefly(practiceObjId=$practiceObjId, name=$name, url=$url)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(practiceObjId)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds it as a static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<RelationPracticeBriefly> {

        override fun createFromParcel(parcel: Parcel): RelationPracticeBriefly {
            return RelationPracticeBriefly(parcel)
        }

        override fun newArray(size: Int): Array<RelationPracticeBriefly?> {
            return arrayOfNulls(size)
        }
    }
}
