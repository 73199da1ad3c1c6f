/*
 * Defines the state and requests behind one template list: the fixed settings (mould type, delete
 * permission, group, search mode), the changeable sort, keyword and counts, filling and comparing
 * request maps, and template deletion reported through DataCallback. Because it extends
 * Destroyable, every implementation also has onDestroy.
 */
package com.melsanor.template.session.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;
import com.melsanor.model.SessionMouldData;
import com.melsanor.template.common.bean.TemplateCount;

import java.util.HashMap;

import callback.DataCallback;

import com.melsanor.support.framework.Destroyable;

public interface SessionMouldModel extends Destroyable {

    void translateTemplateName(@NonNull SessionMouldData mould);

    void deleteTemplate(@NonNull SessionMouldData mould,
                        @NonNull DataCallback callback);

    void setTimeSort(String timeSort);

    boolean isAllowDelete();

    @Nullable
    GroupData getGroupData();

    int getMouldType();

    void setSearchKeyword(String keyword);

    boolean compareAndUpdateParams(@NonNull HashMap<String, Object> params);

    boolean isSearchMode();

    void setCount(@Nullable TemplateCount templateCount);

    void fillRequestParams(@NonNull HashMap<String, Object> params);

    @Nullable
    TemplateCount getCount();
}
