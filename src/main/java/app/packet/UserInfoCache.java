package app.packet;

import io.BaseJsonResponse;

/**
 * The sender block shared by all outgoing live-room messages of one socket session.
 */
public class UserInfoCache {

    private static BaseJsonResponse.UserInfo userInfo;

    public static synchronized BaseJsonResponse.UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new BaseJsonResponse.UserInfo();
        }
        return userInfo;
    }

    public static synchronized void clear() {
        userInfo = null;
    }
}
