/*
 * Session id, type and position index, copied from full session info.
 */
package com.melsanor.model;

import java.io.Serializable;

public class OrderSessionInfo implements Serializable {
    public String sessionId;
    public Integer sessionType;
    public Integer sessionIndex;
}
