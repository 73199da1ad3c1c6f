/*
 * Supplies the pulse packet for the socket library: parse encodes a frame with header length 16,
 * version 1, op 2, sequence 1 and an empty body through PacketCodec.
 */
package com.melsanor.socket.data;

import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;

import app.packet.PacketCodec;

public class PulseBean implements IPulseSendable {
    private final short hl = 16;
    private final short ver = 1;
    private final int op = 2;
    private final int sq = 1;

    @Override
    public final byte[] parse() {
        return PacketCodec.encodeFrame(hl, ver, op, sq, new byte[0]);
    }

}
