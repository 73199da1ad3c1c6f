package stats;

import com.melsanor.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs what the user does with a template (e.g. "use_template", "view_template") to analytics.
 */
public class TemplateStats {

    public static void report(String event, String mouldType, String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("mould_type", mouldType);
        params.put("template_id", templateId);
        AnalyticsUtil.logEventWithParams(event, params, 0);
    }
}
