/*
 * Gson model for a response's "status" field, deserialized through String2IntAdapter into an int.
 */
package app.network2;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.String2IntAdapter;

public class ResponseStatusDto {

    @JsonAdapter(String2IntAdapter.class)
    @SerializedName("status")
    public int status;
}
