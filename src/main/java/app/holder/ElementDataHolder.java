/*
 * Immutable wrapper for one ElementDataBean, stored by reference without checks.
 */
package app.holder;

import com.melsanor.bean.ElementDataBean;

public class ElementDataHolder {
    public final ElementDataBean element;

    public ElementDataHolder(ElementDataBean element) {
        this.element = element;
    }
}
