/*
 * Plain holder of an item's numeric id, cid, showIndex and type.
 */
package com.melsanor.model;

public class ImgtxtResultItem {
    public int id;
    public String cid;
    public int showIndex;
    public String type;
}
