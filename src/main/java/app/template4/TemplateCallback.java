/*
 * Callback that reports a changed name and a loaded course template with its activity.
 */
package app.template4;

import com.library.base.BaseActivity;
import com.melsanor.template.course.bean.CourseTemplateData;

public interface TemplateCallback {
    void onNameChanged(String name);

    void onTemplateLoaded(BaseActivity activity, CourseTemplateData templateData);
}
