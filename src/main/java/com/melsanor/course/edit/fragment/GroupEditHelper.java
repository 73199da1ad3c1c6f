/*
 * Links the course edit form to the basic-info page presenter it creates. createViewModel builds
 * that presenter over the form and keeps it. saveGroupInfo and validate use the kept presenter's
 * view and skip the page work when either is still null.
 */
package com.melsanor.course.edit.fragment;

import com.melsanor.dao.Teacher;

import java.util.List;

/**
 * Joins the course editor's form state with its basic-info page: copies the page's tags into the
 * group before a save and checks the required content category.
 */
public class GroupEditHelper {

    private final GroupEditForm form;
    private CourseBasicInfoPresenter pagePresenter;

    public GroupEditHelper(GroupEditForm form) {
        this.form = form;
    }

    public CourseBasicInfoPresenter createViewModel() {
        pagePresenter = new CourseBasicInfoPresenter(form);
        return pagePresenter;
    }

    public void saveGroupInfo() {
        if (pagePresenter != null && pagePresenter.view != null) {
            form.setTagList(pagePresenter.view.getTags());
        }
    }

    /**
     * Returns false only when a teacher exists, the category is required, options are offered and
     * none is selected. Only then, and only if asked, it opens the tag editor so the missing field
     * is in view.
     */
    public boolean validate(boolean scrollToInvalid) {
        Teacher teacher = Teacher.newInstance();
        if (teacher == null || !teacher.isContentCategoryRequired()) {
            return true;
        }
        List<?> options = form.getCategoryOptions();
        if (options == null || options.isEmpty()) {
            return true;
        }
        List<?> selected = form.getCourseCategories();
        if (selected != null && !selected.isEmpty()) {
            return true;
        }
        if (scrollToInvalid && pagePresenter != null && pagePresenter.view != null) {
            pagePresenter.view.showTagEditor();
        }
        return false;
    }
}
