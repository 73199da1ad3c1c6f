/*
 * Turns a Gson JsonObject into an ElementData by rendering it to a JSON string and binding that
 * through JsonUtil; a null object yields null.
 */
package elementdata;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.library.util.JsonUtil;

public class ElementDataParser {
    @Nullable
    public static ElementData parse(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return JsonUtil.Json2Object(jsonObject.toString(), ElementData.class);
    }
}
