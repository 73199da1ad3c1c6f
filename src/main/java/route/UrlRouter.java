/*
 * Classifies app-scheme URLs by comparing their scheme, host and path with fixed route strings,
 * ignoring any query or fragment.
 */
package route;

import android.net.Uri;

public class UrlRouter {

    public static class CourseRouter {
        /**
         * 课程详情
         */
        private static final String COURSE_DETAIL = "umu://course/detail";

        public static boolean isCourseDetail(String decoded) {
            // This is an exact string match, so a query string on decoded makes it false.
            return COURSE_DETAIL.equals(decoded);
        }
    }

    public static String toBaseUrl(String url){
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
    }

    public static boolean isMainTab(String url){
        String baseUrl = toBaseUrl(url);
        return "umu://gsa/template/list".equals(baseUrl)
                || "umu://chatbot/homepage".equals(baseUrl)
                || "umu://task/my".equals(baseUrl)
                || "umu://task/main".equals(baseUrl)
                || "umu://sales-enablement/practice".equals(baseUrl);
    }

    public static boolean isNavigablePage(String url) {
        String baseUrl = toBaseUrl(url);
        return "umu://dispatch/home".equals(baseUrl)
                || "umu://formal/group".equals(baseUrl)
                || "umu://learning-circle/home-page".equals(baseUrl)
                || "umu://structure/profile".equals(baseUrl)
                || "umu://dashboard/department/home".equals(baseUrl)
                || "umu://reusing/template".equals(baseUrl)
                || "umu://touch/message".equals(baseUrl)
                || "umu://sales-enablement/home".equals(baseUrl)
                || "umu://sales-enablement/analytics".equals(baseUrl)
                || isMainTab(baseUrl);
    }

}
