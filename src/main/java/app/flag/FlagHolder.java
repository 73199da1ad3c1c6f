/*
 * A mutable boolean box that lets callers share one flag by reference and change it.
 */
package app.flag;

public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

}
