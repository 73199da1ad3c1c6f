/*
 * Declares the auto-check flag, name and description shared by enrollment models.
 */
package app.enroll

abstract class EnrollBaseModel {
    abstract fun getAutoCheck(): String
    abstract fun getName(): String
    abstract fun getDescription(): String
}
