package dynamicconfig;

import com.library.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes one key of a named preferences file in a single call; objects are kept as
 * JSON.
 */
public class SharedPrefsUtil {

    public static String getParameter(String file, String key) {
        return new SharePreferenceUtil(file).getParameter(key);
    }

    public static String getParameter2(String file, String key) {
        return getParameter(file, key);
    }

    public static void putParameter(String file, String key, String value) {
        new SharePreferenceUtil(file).addParameter(key, value);
    }

    public static <T> void putObjectParameter(String file, String key, T value) {
        new SharePreferenceUtil(file).addObjectParameter(key, value);
    }

    public static <T> T getObjectParameter(String file, String key, Class<T> type) {
        return new SharePreferenceUtil(file).getObjectParameter(key, type);
    }

    /** Every value of every list in the map, in the map's order. */
    public static List<String> flattenValues(Map<String, ? extends Collection<String>> map) {
        List<String> values = new ArrayList<>();
        for (Collection<String> list : map.values()) {
            if (list != null) {
                values.addAll(list);
            }
        }
        return values;
    }
}
