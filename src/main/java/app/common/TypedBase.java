/*
 * Declares an empty abstract generic base type with no members.
 */
package app.common;

public abstract class TypedBase<T> {

}
