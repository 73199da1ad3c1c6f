/*
 * Two strings held in final fields first and second, fixed by the constructor.
 */
package app.holder;

public class StringPairHolderN {
    public final String first;
    public final String second;

    public StringPairHolderN(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
