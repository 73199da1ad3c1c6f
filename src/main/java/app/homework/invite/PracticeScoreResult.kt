/*
 * Gson model for the practice invite score response, reading the status field through
 * Bin2BooleanAdapter into isSuccess.
 */
package app.homework.invite

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

class PracticeScoreResult {

    @SerializedName("status")
    @JsonAdapter(Bin2BooleanAdapter::class)
    val isSuccess: Boolean = true

    override fun toString(): String {
        return "PracticeScoreResult(isSuccess=$isSuccess)"
    }
}
