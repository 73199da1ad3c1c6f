/*
 * Immutable wrapper around one PrivateMessage reference, stored as passed.
 */
package app.holder;

import com.melsanor.bean.PrivateMessage;

public class PrivateMessageHolder {
    public final PrivateMessage message;

    public PrivateMessageHolder(PrivateMessage message) {
        this.message = message;
    }
}
