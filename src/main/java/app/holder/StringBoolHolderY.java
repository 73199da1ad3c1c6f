/*
 * Mutable text and flag; the one-argument constructor leaves flag at Java's default false.
 */
package app.holder;

public class StringBoolHolderY {
    public String text;
    public boolean flag;

    public StringBoolHolderY(String text) {
        this.text = text;
    }

    public StringBoolHolderY(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
