/*
 * Handles submissions from the fragment's tag input bar. Each submitted text becomes a tag in the
 * adapter, the bar stays open and is cleared for the next entry, and the caller's callback runs.
 */
package com.melsanor.course.edit.fragment;

import androidx.annotation.NonNull;

import com.library.util.OS;

import app.callbacks.VoidCallback;
import app.reply.ReplyInputBar;

final class TagSubmitListener implements ReplyInputBar.ReplyListener {

    private final CourseCreateEditCommonFragment fragment;

    private final VoidCallback callback;

    TagSubmitListener(CourseCreateEditCommonFragment fragment, VoidCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSubmit(@NonNull String inputText) {
        // Auto-hide is off while the tag is added and is turned back on 10 ms later.
        fragment.tagInputPanel.setAutoHide(false);
        fragment.tagAdapter.addTag(inputText);
        OS.delayRun(() -> fragment.tagInputPanel.setAutoHide(true), 10L);
        fragment.tagInputPanel.requestFocusDelayed();
        fragment.tagInputPanel.reset(false);
        if (callback != null) {
            callback.callback();
        }
    }

    @Override
    public void onHide() {
    }
}
