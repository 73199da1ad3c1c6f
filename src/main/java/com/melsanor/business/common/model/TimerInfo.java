/*
 * Holds a single int, attendanceTimer, which defaults to 0; there is no behaviour.
 */
package com.melsanor.business.common.model;

public class TimerInfo {
    public int attendanceTimer;
}
