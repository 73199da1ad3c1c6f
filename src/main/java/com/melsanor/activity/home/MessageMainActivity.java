package com.melsanor.activity.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.home.msg.MessageWithPrivateMessageCloseFragment;

/**
 * The message center as a screen of its own (route message/index), with a back arrow.
 */
public class MessageMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_message_main, MessageWithPrivateMessageCloseFragment.newInstance(true))
                    .commitAllowingStateLoss();
        }
    }
}
