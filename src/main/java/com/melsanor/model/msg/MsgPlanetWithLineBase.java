/*
 * Gives planet messages two trimmed text lines, taken from the reply comment and from
 * NormalMessageInfo content, passing null through.
 */
package com.melsanor.model.msg;

import android.content.Context;

/**
 * 星球分享赞的消息展示
 *
 **/
abstract public class MsgPlanetWithLineBase extends MsgPlanetBase {

    @Override
    public CharSequence getContent(Context context) {
        String content = msgInfo.replyCommentContent;
        if (content != null) {
            content = content.trim();
        }

        return content;
    }

    @Override
    public CharSequence getLineContent(Context context) {
        // The cast requires msgInfo to be a NormalMessageInfo.
        String lineContent = ((NormalMessageInfo) msgInfo).content;
        return lineContent != null ? lineContent.trim() : null;
    }

}
