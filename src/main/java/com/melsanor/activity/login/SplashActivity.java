package com.melsanor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.NetworkUtil;

import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.main.MainActivity;
import com.melsanor.util.NotificationJumpHelper;
import com.melsanor.util.PrivacyDialogUtil;
import com.melsanor.util.SdkInitializer;

import org.greenrobot.eventbus.EventBus;

import app.bridge.PrivacyConsent;
import app.session.SessionManager;
import locator.ServiceLocator;
import startup.ColdStartEvent;

/**
 * The launcher: asks for the privacy consent while it isn't given (PrivacyStateManager), then opens
 * sign-in when no session cookie is stored, the main screen otherwise.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyConsent privacy = ServiceLocator.getService(PrivacyConsent.class);
        if (privacy.hasAgreedPrivacy()) {
            openNext();
            return;
        }
        PrivacyDialogUtil.showPrivacyDialog(this, false, new PrivacyDialogUtil.PrivacyDialogCallback() {
            @Override
            public void onConfirm() {
                privacy.markPrivacyAgreed();
                SdkInitializer.initSdks((XApplication) getApplication(), true, null);
                openNext();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void openNext() {
        // the network state, read once after start (nothing watches it later), to the cold start's
        // subscribers: the request headers and, for a saved session, its profile (loaded again)
        boolean signedIn = !TextUtils.isEmpty(SessionManager.getCookieName());
        if (signedIn) {
            ApiProfileGetWrap.getInstance();
        }
        EventBus.getDefault().post(new ColdStartEvent(NetworkUtil.isNetworkConnected(this)));
        // a notification opens the launcher with its extras: jump now, or keep it for the main screen
        if (NotificationJumpHelper.handleIntentNotification(this)) {
            return;
        }
        startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
