/*
 * Message action that submits typed reply text; its outcome returns through a Boolean
 * ValueCallback2.
 */
package com.melsanor.model.msg;

import android.app.Activity;

import app.callbacks.ValueCallback2;

public interface IMessageReply {

    void onReplyButtonClick(Activity c, String replyContent, ValueCallback2<Boolean> back);

}
