/*
 * Mutable pair of an int type and an ElementDataBean, assigned as passed to the constructor.
 */
package app.holder;

import com.melsanor.bean.ElementDataBean;

public class IntElementHolder {
    public int type;
    public ElementDataBean element;

    public IntElementHolder(int type, ElementDataBean element) {
        this.type = type;
        this.element = element;
    }
}
