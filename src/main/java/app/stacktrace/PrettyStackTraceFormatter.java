/*
 * Formats stack frames one per line as a tree. A single frame is prefixed with a lone horizontal
 * bar. Otherwise each frame gets ├ and the last gets └, with lines joined by
 * SystemCompat.lineSeparator. A null or empty array returns null.
 */
package app.stacktrace;

import app.system.SystemCompat;

public class PrettyStackTraceFormatter implements StackTraceFormatter {

    @Override
    public String format(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder(256);

        if (elements != null && elements.length != 0) {
            if (elements.length == 1) {
                return "\t\u2500 " + elements[0].toString();
            }

            for (int i = 0, size = elements.length; i < size; i++) {
                if (i != size - 1) {
                    sb.append("\t├ ").append(elements[i].toString()).append(SystemCompat.lineSeparator);
                } else {
                    sb.append("\t└ ").append(elements[i].toString());
                }
            }

            return sb.toString();

        } else {
            return null;
        }
    }

}
