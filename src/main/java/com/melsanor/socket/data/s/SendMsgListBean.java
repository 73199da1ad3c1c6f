/*
 * Sends several messages as one write: parse passes the whole list to PacketCodec.encodeAll and
 * returns the bytes it produces.
 */
package com.melsanor.socket.data.s;

import com.xuhao.android.libsocket.sdk.bean.ISendable;

import java.util.List;

import app.packet.PacketCodec;

public class SendMsgListBean implements ISendable {

    public List<SendDefaultBean> sendDefaultBeans;

    /**
     * The list reference is stored, not copied, so later changes to it show up in the next parse.
     */
    public SendMsgListBean(List<SendDefaultBean> bean) {
        this.sendDefaultBeans = bean;
    }

    @Override
    public byte[] parse() {
        return PacketCodec.encodeAll(sendDefaultBeans);
    }
}
