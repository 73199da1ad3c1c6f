/*
 * Passes the fragment's calls straight through to its model and turns the model's asynchronous
 * results into view callbacks. It also decides by mould type whether the empty-state save tip is
 * offered and which help page the tip opens; both apply to types 1 and 2 only.
 */
package com.melsanor.template.course.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.template.common.bean.TemplateCount;
import com.melsanor.template.course.bean.CourseTemplateData;

import java.util.HashMap;

import callback.DataCallback;

public class CourseMouldPresenter extends BaseCourseMouldPresenter {

    /**
     * Stores the concrete model in the inherited model field that every delegating method uses.
     */
    public CourseMouldPresenter(CourseMouldModelImpl model) {
        this.model = model;
    }

    public boolean compareAndUpdateParams(@NonNull HashMap<String, Object> map) {
        return model.compareAndUpdateParams(map);
    }

    public void fillRequestParams(@NonNull HashMap<String, Object> map) {
        model.fillRequestParams(map);
    }

    public int getMouldType() {
        return model.getMouldType();
    }

    public boolean isDeleteAllowed() {
        return model.isAllowDelete();
    }

    public void setCount(@Nullable TemplateCount count) {
        model.setCount(count);
    }

    public void setTimeSort(String timeSort) {
        model.setTimeSort(timeSort);
    }

    public void setSearchKeyword(String keyword) {
        model.setSearchKeyword(keyword);
    }

    public void createTemplate(String name) {
        model.createTemplate(name, new DataCallback<String>() {
            @Override
            public void success(String result) {
                // Results are reported only while a view is set; end is left empty, so the view's
                // result methods handle progress.
                if (null != view) {
                    view.onCreateTemplateResult(true, result);
                }
            }

            @Override
            public void failure(String code, String message) {
                if (null != view) {
                    view.onCreateTemplateResult(false, message);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    public void deleteTemplate(@NonNull CourseTemplateData data) {
        model.deleteTemplate(data, new DataCallback<CourseTemplateData>() {
            @Override
            public void success(CourseTemplateData result) {
                if (null != view) {
                    // Both branches pass the model's count, which after a success already includes
                    // the decrement; the failure branch passes the original item.
                    view.onDeleteResult(true, result, model.getCount());
                }
            }

            @Override
            public void failure(String code, String message) {
                if (null != view) {
                    view.onDeleteResult(false, data, model.getCount());
                }
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    public void onStart() {

    }

    @Nullable
    public String getAiAudioUrl() {
        int mouldType = getMouldType();
        switch (mouldType) {
            case 2:
                return "https://m.courseapp.example/session/galmero/2KOKH498d";
            case 1:
                return "https://m.courseapp.example/session/galmero/2Ko3W366b";
            default:
                return null;
        }
    }

    public boolean isSearchMode() {
        return model.isSearchMode();
    }

    public boolean isTemplateSaveAvailable() {
        int mouldType = getMouldType();
        return mouldType == 2 || mouldType == 1;
    }

    @Override
    public void onDestroy() {

    }

}
