/*
 * Certificate holder total together with a preview list of students, which may be null.
 */
package app.certificate

import com.melsanor.activity.course.display.certificate.model.StudentBean

data class GroupCertificateStudentInfo(
    val certificateNum: Int,
    val certificateStudents: List<StudentBean>?,
)
