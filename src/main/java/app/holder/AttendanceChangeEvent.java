package app.holder;

import com.melsanor.model.IStudentDetail;

/**
 * A student's attendance or enrollment was approved or refused. type is the list that changed (6
 * sign-in, 9 enrollment audit); action the new status (1 approved, 2 refused).
 */
public class AttendanceChangeEvent {
    public final int type;
    public final String sessionId;
    /** The same id as sessionId, as the enrollment lists name it. */
    public final String sourceId;
    public final int action;
    public final int previousStatus;
    public final IStudentDetail student;
    /** The same object as student. */
    public final Object data;

    public AttendanceChangeEvent(int type, String sessionId, int action, int previousStatus, IStudentDetail student) {
        this.type = type;
        this.sessionId = sessionId;
        this.sourceId = sessionId;
        this.action = action;
        this.previousStatus = previousStatus;
        this.student = student;
        this.data = student;
    }
}
