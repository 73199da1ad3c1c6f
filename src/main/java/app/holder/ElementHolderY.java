/*
 * Holds a single ElementDataBean in a final field set at construction.
 */
package app.holder;

import com.melsanor.bean.ElementDataBean;

public class ElementHolderY {
    public final ElementDataBean element;

    public ElementHolderY(ElementDataBean element) {
        this.element = element;
    }
}
