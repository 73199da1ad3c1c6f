/*
 * Serializable holder pairing an action type with its URL.
 */
package com.melsanor.view.rth.bean;

import java.io.Serializable;

public class RthAction implements Serializable {
    public String act_type;
    public String act_url;
}
