/*
 * Holds numeric results of an activity: a total, max and min kept as strings, and a float average.
 * clone copies them shallowly, which is enough because each field is a primitive or an immutable
 * String.
 */
package com.melsanor.model;

import java.io.Serializable;

/******************************************************************************************************************
 * 活动结果中，保存的数字
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public class NumberBean implements Serializable, Cloneable{
    public int total;
    public String max;
    public String min;
    public float average;

    @Override
    protected NumberBean clone() throws CloneNotSupportedException {
        return (NumberBean) super.clone();
    }
}
