/*
 * Creates or reuses a named FirebaseApp from a FirebaseCredentialInfo, then signs that app's
 * FirebaseAuth in with the credential's custom token and reports the result through AuthCallback.
 * signIn calls initApp first, so each sign-in works on the app registered under
 * credential.appName. A single shared instance is reached through getInstance, backed by a lazily
 * loaded holder class.
 */
package app.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.melsanor.support.bos.gcs.FirebaseCredentialInfo;

import java.util.List;

public class FirebaseAuthHelper {

    /**
     * The app name is the only lookup key: if an app with that name is already registered, it is
     * returned as is, even if the credential's other fields differ from the options it was built
     * with.
     */
    public static @NonNull FirebaseApp initApp(Context context, FirebaseCredentialInfo credential) {
        final String APP_NAME = credential.appName;
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        for (FirebaseApp app : apps) {
            if (APP_NAME.equals(app.getName())) {
                return FirebaseApp.getInstance(APP_NAME);
            }
        }

        FirebaseOptions build = new FirebaseOptions.Builder()
                .setApplicationId(credential.googleAppId)
                .setApiKey(credential.apiKey)
                .setGcmSenderId(credential.gcmSenderId)
                .setStorageBucket(credential.storageBucket)
                .setProjectId(credential.projectId)
                .build();

        // The application context is passed, not the caller's context, so the registered app does
        // not hold on to an Activity.
        FirebaseApp.initializeApp(context.getApplicationContext(), build, APP_NAME);
        return FirebaseApp.getInstance(APP_NAME);
    }

    public static FirebaseAuthHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void signIn(Context context, FirebaseCredentialInfo credential, @NonNull final AuthCallback callback) {
        final FirebaseApp app = initApp(context, credential);
        final FirebaseAuth auth = FirebaseAuth.getInstance(app);
        // An already signed-in user counts as success without checking the token, so a null token
        // still succeeds here.
        if (auth.getCurrentUser() != null) {
            callback.onSignedIn(app);
            return;
        }

        final String token = credential.token;
        // Only reached with no current user; without a token there is nothing to sign in with, so
        // this fails at once.
        if (token == null || token.isEmpty()) {
            callback.onFailure();
            return;
        }

        auth.signInWithCustomToken(token).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSignedIn(app);
                return;
            }

            callback.onFailure();
        });
    }

    private FirebaseAuthHelper() {
    }

    public interface AuthCallback {
        void onSignedIn(FirebaseApp app);

        void onFailure();
    }

    /**
     * Holder class loaded on the first getInstance call, which creates the single helper then.
     */
    private static final class InstanceHolder {
        static FirebaseAuthHelper INSTANCE = new FirebaseAuthHelper();
    }
}
