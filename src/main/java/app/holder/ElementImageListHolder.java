/*
 * Mutable pair of an ElementDataBean and a ResourceImageBean list; the list is shared rather than
 * copied, so edits on either side are seen by both.
 */
package app.holder;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.List;

public class ElementImageListHolder {
    public ElementDataBean element;
    public List<ResourceImageBean> images;

    public ElementImageListHolder(ElementDataBean element, List<ResourceImageBean> images) {
        this.element = element;
        this.images = images;
    }
}
