package editdata;

import com.google.gson.JsonObject;

public class EditSessionParser {

    /** Null when the page sent no data object. */
    public static EditSessionData parse(JsonObject data) {
        return data == null ? null : new EditSessionData(data);
    }
}
