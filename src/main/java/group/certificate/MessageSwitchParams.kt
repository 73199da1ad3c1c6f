/*
 * Request fields for the message switch call. MessageNoticeDialogs passes an instance to
 * JsonMapConverter.toMap to build the form map. status is serialized through
 * BinStr2BooleanAdapter, while obj_id and obj_type stay strings.
 */
package group.certificate

import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.BinStr2BooleanAdapter
import com.google.gson.annotations.JsonAdapter

class MessageSwitchParams(
        @field:JsonAdapter(BinStr2BooleanAdapter::class)
        @field:SerializedName("status") private val status: Boolean,
        @field:SerializedName("obj_id") private val objId: String,
        @field:SerializedName("obj_type") private val objType: String) {

    override fun toString(): String {
        return "MessageSwitchParams(status=$status, objId='$objId', objType='$objType')"
    }
}
