/*
 * Parses a push message Bundle into a numeric type and a JSON payload, and keeps one static
 * current payload set and read by other code. fromBundle picks the layout by build flavour: for
 * the raw CN build both values sit inside a JSON string under "extra", otherwise they are separate
 * Bundle entries. isValid is the check that both parts were found.
 */
package app.push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;

import org.json.JSONObject;

public class NotificationPayload {
    public final int type;
    public final JSONObject payload;

    /**
     * Static and unsynchronized; it holds whatever setCurrent stored last, and null until then.
     */
    private static NotificationPayload current;

    public NotificationPayload(int type, JSONObject payload) {
        this.type = type;
        this.payload = payload;
    }

    public static void setCurrent(NotificationPayload payload) {
        current = payload;
    }

    @NonNull
    public static NotificationPayload fromBundle(@NonNull Bundle data) {
        int type = 0;
        JSONObject payload = null;
        try {
            if (VersionTypeHelper.isRawCn()) {
                String extra = data.getString("extra");
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject extraJson = new JSONObject(extra);
                    // optInt returns 0 when "pType" is absent, which isValid treats as invalid.
                    type = extraJson.optInt("pType");
                    // obj may come as a nested JSON string or an object. For extra =
                    // {"pType":3,"obj":"{\"a\":1}"} type is 3 and the payload is {"a":1}; other
                    // value types leave payload null.
                    Object obj = extraJson.opt("obj");
                    if (obj instanceof String) {
                        payload = new JSONObject((String) obj);
                    } else if (obj instanceof JSONObject) {
                        payload = (JSONObject) obj;
                    }
                }
            } else {
                type = NumberUtil.parseInt(data.get("pType"));
                String objStr = data.getString("obj");
                if (objStr != null) payload = new JSONObject(objStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NotificationPayload(type, payload);
    }

    public static NotificationPayload getCurrent() {
        return current;
    }

    public boolean isValid() {
        return type != 0 && payload != null;
    }

}
