/*
 * Static cookie setup entry point that takes a Context and does no work.
 */
package app.web.cookie;

import android.content.Context;

public class WebCookieInit {

    static public void initCookies(Context context) {
        // 空实现
    }

}
