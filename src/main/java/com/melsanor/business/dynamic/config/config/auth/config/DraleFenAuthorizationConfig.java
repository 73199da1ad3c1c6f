/*
 * Holds authorization settings as public fields: two string-to-string maps, a group of watermark
 * options and a flag. The maps and Options are created at construction, so a new instance starts
 * with them empty rather than null. HashMap and String are serializable, so the whole object can
 * be written with Java serialization.
 */
package com.melsanor.business.dynamic.config.config.auth.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DraleFenAuthorizationConfig implements Serializable {

    /**
     * A duplicate key put into the map replaces the earlier value, as with any HashMap.
     */
    public Map<String, String> authBucket = new HashMap<>();

    //cos
    public Map<String, String> authCosBucket = new HashMap<>();

    //云lib水印参数
    public Options option = new Options();

    // 是否关闭媒体资源全部鉴权
    public boolean mediaOff;

    /**
     * Every option is kept as a String, including size and rotate.
     */
    public static class Options implements Serializable {
        public String trasparency;
        public String color;
        public String size;
        public String rotate;
        public String text;
        public String w_margin;
        public String h_margin;

        @Override
        public String toString() {
            return "Options{" +
                    "trasparency='" + trasparency + '\'' +
                    ", color='" + color + '\'' +
                    ", size='" + size + '\'' +
                    ", rotate='" + rotate + '\'' +
                    ", text='" + text + '\'' +
                    ", w_margin='" + w_margin + '\'' +
                    ", h_margin='" + h_margin + '\'' +
                    '}';
        }
    }

}
