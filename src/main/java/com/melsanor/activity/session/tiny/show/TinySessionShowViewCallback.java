/*
 * Callbacks a host implements to refresh the session view and to set up its head, top, content,
 * empty and bottom frames.
 */
package com.melsanor.activity.session.tiny.show;

import android.view.View;

public interface TinySessionShowViewCallback {

    void refresh(boolean showProgress);

    void initHeadView(View frame);

    void initTopView(View layout);

    void initContentView(View contentFrame);

    void initEmptyView(View emptyFrame);

    void initBottomView(View bottomFrame);
}
