package app.data;

import com.google.gson.annotations.SerializedName;
import com.melsanor.template.common.bean.TemplateCount;

/**
 * Response of the course template count request.
 */
public class CourseCountData {
    @SerializedName("count")
    public TemplateCount count;
}
