/*
 * Converts a Gson JsonObject into OrientationData by turning it into text and deserializing that
 * with JsonUtil, then logs the result.
 */
package app.hybrid.container;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.library.util.JsonUtil;
import com.melsanor.hybrid.modules.container.model.OrientationData;
import com.melsanor.support.media.UMULog;

/**
 * Json转OrientationData
 */
public class OrientationParser {

    @Nullable
    public static OrientationData parse(JsonObject data) {
        // A null payload yields null, which JsContainerBridge treats as nothing to apply.
        if (data == null) {
            return null;
        }
        OrientationData orientationData = JsonUtil.Json2Object(data.toString(), OrientationData.class);
        UMULog.d("ContainerParser", "orientationData: " + orientationData);
        return orientationData;
    }
}
