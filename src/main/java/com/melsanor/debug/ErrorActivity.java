/*
 * Shows a throwable's text and stack trace on a separate screen. start packs both into Intent
 * extras as strings, and initView puts them into two TextViews, so the Throwable itself never
 * crosses the Intent.
 */
package com.melsanor.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;

/**
 * Debug page that shows a caught exception with its stack trace.
 */
public class ErrorActivity extends BaseActivity {

    public static void start(Context context, Throwable throwable) {
        Intent intent = new Intent(context, ErrorActivity.class);
        // String.valueOf gives the throwable's toString, or "null" for a null throwable; in that
        // case Log.getStackTraceString returns an empty string.
        intent.putExtra("error_title", String.valueOf(throwable));
        intent.putExtra("error_stack", Log.getStackTraceString(throwable));
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there and throws without it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_error);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_debug_error);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_debug_error_title)).setText(getIntent().getStringExtra("error_title"));
        ((TextView) findViewById(R.id.tv_debug_error_stack)).setText(getIntent().getStringExtra("error_stack"));
    }
}
