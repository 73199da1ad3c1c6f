/*
 * Bundles a name, count and UnAttendanceEnroller list; the list is kept by reference, and count is
 * not derived from its size.
 */
package app.holder;

import com.melsanor.model.UnAttendanceEnroller;

import java.util.List;

public class UnAttendanceEnrollerHolder {
    public String name;
    public int count;

    public List<UnAttendanceEnroller> enrollers;

    public UnAttendanceEnrollerHolder(String name, int count, List<UnAttendanceEnroller> enrollers) {
        this.name = name;
        this.count = count;
        this.enrollers = enrollers;
    }
}
