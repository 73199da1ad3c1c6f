/*
 * Reads a width and height from a map and stores both as strings.
 */
package com.melsanor.business.common.flutter.bean;

import java.io.Serializable;
import java.util.Map;

public class SizeBean implements Serializable {

    public String width;
    public String height;

    public void parsingMap(Map sizeMap) {
        // String.valueOf turns an Integer 100 into "100" and a missing key into the text "null",
        // not a null reference.
        this.width = String.valueOf(sizeMap.get("width"));
        this.height = String.valueOf(sizeMap.get("height"));
    }

    public Map resultMap() {
        return null;
    }
}
