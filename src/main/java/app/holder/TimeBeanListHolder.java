/*
 * Immutable holder for an ArrayList of TimeBean; the list itself stays shared and modifiable.
 */
package app.holder;

import com.melsanor.model.TimeBean;

import java.util.ArrayList;

public class TimeBeanListHolder {
    public final ArrayList<TimeBean> times;

    public TimeBeanListHolder(ArrayList<TimeBean> times) {
        this.times = times;
    }
}
