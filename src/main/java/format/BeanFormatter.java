package format;

import com.library.util.JsonUtil;

/**
 * A bean as JSON text for log lines; "null" for no bean.
 */
public class BeanFormatter {

    public static String format(Object bean) {
        return bean == null ? "null" : JsonUtil.object2Json(bean);
    }
}
