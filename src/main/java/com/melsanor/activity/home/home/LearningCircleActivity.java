/*
 * Hosts one LearningCircleFragment, added only on first creation, and provides start to launch the
 * screen from any context.
 */
package com.melsanor.activity.home.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.learningcircle.page.LearningCircleFragment;

/**
 * The learning circle home page as a screen of its own, opened from a home page entry.
 */
public class LearningCircleActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LearningCircleActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; without the flag the start call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // On recreation the restored fragment is reused instead of adding a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_single_fragment, new LearningCircleFragment())
                    .commitAllowingStateLoss();
        }
    }
}
