package app.holder;

/**
 * One field (key, e.g. "username") of a student's info got a new value.
 */
public class StudentInfoChangeEvent {
    public final String studentId;
    public final String key;
    /** The same name as key. */
    public final String field;
    public final String value;

    public StudentInfoChangeEvent(String studentId, String key, String value) {
        this.studentId = studentId;
        this.key = key;
        this.field = key;
        this.value = value;
    }
}
