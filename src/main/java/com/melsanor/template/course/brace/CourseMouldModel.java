/*
 * Declares the per-tab model behind a course template list. It holds fixed settings (type, delete
 * permission, search mode), a sort key and keyword written into a request map, and a cached
 * TemplateCount. Its delete and create calls run asynchronously and report through DataCallback.
 */
package com.melsanor.template.course.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.framework.Destroyable;
import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.bean.CourseTemplateData;

import java.util.HashMap;

import callback.DataCallback;

public interface CourseMouldModel extends Destroyable {

    void setTimeSort(String timeSort);

    int getMouldType();

    void setSearchKeyword(String keyword);

    boolean compareAndUpdateParams(@NonNull HashMap<String, Object> map);

    void fillRequestParams(@NonNull HashMap<String, Object> map);

    boolean isSearchMode();

    @Nullable
    TemplateCount getCount();

    boolean isAllowDelete();

    void setCount(@Nullable TemplateCount templateCount);

    void deleteTemplate(@NonNull CourseTemplateData itemData, @NonNull DataCallback<CourseTemplateData> callback);

    void createTemplate(String name, @NonNull DataCallback<String> callback);

}
