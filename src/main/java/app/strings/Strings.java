/*
 * Static facade that forwards each lookup to one StringProvider. setProvider must run before
 * getText or format, because both dereference the provider field.
 */
package app.strings;

public class Strings {

    private static StringProvider provider;

    public static String getText(String key){
        return provider.getText(key);
    }

    public static String format(String key, Object... args){
        return provider.format(key, args);
    }

    public static void setProvider(StringProvider provider1)
    {
        provider = provider1;
    }

}
