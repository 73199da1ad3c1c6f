/*
 * Formats epoch milliseconds as yyyyMMdd_HHmmssSSS in the default time zone for captured image
 * file names.
 */
package com.melsanor.support.media.camera.system;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimestampFormatter {
    public static String format(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd_HHmmssSSS");
        return sdf.format(new Date(millis));
    }
}
