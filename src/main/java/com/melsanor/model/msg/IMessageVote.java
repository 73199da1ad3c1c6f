/*
 * Message action that sends an agree or disagree vote; its outcome returns through a Boolean
 * ValueCallback2.
 */
package com.melsanor.model.msg;

import android.app.Activity;

import app.callbacks.ValueCallback2;

public interface IMessageVote {

    void onVoteButtonClick(Activity c, boolean agree, ValueCallback2<Boolean> back);

}
