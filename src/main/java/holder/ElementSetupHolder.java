package holder;

import com.melsanor.bean.ElementDataBean;

/**
 * An element's setup was changed; carries the updated element.
 */
public class ElementSetupHolder {
    public final ElementDataBean element;

    public ElementSetupHolder(ElementDataBean element) {
        this.element = element;
    }
}
