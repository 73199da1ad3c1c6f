/*
 * Maps suffix markers such as "w_" to action names; "append_width" and "rotate" are the bucket
 * values the parsers switch on.
 */
package app.image2;

import java.util.HashMap;
import java.util.Map;

public class SuffixActionMap {
    public static final Map<String, String> suffixActions = new HashMap<>();

    static {
        suffixActions.put("w_", "append_width");
        suffixActions.put("h_", "append_height");
        suffixActions.put("a_", "rotate");
        suffixActions.put("c_", "cut");
        suffixActions.put("s_", "scale");
    }
}
