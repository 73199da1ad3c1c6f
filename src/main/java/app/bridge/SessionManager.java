/*
 * Declares session and account operations: user and VIP checks, saving user JSON with a token, a
 * run-on-login hook, and logout. It also covers version checks, account binding, web views, tab
 * and badge updates, and payment and event reporting. The bind type is constrained by the
 * Res.BindType annotation.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.library.util.Res;

import org.json.JSONObject;

public interface SessionManager {
    boolean isOnUSE();
    boolean isVip();
    Object getUser();
    void saveUserData(Context context, JSONObject data, String token);
    void runOnLogin(Runnable task);
    void logout(Activity activity);
    void checkVersion(Activity activity);
    void bindAccount(Activity activity, @Res.BindType int type);
    void openWebView(Activity activity, String url);
    void selectTab(int index);
    void updateBadge(int count);
    void trackPayment(int currencyType, String orderId, String productId, String currency);
    void reportEvent(Activity activity, String eventType, Integer typeCode, String param);
}
