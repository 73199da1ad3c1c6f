package com.melsanor.activity.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.melsanor.R;
import com.melsanor.activity.home.msg.MessageWithPrivateMessageCloseFragment;

/**
 * The message tab of the main screen (route umu://touch/message): the message center page, titled
 * as a tab rather than as a screen of its own.
 */
public class MessageFragment extends MainFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fl_message_tab) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_message_tab, MessageWithPrivateMessageCloseFragment.newInstance(false))
                    .commitAllowingStateLoss();
        }
    }
}
