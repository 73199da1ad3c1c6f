/*
 * Lets a presenter show or hide the tag editor and read or clear its tags.
 */
package com.melsanor.course.edit.fragment;

import java.util.List;

import mvp.BaseView;

public interface CourseTagView extends BaseView {

    void showTagEditor();

    void hideTagEditor();

    void clearTags();

    List<String> getTags();
}
