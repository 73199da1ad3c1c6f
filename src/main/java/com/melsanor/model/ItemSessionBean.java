package com.melsanor.model;

/**
 * One entry of the "create element" grid: its label and the element (session) type it creates.
 */
public class ItemSessionBean {
    private final String name;
    private final int type;

    public ItemSessionBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
