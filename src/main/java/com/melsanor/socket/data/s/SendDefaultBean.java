/*
 * Base outgoing socket message that holds an op code, a sequence number and text content; parse
 * hands the whole object to PacketCodec.encode. Subclasses set op and sq in their constructors and
 * may override getContent to build the body, so the values that get encoded are the ones these
 * getters return.
 */
package com.melsanor.socket.data.s;

import com.xuhao.android.libsocket.sdk.bean.ISendable;

import app.packet.PacketCodec;

public class SendDefaultBean implements ISendable {

    private final short hl = 16;
    private final short ver = 1;
    public int op = 1;
    public int sq = 1;
    protected String content;


    @Override
    public final byte[] parse() {
        return PacketCodec.encode(this);
    }

    /**
     * Header length and version come back as the literals 16 and 1, the same values as the hl and
     * ver fields.
     */
    public short getHl() {
        return 16;
    }

    public short getVer() {
        return 1;
    }

    public int getOp() {
        return op;
    }

    public int getSq() {
        return sq;
    }

    /**
     * Never returns null: content that was never set becomes an empty string, so callers always
     * get a body.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SendDefaultBean{"
                + "hl=" + 16
                + ", ver=" + 1
                + ", op=" + op
                + ", sq=" + sq
                + ", content='" + content + '\''
                + '}';
    }
}
