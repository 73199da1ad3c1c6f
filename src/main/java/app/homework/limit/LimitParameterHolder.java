/*
 * Pairs a LimitParameterBean, fixed at construction, with three mutable flags. The first-enabled
 * and second-enabled flags start true, and submitted starts false. The final field stops the bean
 * reference from being replaced, but the bean itself can still be changed.
 */
package app.homework.limit;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;

public class LimitParameterHolder {

    public final LimitParameterBean parameters;
    private boolean firstEnabled = true;
    private boolean secondEnabled = true;
    private boolean submitted;

    public LimitParameterHolder(LimitParameterBean parameters) {
        this.parameters = parameters;
    }

    public boolean isFirstEnabled() {
        return firstEnabled;
    }

    public void setFirstEnabled(boolean firstEnabled) {
        this.firstEnabled = firstEnabled;
    }

    public boolean isSecondEnabled() {
        return secondEnabled;
    }

    public void setSecondEnabled(boolean secondEnabled) {
        this.secondEnabled = secondEnabled;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
