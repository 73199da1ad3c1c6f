/*
 * Closes the hosting activity once an element lookup finishes, showing its progress bar around the
 * request and, on success, first opening the group preview for the element's parent id.
 */
package com.melsanor.activity.web.fragment;

import android.text.TextUtils;

import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;

class ElementGetCallback extends ApiCallback {

    final UmuWebFragment fragment;
    final ApiElementGet api;

    ElementGetCallback(UmuWebFragment f, ApiElementGet api) {
        fragment = f;
        this.api = api;
    }

    @Override
    public void success(String path, String ctx, ApiObj apiObj) {
        // The group id is read from the request body the caller built, not from the response
        // object.
        String groupId = api.element.parentId;
        if (!TextUtils.isEmpty(groupId)) {
            ActivityNavigator.startGroupDetailWithPreview(fragment.activity, groupId, true);
        }
        fragment.activity.finish();
    }

    @Override
    public void failure(String path, String errorCode, String errorMsg) {
        fragment.activity.finish();
    }

    @Override
    public void end() {
        fragment.activity.hideProgressBar();
    }

    @Override
    protected void start() {
        fragment.activity.showProgressBar();
    }
}
