/*
 * Immutable record of a name, a TemplateData, an enabled flag and a TemplateEntity; the
 * constructor takes name first and entity last, unlike the field order.
 */
package app.holder;

import app.template.TemplateEntity;
import com.melsanor.model.template.TemplateData;

public class TemplateStateHolder {
    public final TemplateData template;
    public final String name;
    public final TemplateEntity entity;
    public final boolean enabled;

    public TemplateStateHolder(String name, TemplateData template, boolean enabled, TemplateEntity entity) {
        this.name = name;
        this.template = template;
        this.enabled = enabled;
        this.entity = entity;
    }
}
