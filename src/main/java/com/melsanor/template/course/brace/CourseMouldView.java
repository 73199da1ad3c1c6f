/*
 * Callbacks, on top of BaseView, through which the presenter reports create and delete outcomes to
 * the list fragment.
 */
package com.melsanor.template.course.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.bean.CourseTemplateData;

import mvp.BaseView;

public interface CourseMouldView extends BaseView {

    void onCreateTemplateResult(boolean success, String message);

    void onDeleteResult(boolean success, @NonNull CourseTemplateData itemData, @Nullable TemplateCount count);

}
