/*
 * Holds a string list by reference in a reassignable public field.
 */
package app.holder;

import java.util.List;

public class StringListHolder {
    public List<String> values;

    public StringListHolder(List<String> values) {
        this.values = values;
    }
}
