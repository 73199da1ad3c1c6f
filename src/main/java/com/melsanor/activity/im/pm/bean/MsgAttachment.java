/*
 * Contract for a message attachment written to and read back from a JSON string.
 */
package com.melsanor.activity.im.pm.bean;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson();

    void parse(String json);
}
