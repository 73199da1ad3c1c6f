/*
 * Bundles a name, count, limit and EnrollStudent list; the enrollers argument lands in students,
 * shared by reference and never checked against count or limit.
 */
package app.holder;

import com.melsanor.model.EnrollStudent;

import java.util.List;

public class EnrollStudentListHolder {
    public String name;
    public int count;
    public int limit;
    public List<EnrollStudent> students;

    public EnrollStudentListHolder(String name, int count, int limit, List<EnrollStudent> enrollers) {
        this.name = name;
        this.count = count;
        this.limit = limit;
        this.students = enrollers;
    }
}
