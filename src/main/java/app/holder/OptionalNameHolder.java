/*
 * Holds an optional name; the no-argument constructor leaves it null.
 */
package app.holder;

public class OptionalNameHolder {
    public String name;

    public OptionalNameHolder() {
    }

    public OptionalNameHolder(String name) {
        this.name = name;
    }
}
