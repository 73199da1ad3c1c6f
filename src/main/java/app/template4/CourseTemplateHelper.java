/*
 * Holds a static apply entry point that receives a TemplateCallback together with an activity and
 * course template data.
 */
package app.template4;

import com.library.base.BaseActivity;
import com.melsanor.template.course.bean.CourseTemplateData;

public final class CourseTemplateHelper {

    public static void apply(final TemplateCallback callback,
                             BaseActivity activity,
                             CourseTemplateData templateData) {
    }
}
