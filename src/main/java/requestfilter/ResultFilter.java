package requestfilter;

import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.template.course.bean.CourseTemplateData;

import org.json.JSONObject;

/**
 * Narrows a course-template page response to its "list" array (empty objects made arrays first);
 * on any failure the transformed body goes on unchanged.
 */
public class ResultFilter implements PageRecyclerLayout.ResultFilter {

    @Override
    public String filterResult(String result) {
        return filter(result);
    }

    public String filter(String result) {
        try {
            result = new EmptyArray2Object.Builder(result, CourseTemplateData.CORRECT_PARAMS).transform();
            return new JSONObject(result).optJSONArray("list").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
