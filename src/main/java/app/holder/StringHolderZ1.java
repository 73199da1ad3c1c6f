package app.holder;

/**
 * The value is public and mutable.
 */
public class StringHolderZ1 {
    public String value;

    public StringHolderZ1(String value) {
        this.value = value;
    }
}
