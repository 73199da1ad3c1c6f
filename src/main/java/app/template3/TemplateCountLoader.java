/*
 * Parses a JSON string into a TemplateCount read from its count_num object. It returns null when
 * that object is missing or when any step throws.
 */
package app.template3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.JsonUtil;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.bean.CourseTemplateData;

import org.json.JSONObject;

public class TemplateCountLoader {
    @Nullable
    public static TemplateCount parseTemplateCount(@NonNull String data) {
        try {
            // The raw data goes through EmptyArray2Object with CourseTemplateData.CORRECT_PARAMS
            // first, and only its output is parsed.
            String transform = new EmptyArray2Object.Builder(data, CourseTemplateData.CORRECT_PARAMS).transform();
            JSONObject jo = new JSONObject(transform);
            JSONObject count = jo.optJSONObject("count_num");
            // A count_num that is absent or not a JSON object gives null.
            if (count != null) {
                return JsonUtil.Json2Object(count.toString(), TemplateCount.class);
            }
        } catch (Exception e) {
            // Malformed JSON and mapping errors are only printed, so the caller just sees null.
            e.printStackTrace();
        }
        return null;
    }
}
