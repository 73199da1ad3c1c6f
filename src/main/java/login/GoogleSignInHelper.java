/*
 * Runs Google Sign-In from one Activity to obtain an ID token. The constructor builds the client
 * with a server client id chosen by build version type. signIn stores the request code and
 * callback, then launches the sign-in activity. The host Activity must forward onActivityResult,
 * which turns the matching result into onSuccess with a non-empty token or into onFailure.
 * requestCode and callback are single fields, so a second signIn replaces the pending ones.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.library.util.VersionTypeHelper;
import com.melsanor.support.media.UMULog;

/**
 * Google登录辅助类
 */
public class GoogleSignInHelper {
    private static final String TAG = "GoogleSSO";

    /**
     * For each forwarded sign-in result, at most one of these methods is called, and none is
     * called if no callback was set.
     */
    public interface Callback2 {
        /**
         * 登录成功
         *
         * @param idToken idToken
         */
        void onSuccess(String idToken);

        /**
         * 登录失败
         *
         * @param e 异常
         */
        void onFailure(Exception e);
    }

    private final Activity activity;
    private final GoogleSignInClient client;
    private int requestCode;
    private Callback2 callback;

    public GoogleSignInHelper(Activity activity) {
        this.activity = activity;
        String serverClientId = getServerClientId();
        // requestIdToken makes the returned account carry an ID token issued for serverClientId,
        // and requestEmail also asks for the user's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        this.client = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * 获取 serverClientId
     */
    private String getServerClientId() {
        int type = VersionTypeHelper.getVersionType();
        // Version types 2, 3 and 4 each select their own client id. Every other type takes the
        // default branch.
        switch (type) {
            case 2:
                return "YOUR_SERVER_CLIENT_ID_2.apps.googleusercontent.com";
            case 3:
                return "YOUR_SERVER_CLIENT_ID_3.apps.googleusercontent.com";
            case 4:
                return "YOUR_SERVER_CLIENT_ID_4.apps.googleusercontent.com";
            default:
                return "";
        }
    }

    /**
     * 处理登录结果
     *
     * @param completedTask 登录结果
     */
    private void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws the ApiException when sign-in failed or was cancelled, and the
            // catch below passes it to onFailure.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String idToken = account.getIdToken();
            // Only whether the token is empty is logged, never the token itself.
            UMULog.d(TAG, "idToken empty=" + TextUtils.isEmpty(idToken));
            if (callback != null) {
                // An empty or missing token counts as a failure and is reported as a
                // RuntimeException.
                if (!TextUtils.isEmpty(idToken)) {
                    callback.onSuccess(idToken);
                } else {
                    callback.onFailure(new RuntimeException("idToken == null"));
                }
            }
        } catch (Exception e) {
            UMULog.e(TAG, "handleSignInResult error=" + e);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * 设备是否支持 Google Play 服务
     */
    public static boolean isGooglePlayAvailable(Context context) {
        // Only ConnectionResult.SUCCESS counts, so any other status code, such as a required
        // update, returns false.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return code == ConnectionResult.SUCCESS;
    }

    /**
     * Google 登录
     *
     * @param code     请求码
     * @param callback 回调
     */
    public void signIn(int code, Callback2 callback) {
        requestCode = code;
        this.callback = callback;
        Intent signInIntent = client.getSignInIntent();
        // The outcome arrives later through onActivityResult, matched by this request code.
        this.activity.startActivityForResult(signInIntent, requestCode);
    }

    public void signOut() {
        // Completion is only logged and is tied to the activity; no callback is told about
        // sign-out.
        client.signOut().addOnCompleteListener(activity, task -> UMULog.d(TAG, ""));
    }

    /**
     * 来自activity回调
     *
     * @param reqCode    请求码
     * @param resultCode 回调码
     * @param data       参数
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host can forward every result here.
        if (reqCode == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
}
