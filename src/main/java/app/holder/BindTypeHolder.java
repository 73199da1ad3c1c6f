/*
 * Immutable pair of an int typed as Res.BindType and a boolean flag.
 */
package app.holder;

import com.library.util.Res;

public class BindTypeHolder {
    public final @Res.BindType int type;
    public final boolean flag;

    public BindTypeHolder(@Res.BindType int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }
}
