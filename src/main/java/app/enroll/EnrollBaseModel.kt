package app.enroll

/**
 * Common fields read as strings; autoCheck "1" marks an automatically approved entry.
 */
abstract class EnrollBaseModel {
    abstract val autoCheck: String
    abstract val name: String
    abstract val description: String
}
