package com.melsanor.activity.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.home.msg.MessageWithPrivateMessageOpenFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.BoolHolder;

/**
 * The message center as a screen of its own (route message/index), with a back arrow; with or
 * without private messages as the user's setting says, switched when that setting changes.
 */
public class MessageMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_main);
        MessageWithPrivateMessageOpenFragment.showPage(getSupportFragmentManager(), R.id.fl_message_main, true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoolHolder holder) {
        MessageWithPrivateMessageOpenFragment.showPage(getSupportFragmentManager(), R.id.fl_message_main, true, holder.value);
    }
}
