package com.melsanor.activity.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.activity.home.msg.MessageWithPrivateMessageOpenFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.BoolHolder;

/**
 * The message tab of the main screen (route umu://touch/message): the message center page, titled
 * as a tab rather than as a screen of its own; with or without private messages as the user's
 * setting says, switched when that setting changes.
 */
public class MessageFragment extends MainFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        MessageWithPrivateMessageOpenFragment.showPage(getChildFragmentManager(), R.id.fl_message_tab, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoolHolder holder) {
        MessageWithPrivateMessageOpenFragment.showPage(getChildFragmentManager(), R.id.fl_message_tab, false, holder.value);
    }
}
