/*
 * Holds a group's card type, copied from another instance; a null source leaves it null.
 */
package com.melsanor.model;

public class GroupCacheObj {

    public Integer cardType;

    public GroupCacheObj(GroupCacheObj groupLocalObj) {
        if (groupLocalObj != null) {
            cardType = groupLocalObj.cardType;
        }
    }
}
