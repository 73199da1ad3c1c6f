/*
 * Plain text message: op 4, with content and sequence number supplied by the caller.
 */
package com.melsanor.socket.data.s;

public class SendMsgBean extends SendDefaultBean {

    public SendMsgBean(String content, int sq) {
        this.content = content;
        op = 4;
        this.sq = sq;
    }
}
