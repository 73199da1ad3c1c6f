/*
 * Holds the result of a video clip save (status code, resource id and output path) and copies all
 * three into a raw map, null strings included.
 */
package com.melsanor.business.common.flutter.bean.video;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResponseVideoClipSave implements Serializable {
    public int    status;
    public String resourceId;
    public String outputPath;

    public Map resultMap() {
        Map result = new HashMap();
        result.put("status", status);
        result.put("resourceId", resourceId);
        result.put("outputPath", outputPath);
        return result;
    }

    public void parsingMap(Map channel) {

    }
}
