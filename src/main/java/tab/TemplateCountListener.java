package tab;

import androidx.annotation.NonNull;

import com.melsanor.template.common.bean.TemplateCount;

/**
 * A page hosting template tabs, told the template counts to show in the tab titles.
 */
public interface TemplateCountListener {
    void updateTabCounts(@NonNull TemplateCount count);
}
