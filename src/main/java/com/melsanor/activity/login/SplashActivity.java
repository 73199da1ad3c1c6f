package com.melsanor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.base.BaseActivity;

import com.melsanor.main.MainActivity;

import app.session.SessionManager;

/**
 * The launcher: opens sign-in when no session cookie is stored, the main screen otherwise.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = !TextUtils.isEmpty(SessionManager.getCookieName());
        startActivity(new Intent(this, signedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
