package com.melsanor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.base.BaseActivity;

import com.melsanor.main.MainActivity;
import com.melsanor.util.NotificationJumpHelper;

import app.session.SessionManager;

/**
 * The launcher: opens sign-in when no session cookie is stored, the main screen otherwise.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a notification opens the launcher with its extras: jump now, or keep it for the main screen
        if (NotificationJumpHelper.handleIntentNotification(this)) {
            return;
        }
        boolean signedIn = !TextUtils.isEmpty(SessionManager.getCookieName());
        startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
