package editdata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * What the web page sends when a session edit is done; the listener reads the fields it needs.
 */
public class EditSessionData {
    @NonNull
    public final JsonObject data;

    public EditSessionData(@NonNull JsonObject data) {
        this.data = data;
    }

    /** The edited element's id, as the page names it in its messages ("elementId"). */
    @Nullable
    public String getElementId() {
        JsonElement id = data.get("elementId");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }
}
