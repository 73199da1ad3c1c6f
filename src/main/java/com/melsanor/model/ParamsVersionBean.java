/*
 * Groups two data-and-salt pairs with integer scene and identity values.
 */
package com.melsanor.model;

public class ParamsVersionBean {
    public ParamsProtocalBean token_name;
    public ParamsProtocalBean protocal;

    public int scene;
    public int identity;
}
