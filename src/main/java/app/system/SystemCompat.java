package app.system;

public class SystemCompat {

    /** The platform's line separator. */
    public static final String lineSeparator = System.lineSeparator();
}
