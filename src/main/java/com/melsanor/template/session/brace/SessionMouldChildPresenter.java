/*
 * Presenter for one template tab that passes filter, search, sort and delete requests to a
 * SessionMouldChildModel and reports delete results to the attached view. The constructor sets the
 * model, and every method relies on that model being there. Most methods are single-line
 * delegations. Only deleteMould adds logic: it wraps the model's delete in a callback that checks
 * whether a view is attached before reporting.
 */
package com.melsanor.template.session.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;
import com.melsanor.model.SessionMouldData;
import com.melsanor.template.common.bean.TemplateCount;

import java.util.HashMap;

import callback.DataCallback;

public class SessionMouldChildPresenter extends SessionMouldPresenter {

    public SessionMouldChildPresenter(SessionMouldChildModel model) {
        this.model = model;
    }

    public boolean compareAndUpdateParams(@NonNull HashMap<String, Object> map) {
        return this.model.compareAndUpdateParams(map);
    }

    /**
     * Deletes the template; the view gets onDeleteResult with the count read at callback time.
     */
    public void deleteMould(@NonNull SessionMouldData mould) {
        // Both outcomes call onDeleteResult with the model's count read at that moment, so the
        // view gets whatever count the model holds when the callback fires.
        this.model.deleteTemplate(mould, new DataCallback<SessionMouldData>() {
            @Override
            public void failure(String errorCode, String message) {
                // The view may have been detached while the delete was pending, so nothing is
                // reported in that case.
                if (view != null) {
                    // On failure no data comes back, so the mould that was passed in is reported
                    // instead.
                    view.onDeleteResult(false, mould, model.getCount());
                }
            }

            @Override
            public void success(@NonNull SessionMouldData data) {
                if (view != null) {
                    // On success the view receives the object handed back by the model, not the
                    // argument.
                    view.onDeleteResult(true, data, model.getCount());
                }
            }

            // All reporting happens in failure and success, so nothing is left to do here.
            @Override
            public void end() {

            }
        });
    }

    public void updateFilter(@NonNull HashMap<String, Object> map) {
        this.model.fillRequestParams(map);
    }

    public void translateTemplateName(@NonNull SessionMouldData data) {
        this.model.translateTemplateName(data);
    }

    public GroupData getGroupData() {
        return this.model.getGroupData();
    }

    public int getMouldType() {
        return this.model.getMouldType();
    }

    public boolean canDeleteMould() {
        return this.model.isAllowDelete();
    }

    public boolean isSearchMode() {
        return this.model.isSearchMode();
    }

    /**
     * A null count is passed to the model as is.
     */
    public void setTemplateCount(@Nullable TemplateCount count) {
        this.model.setCount(count);
    }

    public void setSearchWord(String searchWord) {
        this.model.setSearchKeyword(searchWord);
    }

    public void setTimeSort(String timeSort) {
        this.model.setTimeSort(timeSort);
    }

    /**
     * There is no lifecycle work; onStart and onDestroy are both empty.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
