/*
 * Serializable record of one sortable entry: id, an index kept as a string, title, icon, type, and
 * the isTop and isFixed flags.
 */
package com.melsanor.model;

import java.io.Serializable;

public class SortInfo implements Serializable {
    public String id;
    public String index;
    public String title;
    public String icon;
    public boolean isTop;

    public int type;
    public boolean isFixed;
}
