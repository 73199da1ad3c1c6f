/*
 * Extends BaseView with one callback that reports a template delete outcome, the affected mould
 * and the updated counts, which may be null.
 */
package com.melsanor.template.session.brace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.model.SessionMouldData;
import com.melsanor.template.common.bean.TemplateCount;

import mvp.BaseView;

public interface SessionMouldView extends BaseView {
    void onDeleteResult(boolean result,
                        @NonNull SessionMouldData mould,
                        @Nullable TemplateCount count);
}
