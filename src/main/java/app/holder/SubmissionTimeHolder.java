package app.holder;

import com.melsanor.bean.submit.SubmissionTimeBean;

/**
 * Both fields are public and mutable.
 */
public class SubmissionTimeHolder {
    public String name;
    public SubmissionTimeBean time;

    public SubmissionTimeHolder(String name, SubmissionTimeBean time) {
        this.name = name;
        this.time = time;
    }
}
