/*
 * Pairs an int typed as Res.MediaType with a path string, both public and mutable.
 */
package app.holder;

import com.library.util.Res;

public class MediaTypeHolder {
    @Res.MediaType
    public int type;// 媒体类型
    public String path;

    public MediaTypeHolder(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
