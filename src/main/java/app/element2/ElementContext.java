/*
 * Immutable bundle of what one loaded element needs: the element, its resources, template,
 * keywords, page info and an editable flag, all set once by the constructor.
 */
package app.element2;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.model.template.TemplateData;

import java.util.List;

import app.template.TemplateEntity;

public class ElementContext {
    public final ElementDataBean element;
    public final TemplateData template;
    public final List<KeywordTag> keywords;
    public final List<ResourceDataListV2> resources;

    public final TemplateEntity pageInfo;

    public final boolean editable;


    /**
     * Arguments come in a different order from the fields (resources second, keywords last), so
     * callers must pass them by this position.
     */
    public ElementContext(
            ElementDataBean element,
            List<ResourceDataListV2> resources,
            TemplateData template,
            TemplateEntity pageInfo,
            boolean editable,
            List<KeywordTag> keywords
    ) {
        this.element = element;
        this.resources = resources;
        this.template = template;
        this.pageInfo = pageInfo;
        this.editable = editable;
        this.keywords = keywords;
    }
}
