/*
 * Holds one element record read from JSON; Gson maps the keys element_id and element_type onto its
 * two fields, and only the id has a getter.
 */
package elementdata;

import com.google.gson.annotations.SerializedName;

/**
 * 元素数据
 */
public class ElementData {
    @SerializedName("element_id")
    private String elementId;
    @SerializedName("element_type")
    private int elementType;

    public String getElementId() {
        return elementId;
    }

    @Override
    public String toString() {
        return "ElementData{" +
                "elementId='" + elementId + '\'' +
                ", elementType=" + elementType +
                '}';
    }
}
