/*
 * Contract for settings items that describe themselves as a map from string keys to values.
 */
package ui.settings.item;

import java.util.Map;

/**
 * 接口 : 可转换为Map对象的设置项
 */
public interface MapConvertible {

    Map<String, Object> toMap();
}
