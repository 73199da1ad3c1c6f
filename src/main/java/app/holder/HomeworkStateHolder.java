/*
 * Immutable pair of a name and an int state typed as Res.HomeworkState.
 */
package app.holder;

import com.library.util.Res;

public class HomeworkStateHolder {
    public final String name;
    public final @Res.HomeworkState int state;

    public HomeworkStateHolder(String name, @Res.HomeworkState int state) {
        this.name = name;
        this.state = state;
    }
}
