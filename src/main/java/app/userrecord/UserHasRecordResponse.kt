/*
 * Response for the has-record query. has_record is converted to a Boolean by
 * BinStr2BooleanAdapter, and it defaults to false when absent.
 */
package app.userrecord

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.BinStr2BooleanAdapter

data class UserHasRecordResponse(
    @SerializedName("has_record")
    @JsonAdapter(BinStr2BooleanAdapter::class)
    val hasRecord:Boolean = false
)
