/*
 * Holds the remove call's status, decoded by Bin2BooleanAdapter into a Boolean; it stays false if
 * the field is absent.
 */
package favorite2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

class RemoveResult {

    @JsonAdapter(Bin2BooleanAdapter::class)
    @SerializedName(value = "status")
    private var isSuccess: Boolean = false

    fun isSuccess(): Boolean = this.isSuccess
}
