package com.melsanor.activity.live.live;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.home.profile.SimpleEditActivity;

/**
 * Full-screen input of a live chat message, started with the draft; the typed text comes back
 * under "content".
 */
public class LiveMsgEditTextActivity extends SimpleEditActivity {

    public static void start(Activity activity, String draft, int requestCode) {
        Intent intent = new Intent(activity, LiveMsgEditTextActivity.class);
        intent.putExtra("content", draft);
        intent.putExtra("showSubmit", true);
        intent.putExtra("singleLine", false);
        activity.startActivityForResult(intent, requestCode);
    }
}
