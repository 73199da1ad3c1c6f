/*
 * Immutable wrapper for one TemplateData reference set by the constructor.
 */
package app.holder;

import com.melsanor.model.template.TemplateData;

public class TemplateHolder {
    public final TemplateData template;

    public TemplateHolder(TemplateData template) {
        this.template = template;
    }
}
