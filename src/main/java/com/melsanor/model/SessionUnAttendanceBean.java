/*
 * Plain holder of an id, title and index string.
 */
package com.melsanor.model;

import java.io.Serializable;

public class SessionUnAttendanceBean implements Serializable {
    public String id;
    public String title;
    /**
     * 序号
     */
    public String index;
}
