/*
 * Wraps one session's reduced info; sessionInfo may be null.
 */
package com.melsanor.model;

import java.io.Serializable;

public class OrderSessionData implements Serializable {
    public OrderSessionInfo sessionInfo;
}
