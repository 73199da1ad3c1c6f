/*
 * Mutable wrapper for one Enroll reference set by the constructor.
 */
package app.holder;

import com.melsanor.model.Enroll;

public class EnrollHolder {
    public Enroll enroll;

    public EnrollHolder(Enroll enroll) {
        this.enroll = enroll;
    }
}
