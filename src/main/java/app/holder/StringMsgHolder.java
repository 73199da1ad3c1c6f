/*
 * Immutable pair of a name string and a Msg reference, stored as given.
 */
package app.holder;

import com.melsanor.activity.im.pm.bean.Msg;

public class StringMsgHolder {
    public final String name;
    public final Msg msg;

    public StringMsgHolder(String name, Msg msg) {
        this.name = name;
        this.msg = msg;
    }
}
