/*
 * Pairs a name with a SubmissionTimeBean; submissionTime, bean and time all point at one bean
 * object. Reassigning name or time later leaves sessionId and the final mirrors unchanged.
 */
package app.holder;

import com.melsanor.bean.submit.SubmissionTimeBean;

public class SubmissionTimeHolder {
    public String name;
    /** name and time under the names the receiving screens read. */
    public final String sessionId;
    public final SubmissionTimeBean submissionTime;
    public final SubmissionTimeBean bean;
    public SubmissionTimeBean time;

    public SubmissionTimeHolder(String name, SubmissionTimeBean time) {
        this.name = name;
        this.sessionId = name;
        this.submissionTime = time;
        this.bean = time;
        this.time = time;
    }
}
