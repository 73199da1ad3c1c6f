/*
 * Holds the thumbnail paths for a video and exposes them as a map. When the list is null, the map
 * stays empty instead of holding a null value.
 */
package com.melsanor.business.common.flutter.bean.video;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseVideoFrame implements Serializable {
    public List<String> thumbPath;

    public Map resultMap() {
        Map result = new HashMap();
        if (thumbPath != null) {
            result.put("thumbPath", thumbPath);
        }

        return result;
    }

    public void parsingMap(Map channel) {

    }
}
