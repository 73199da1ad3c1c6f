package url;

import com.library.util.HostUtil;

public class UrlUtil {

    /**
     * Web page url for a path on the mobile site host, e.g. "learning-circle/create".
     */
    public static String buildUrl(String path) {
        return HostUtil.HOST_M + path;
    }
}
