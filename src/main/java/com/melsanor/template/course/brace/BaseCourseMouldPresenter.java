/*
 * Fixes the generic presenter base to the course mould view and model types.
 */
package com.melsanor.template.course.brace;

import mvp.BasePresenter;

public abstract class BaseCourseMouldPresenter extends BasePresenter<CourseMouldView, CourseMouldModel> {
}
