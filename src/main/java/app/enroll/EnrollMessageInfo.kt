/*
 * Adds a string fold number, which EnrollMessageFormatter parses to choose the sentence.
 */
package app.enroll

abstract class EnrollMessageInfo : EnrollBaseModel() {
    abstract fun getFoldNum(): String
}
