package com.melsanor.activity.web.module;

/**
 * A message sent to the page through "sendMsgToWeb": a command type and its data.
 */
public class JsNewRequestObj {
    public int type;
    public Object data;

    public JsNewRequestObj(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
