/*
 * Builds zero-padded two-digit labels for choosing a time: hours "00" to "23" and minutes "00" to
 * "59".
 */
package com.melsanor.util;

import java.util.ArrayList;
import java.util.List;

public class TimeOptionsUtil {

    public static List<String> hourOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading zero; for example 7 becomes "07" and 15 stays "15".
            String str = i < 10 ? "0" + i : "" + i;
            list.add(str);
        }
        return list;
    }

    public static List<String> minuteOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String str = i < 10 ? "0" + i : "" + i;
            list.add(str);
        }
        return list;
    }
}
