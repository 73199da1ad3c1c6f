/*
 * Formatter specialised for stack trace element arrays, adding no methods of its own.
 */
package app.stacktrace;

import app.format.Formatter;

public interface StackTraceFormatter extends Formatter<StackTraceElement[]> {

}
