/*
 * Immutable pair of a name and an ExaminationStudent, both stored exactly as passed in.
 */
package app.holder;

import com.melsanor.model.ExaminationStudent;

public class ExaminationStudentHolder {
    public final String name;
    public final ExaminationStudent student;

    public ExaminationStudentHolder(String name, ExaminationStudent student) {
        this.name = name;
        this.student = student;
    }
}
