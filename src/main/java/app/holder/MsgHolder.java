/*
 * Immutable wrapper around one Msg reference set at construction.
 */
package app.holder;

import com.melsanor.activity.im.pm.bean.Msg;

public class MsgHolder {
    public final Msg msg;

    public MsgHolder(Msg msg) {
        this.msg = msg;
    }
}
