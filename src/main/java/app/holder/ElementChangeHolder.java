/*
 * Mutable trio of a name, an int typed as Res.ChangeType and an ElementDataBean, all assigned by
 * the constructor.
 */
package app.holder;

import com.library.util.Res;
import com.melsanor.bean.ElementDataBean;

public class ElementChangeHolder {
    public String name;
    @Res.ChangeType
    public int type;
    public ElementDataBean element;

    public ElementChangeHolder(String name, int type, ElementDataBean element) {
        this.name = name;
        this.type = type;
        this.element = element;
    }
}
