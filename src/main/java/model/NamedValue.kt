/*
 * Holds a display name with its value and a mutable selection flag.
 */
package model

class NamedValue<T>(
    val name: String,
    val value: T,
    var selected: Boolean
)
