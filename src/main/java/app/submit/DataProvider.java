/*
 * Immutable bundle of an element id, limit parameters, element data and gesture setup items,
 * handed around as one object.
 */
package app.submit;

import app.gesture2.GesturePackage;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;

import java.util.List;

public class DataProvider {


    public final String elementId;

    public final LimitParameterBean limitParameterBean;

    public final ElementDataBean elementDataBean;

    public final List<GesturePackage> setupItems;

    public DataProvider(String elementId, LimitParameterBean limitParameterBean, ElementDataBean elementDataBean, List<GesturePackage> setupItems) {
        this.elementId = elementId;
        this.limitParameterBean = limitParameterBean;
        this.elementDataBean = elementDataBean;
        this.setupItems = setupItems;
    }

    @Override
    public String toString() {
        // Prints elementDataBean.setup under the setup label, not the setupItems list, and uses a
        // marker text when elementDataBean is null.
        return "DataProvider{" +
                "elementId='" + elementId + '\'' +
                ", limitParameterBean=" + limitParameterBean +
                ", elementDataBean=" + elementDataBean +
                ", setup=" + (elementDataBean == null ? "elementDataBean == null" : elementDataBean.setup) +
                '}';
    }
}
