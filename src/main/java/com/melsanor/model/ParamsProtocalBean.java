/*
 * Pairs a data string with a salt string, nested in ParamsVersionBean.
 */
package com.melsanor.model;

public class ParamsProtocalBean {
    public String data;
    public String salt;
}
