/*
 * Immutable pair of an ElementDataBean and a boolean flag, stored as given.
 */
package app.holder;

import com.melsanor.bean.ElementDataBean;

public class ElementBoolHolder {
    public final ElementDataBean element;
    public final boolean flag;

    public ElementBoolHolder(ElementDataBean element, boolean flag) {
        this.element = element;
        this.flag = flag;
    }
}
